package toolbox.lang;

public class Inspect {

    /** Retourne le nom d'une classe à partir d'une référence vers
     *  un objet de cette classe. Aucun instanciation de la classe
     *  n'est nécessaire.
     *  @param  o   une référence vers un objet de classe non nulle
     *  @return le nom complet de la classe (packageName inclus)
     */
    public static String getClassName (Object o) {
        // Throws NullPointerException when o is null; nested classes come back in binary form,
        // such as "pkg.Outer$Inner".
        return o.getClass().getName();
    }

    /** Retourne le nom court d'une classe à partir d'une référence vers
     *  un objet de cette classe. Aucun instanciation de la classe
     *  n'est nécessaire.
     *  @param  o   une référence vers un objet de classe non nulle
     *  @return le nom court de la classe (sans le  packageName)
     */
    public static String getShortClassName (Object o) {
        String name = o.getClass().getName();
        // With no package, i is -1, so substring(0) returns the whole name.
        int i = name.lastIndexOf('.');
        return name.substring(i+1);
    }

    /** Retourne le nom du package d'une classe à partir d'une référence vers
     *  un objet de cette classe. Aucun instanciation de la classe
     *  n'est nécessaire.
     *  @param  o   une référence vers un objet de classe non nulle
     *  @return le nom du package de la classe (sans son nom court)
     */
    public static String getPackageName (Object o) {
        String name  = o.getClass().getName();
        int    index = name.lastIndexOf('.');
        String packageName;
        // Classes in the default package give "" rather than null.
        if (index == -1)  packageName = "";
        else {
            packageName = name.substring(0,index);
        }
        return packageName;
    }
}
