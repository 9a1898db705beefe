/*
 * Holds one domain: its id, name, an int nborder, its parent id, and a vector of sub-domains. Its
 * static methods turn a flat list of domains, linked only by parent ids, into ObjectTree objects.
 * Top-level domains are those whose parent id is -1, and getTreeForDomain hangs children under
 * each one recursively. getLastLevelDomainsPaths then joins what each tree's getPaths returns.
 */
package ixredex.toma.data;

import java.util.Iterator;
import java.util.Vector;

import toolbox.util.ObjectTree;

public class Domain extends TOMAData {

    private int idDomain;
    private String name;
    private int nborder;
    /**
     * -1 marks a top-level domain, and both constructors set this value.
     */
    private int idSuperDomain;
    private java.util.Vector domains;

    public Domain(int idDomain) {
        super();
        this.idDomain = idDomain;
        this.idSuperDomain = -1;
    }
    public Domain() {
        super();
        this.idSuperDomain = -1;
    }
    public int getIdDomain() {
        return idDomain;
    }
    public String getName() {
        return name;
    }
    public int getNborder() {
        return nborder;
    }
    public java.util.Vector getDomains() {
        return domains;
    }
    public int getIdSuperDomain() {
        return idSuperDomain;
    }
    public void setIdDomain(int idDomain) {
        this.idDomain = idDomain;
    }
    public void setIdSuperDomain(int idSuperDomain) {
        this.idSuperDomain = idSuperDomain;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNborder(int nborder) {
        this.nborder = nborder;
    }
    public void setDomains(java.util.Vector domains) {
        this.domains = domains;
    }
    public String toString() {
        return name;
    }
    /**
     * domains must not be null, because it is cloned before any check. A domain whose parent id is
     * neither -1 nor the id of a listed domain belongs to no tree. For example, A(1,-1), B(2,1),
     * C(3,2) and D(4,99) give one tree A to B to C, and D is left out.
     */
    public static java.util.Vector getLastLevelDomainsPaths(Vector domains) {
        Vector trees = new Vector();
        Vector firsts = getFirstLevelDomainsInList(domains);
        // The roots are removed from a shallow copy so the recursion scans only the domains that
        // remain, and the caller's vector stays unchanged.
        Vector others = (Vector)domains.clone();
        others.removeAll(firsts);
        Iterator iter = firsts.iterator();
        while (iter.hasNext()) {
            Domain d = (Domain)iter.next();
            ObjectTree nodes = getTreeForDomain(d, others);
            trees.add(nodes);
        }

        Vector result = new Vector();
        Iterator iter_trees = trees.iterator();
        while (iter_trees.hasNext()) {
            ObjectTree tree = (ObjectTree)iter_trees.next();
            // Paths are appended tree by tree in the order the roots were found in the input.
            Vector paths = tree.getPaths();
            result.addAll(paths);
        }

        return result;
    }
    /**
     * Finds the direct children of domain by id, removes them from a copy of the list, and builds
     * a subtree for each child from what remains.
     */
    private static ObjectTree getTreeForDomain(Domain domain, Vector flatDomains) {
        Vector trees = new Vector();
        Vector firsts = getChildrenInList(flatDomains, domain);
        // Only the direct children are removed here; grandchildren stay in the copy so the next
        // level down can find them.
        Vector others = (Vector)flatDomains.clone();
        others.removeAll(firsts);
        Iterator iter = firsts.iterator();
        while (iter.hasNext()) {
            Domain d = (Domain)iter.next();
            ObjectTree nodes = getTreeForDomain(d, others);
            trees.add(nodes);
        }
        // A domain with no children gets an empty subtree vector.
        ObjectTree tree = new ObjectTree(domain, trees);
        return tree;
    }
    /**
     * A null list gives an empty vector rather than throwing.
     */
    private static java.util.Vector getFirstLevelDomainsInList(Vector domains) {
        Vector children = new Vector();
        if (domains != null) {
            Iterator it = domains.iterator();
            while (it.hasNext()) {
                Domain d = (Domain)it.next();
                if (d.getIdSuperDomain() == -1) {
                    children.add(d);
                }
            }
            return children;
        } else {
            return children;
        }
    }
    /**
     * A domain counts as a child when its parent id equals father's id; a null list gives an empty
     * vector.
     */
    private static java.util.Vector getChildrenInList(Vector domains, Domain father) {
        int id = father.getIdDomain();
        Vector children = new Vector();
        if (domains != null) {
            Iterator it = domains.iterator();
            while (it.hasNext()) {
                Domain d = (Domain)it.next();
                if (d.getIdSuperDomain() == id) {
                    children.add(d);
                }
            }
            return children;
        } else {
            return children;
        }
    }
}
