package ixredex.toma.database;

import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import toolbox.util.HashtableSort;

public class DomainDB
{
  private Domain domain;

  public DomainDB(Domain domain)
  {
    this.domain = domain;
  }
  /**
   * vérifie l'existence du domain avec l'id du paramètre
   * @param idDomain
   * @return true si le domain existe
   */
  public static boolean exists(int idDomain)
  {
    boolean exists = false;
    TOMADatabase db = TOMADatabase.getInstance();
    // A NULL super-domain id is read as -1, so a top-level domain's parent id always fails this
    // lookup.
    RequeteSelect rs = new RequeteSelect(db, "domain", "idDomain", new Integer(idDomain));
    if (rs.next())
      exists = true;
    rs.close();
    return exists;
  }
  /**
   * renvoie le super domaine du domaine
   * @return le super domaine ou null si le super domaine n'existe pas dans la base de donnée
   */
  public Domain getSuperDomain(Language language)
  {
    // This domain is reloaded first, so the parent id is read fresh rather than taken from
    // whatever the caller set.
    loadById(language);
    Domain d = null;
    if (exists(domain.getIdSuperDomain()))
    {
      d = new Domain(domain.getIdSuperDomain());
      DomainDB ddb = new DomainDB(d);
      ddb.loadById(language);
    }
    return d;
  }
  /**
   * renvoie les derniers niveaux de domaines (environ feuilles) dans un vecteur ce sont les domaines dont
   * aucun n'est sous domaine des autres
   * @param domains
   */
  public static Vector reduceToLastLevelsDomains(Language ln, Vector domains)
  {
    Vector childs = new Vector();
    if (domains != null)
    {
    Iterator iter = domains.iterator();
    while (iter.hasNext())
    {
      Domain d = (Domain)iter.next();
      DomainDB ddb = new DomainDB(d);
      boolean replaced = false;
      Iterator childs_iter = childs.iterator();
      while (childs_iter.hasNext() && !replaced)
      {
        Domain d2 = (Domain)childs_iter.next();
        DomainDB ddb2 = new DomainDB(d2);
        if (ddb.isChild(ln, d2))
        {
          // The loop stops right after this removal because replaced is now true, so the iterator
          // is never advanced over the changed vector.
          childs.remove(d2);
          childs.add(d);
          replaced = true;
        }
        else if (ddb2.isChild(ln, d))
          replaced = true;
      }
      if (!replaced)
        childs.add(d);
    }
    return childs;
  }
  return childs;
  }
  /**
   * renvoie les objets correspondants à toute une famille de domaine ( meme nom
   * mais traduits dans des langues differentes)
   * @param name le nom des domaines dans n'importe quelle langue.
   */
  public static Vector getDomainsByName(String name)
  {
    Vector domains = new Vector();
    HashSet ids = new HashSet();
    TOMADatabase db = TOMADatabase.getInstance();
    RequeteSelect rslang = new RequeteSelect(true, db, "distinct languageCode",
                                             "domainName", null);
    // Each language with at least one domain name is tried. The same domain found in several
    // languages is kept only once, keyed by its id.
    while (rslang.next())
    {
      String code = rslang.getString("languageCode");
      Language l = new Language(code);
      Domain d = new Domain();
      d.setName(name);
      DomainDB ddb = new DomainDB(d);
      if (ddb.loadByName(l))
      {
        String id = String.valueOf(d.getIdDomain());
        if (!ids.contains(id))// on dédoublonne
        {
          domains.add(d);
          ids.add(id);
        }
      }
    }
    rslang.close();
    return domains;
  }
  /**
   * vérifie si le domaine est sous domaine (direct ou indirect) d'un autre
   * @param ln=la langue (peu importe cachée dans l'objet domain)
   * @param father=le soit disant super domaine
   * @return true si domaine est fils de father
   */
  public boolean isChild(Language ln, Domain father)
  {
    boolean child = false;
    int idfather = father.getIdDomain();
    DomainDB ddb = null;
    Domain current = domain;
    int id = current.getIdSuperDomain();
    while ( (!child) && (id != -1))
    {
      if (idfather == id)
        child = true;
      else
      {
        // Ancestors are loaded into fresh objects, so this domain's own fields are left unchanged.
        current = new Domain(id);
        ddb = new DomainDB(current);
        ddb.loadById(ln);
        id = current.getIdSuperDomain();
      }
    }
    return child;
  }
  /**
   * charge le domaine dans la base de donnée dans la langue spécifiée
   * le nom du
   * domaine doit etre renseigné . charge dans le parametre (le domaine), l'identifiant du domaine
   * @param domainLanguage
   * @return true si le domaine a été trouvé (dans la langue spécifiée)
   */
  public boolean loadByName(Language domainLanguage)
  {
    boolean found = false;
    if (domainLanguage != null)
    {
      TOMADatabase db = TOMADatabase.getInstance();
      String[][] where = new String[2][3];
      where[0][0] = domain.getName();
      where[0][1] = "String";
      where[0][2] = "name";
      where[1][0] = domainLanguage.getCode();
      where[1][1] = "String";
      where[1][2] = "languageCode";
      RequeteSelectWhere rs = new RequeteSelectWhere(db, "domainName", where);
      if (rs.next())
      {
        found = true;
        int id = rs.getInt("idDomain");
        domain.setIdDomain(id);
        // Fills in the order, the parent and the children for the id that was just found.
        loadById(domainLanguage);
      }
      rs.close();
    }
    return found;
  }
  /**
   * charge le domaine dans la base de donnée le nom du
   * domaine doit etre renseigné . charge dans le parametre (le domaine), l'identifiant du domaine
   * @return true si le domaine a été trouvé (dans l'une des langues)
   */
  public boolean loadByName()
  {
    boolean found = false;
    TOMADatabase db = TOMADatabase.getInstance();
    RequeteSelect rslang = new RequeteSelect(true, db, "distinct languageCode",
                                             "domainName", null);
    // Stops at the first language whose name matches. The order of the languages follows the
    // distinct query.
    while (rslang.next() && !found)
    {
      String code = rslang.getString("languageCode");
      Language l = new Language(code);
      found = loadByName(l);
    }
    rslang.close();
    return found;
  }
  /**
   * charge les objets de données Domain (le nom dans la langue spécifiée du domaine,
   * l'ordre, le super domaine et les sous niveaux) dans l'objet domain de la classe
   * à partir de l'idDomain renseigné de la base de donnée.
   * ne fait rien si la langue est null
   * @param language
   */
  public void loadById(Language language)
  {
    if (language != null)
    {
      TOMADatabase db = TOMADatabase.getInstance();
      String[][] where = new String[1][3];
      where[0][0] = new Integer(domain.getIdDomain()).toString();
      where[0][1] = "Integer";
      where[0][2] = "idDomain";
      RequeteSelectWhere rs = new RequeteSelectWhere(db, "domain", where);
      if (rs.next())
      {
        String[][] where2 = new String[2][3];
        where2[0][0] = new Integer(domain.getIdDomain()).toString();
        where2[0][1] = "Integer";
        where2[0][2] = "idDomain";
        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "languageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "domainName",
            where2);
        if (rs2.next())
        {
          // If there is no name in this language, the name already set is kept.
          domain.setName(rs2.getString("name"));
        }
        rs2.close();
        domain.setNborder(rs.getInt("nborder"));
        // A NULL parent becomes -1, the value that isChild and loadFirstLevel treat as top level.
        domain.setIdSuperDomain(rs.getNullableInt("idSuperDomain"));
        Hashtable table = new Hashtable();
        RequeteSelect rs3 = new RequeteSelect(db, "domain", "idSuperDomain",
                                              new Integer(domain.getIdDomain()));
        while (rs3.next())
        {
          int id = rs3.getInt("idDomain");
          Domain d = new Domain(id);
          // Children get only their id, their parent and an order here. Their names come from
          // loadSubLevel.
          d.setIdSuperDomain(domain.getIdDomain());
          // Each child is mapped to its nborder value, which is handed to HashtableSort.
          table.put(d, new Integer(rs3.getInt("nborder")));
        }
        rs3.close();
        HashtableSort sort = new HashtableSort(table);
        domain.setDomains(sort.sort());
      }
      rs.close();
    }
    // on le laisse au non défini
  }
  /**
   * charge les domaines des sous niveaux
   * @param language la langue des sous niveaux
   */
  public void loadSubLevel(Language language)
  {
    Vector domains = domain.getDomains();
    DomainDB ddb = null;
    if (domains != null)
    {
      Iterator iter = domains.iterator();
      while (iter.hasNext())
      {
        Domain d = (Domain)iter.next();
        ddb = new DomainDB(d);
        ddb.loadById(language);
      }
    }
  }
  /**
   * renvoie le premier label des domaines
   * @param language, la langue dans laquelle est exprimé le domaine
   * @return un vecteur d'objets Domain avec les identifiants, les labels et les
   * sous niveau -> uniquement le premier niveau.
   */
  public static Vector loadFirstLevel(Language language)
  {
    TOMADatabase db = TOMADatabase.getInstance();
    Vector v = new Vector();
    // Top-level domains are those with a negative parent id, listed in nborder order.
    String where = "idSuperDomain<0 order by nborder";
    RequeteSelect rs = new RequeteSelect(db, "domain", where);
    while (rs.next())
    {
      int idDomain = rs.getInt("idDomain");
      String name = null;
      // The name stays null when no language is given or when no translation exists.
      if (language != null)
      {
        String[][] where2 = new String[2][3];
        where2[0][0] = new Integer(idDomain).toString();
        where2[0][1] = "Integer";
        where2[0][2] = "idDomain";
        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "languageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "domainName",
            where2);
        if (rs2.next())
        {
          name = rs2.getString("name");
        }
        rs2.close();
      }
      Domain d = new Domain(idDomain);
      d.setName(name);
      d.setNborder(rs.getInt("nborder"));
      d.setIdSuperDomain( -1);
      /*
          cette méthode se limite au premier niveau donc ici inutile de charger le premier niveau)
          ceci peut etre modifié pour uniformisation de l'interface, si besoin
       */
      v.add(d);
    }
    rs.close();
    return v;
  }
}
