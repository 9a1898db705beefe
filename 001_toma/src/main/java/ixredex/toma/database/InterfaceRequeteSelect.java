package ixredex.toma.database;

import java.sql.Blob;
import java.sql.Date;

/**
 * Interface pour les classes de requetes de type select
 */
public interface InterfaceRequeteSelect
{
  /**
   * Retourne une chaine contenue dans un champ ou ""
   * @param column le nom de la colonne ou est stockée la chaine
   */
  public String getString(String column);

  /**
   * Retourne un caractere contenu dans un champ
   * @param column le nom de la colonne ou est stocké le char
   */
  public char getChar(String column);
  /**
   * Retourne l'entier d'une colonne, en cas d'erreur renvoie 0
   * @param column le nom de la colonne ou est stocké l'entier
   */
  public int getInt(String column);
  /**
   * Retourne le blob associé à une colonne
   * @param column le nom de la colonne ou est stocké le blob
   */
  public Blob getBlob(String column);
  /**
   * retourne l'entier stocké dans ce champ
   * @param index l'indice du champ en partant de 0
   */
  public int getInt(int index);
  /**
   * identique à getInt mais si l'entier NULL est lu cela renvoie -1
   */
  public int getNullableInt(int index);
  /**
   * identique à getInt mais si l'entier NULL est lu cela renvoie -1
   */
  public int getNullableInt(String column);
  /**
   * récuperer un objet dans un champ
   * @param column le nom de la colonne ou est stocké l'objet
   */
  public Object getObject(String column);
  /**
   * récuperer une valeur boolean (true 1(binary) false 0 sur un caractere)
   * @param column le nom de la colonne ou est stocké la valeur
   */
  public boolean getBoolean(String column);
  /**
   * Renvoie une date
   * ou null;en cas d'erreur (ex la date n'est pas une date)
   */
  public Date getDate(String column);
  /**
   * passe à la ligne suivante.
   * @return vrai si le résultat contient encore une ligne
   */
  public boolean next();
  /**
   * ferme la requete
   */
  public void close();
}
