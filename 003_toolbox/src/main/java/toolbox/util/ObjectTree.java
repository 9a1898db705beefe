package toolbox.util;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * This class represents the Object Tree class which is a general tree structure
 * with up to any number of child nodes. Some of the typical tree functions are
 * implemented here explicitly (isLeaf(), getFather(), getChildren()).
 *
 * You can use the tree structure directly as in:
 *
 *		Vector children = new Vector();
 *		children.add(new ObjectTree("C11", null));
 *		children.add(new ObjectTree("C12", null));
 *		ObjectTree fatherOne = new ObjectTree("C1", children);
 *
 *		children = new Vector();
 *		children.add(new ObjectTree("C21", null));
 *		children.add(new ObjectTree("C22", null));
 *		ObjectTree fatherTwo = new ObjectTree("C2", children);
 *
 *		children = new Vector();
 *		children.add(new ObjectTree("1", null));
 *		children.add(new ObjectTree("2", null));
 *		ObjectTree fatherThree = new ObjectTree("1", children);
 *
 *		children = new Vector();
 *		children.add(fatherOne);
 *		children.add(fatherTwo);
 *		children.add(fatherThree);
 *
 *		ObjectTree fatherNew = new ObjectTree("C", children);
 *
 *		System.err.println("ObjectTree of C:\n" + fatherNew);
 *
 * will produce in debug output:
 *
 *		ObjectTree of C:
 *		C
 *		     C1
 *		          C11
 *		          C12
 *		     C2
 *		          C21
 *		          C22
 *		     1
 *		          1
 *		          2
 */
public class ObjectTree {
	/**
	 * children is never null: every constructor path assigns a Vector.
	 */
	private Object		node;
	private ObjectTree	father;
	private Vector		children;

// Constructors and Access -----------------------------------------------------

	public ObjectTree(Object anObject) {
		node = anObject;

		children = new Vector();
	}
	/**
	 * A null Vector gives a leaf with an empty child list. A non-null one is adopted through
	 * setChildren.
	 */
	public ObjectTree(Object anObject, Vector allSubNodes) {
		node = anObject;
		if( allSubNodes != null )
			setChildren( allSubNodes );
		else
			children = new Vector();
	}
	public Object	getNode()		{	return node;		}
	public Vector	getChildren()	{	return children;	}
	public ObjectTree getFather()	{	return father;		}
	public void setFather( ObjectTree aFather )			{	father = aFather;	}

	/**
	 * The Vector is kept, not copied, and each element gets this node as father. A non-ObjectTree
	 * element throws ClassCastException.
	 */
	public void setChildren( Vector allSubNodes ) {
		Iterator it = allSubNodes.iterator();

		while ( it.hasNext() )
			((ObjectTree)it.next()).setFather( this );

		children = allSubNodes;
	}

// Additional Tree Functions ---------------------------------------------------

	public boolean isLeaf() {
		if( children.isEmpty() == true )
			return true;

		return false;
	}
	/**
	 * Duplicates are skipped by equals. Only setChildren assigns fathers, so the added node's
	 * father is left as it was.
	 */
	public void addChild( ObjectTree anObjectNode ) {
		if( children.contains( anObjectNode ) == false )
			children.add( anObjectNode );
	}
	public void removeChild( ObjectTree anObjectNode ) {
		children.remove( anObjectNode );
	}
	/**
	 * One path per leaf, running from the topmost ancestor reachable by father links (possibly
	 * above this node) down to the leaf, e.g. [C, C1, C11].
	 */
	public Vector getPaths() {
		Vector paths = new Vector();

		Vector leaves = getLeaves();
		Iterator leavesEnum = leaves.iterator();

		while ( leavesEnum.hasNext() ) {
			ObjectTree oneLeaf = (ObjectTree) leavesEnum.next();

			Vector	path = new Vector();
			path.add( oneLeaf.getNode() );

			ObjectTree	nextNode = oneLeaf;
			do {
				nextNode = nextNode.getFather();

				if( nextNode != null )
					path.insertElementAt( nextNode.getNode(), 0);
			} while( nextNode != null );

			paths.add( path );
		}

		return paths;
	}
	/**
	 * A childless node is its own only leaf.
	 */
	public Vector getLeaves() {
		Vector myLeaves = new Vector();

		if( isLeaf() == false ) {
			Iterator myChildren = children.iterator();

			while ( myChildren.hasNext() ) {
				ObjectTree oneSubNode = (ObjectTree) myChildren.next();

				if( oneSubNode.isLeaf() == true )
					myLeaves.add(oneSubNode);
				else
					myLeaves.addAll( oneSubNode.getLeaves() );
			}
		} else
			myLeaves.add( this );

		return myLeaves;
	}
	/**
	 * Each nesting level adds five spaces of indentation. StringTokenizer drops empty lines, so
	 * blank lines in a node's toString vanish.
	 */
	public String toString() {
			String myTree;

			myTree = node.toString();

			Iterator myChildren = children.iterator();
			while ( myChildren.hasNext() ) {
				String subTree = ((ObjectTree) myChildren.next()).toString();

				String indent = "     ";

				StringTokenizer parser = new StringTokenizer( subTree, "\n", false );
				while( parser.hasMoreTokens() ) {
					String nextLine = parser.nextToken();
					myTree = myTree + "\n" + indent + nextLine;
				} // while there is another line in the subnode tree
			} // while there is another subnode to print

		return myTree;
	}

} // ObjectTree
