/*
 * Reads a TED XML file into a DOM tree, checks it against its XML Schema, and turns each element
 * into an object by reflection. A tag such as "location" maps to the class
 * ixredex.ted.LocationXML. That class's static fields "attributs" and "positions" and its static
 * methods isObligatoire, isMultiple and isAttributObligatoire decide which values go to the
 * constructor and which are set afterwards through setValeurAttribut, getValeur and setValeur. The
 * instance keeps the file name, the parsed Document and the validation handler; the constructors
 * parse, load() validates the file again with a SAX parser and then maps it, and
 * setDifferentTedFilename rewrites the file and parses it again.
 */
package ixredex.ted;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.SAXParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import toolbox.text.StringEncoder;

public class LoadXML {

    /**
     * DOM tree built by parse(); load() and setDifferentTedFilename read it, so parse() must have
     * run first.
     */
    Document doc;
    /**
     * Path of the XML file on disk; both parse() and validate() read from it, so it always names
     * the file the Document came from.
     */
    String filename;
    
    /**
     * Static and shared by every instance: each constructor overwrites it with
     * TedXML.tedProperties, and a null value makes the constructor skip logging setup and parsing.
     */
    public static Properties props;
    /**
     * Recreated by every validate() call, so getValidationMessage reports only on the most recent
     * validation.
     */
    MyHandler handler;

    public static void printUsageAndExit() {
        System.out.println("LoadXML filename");
    }

    public static void main(String[] argv) {
        if(argv.length<1)
            printUsageAndExit();
        else {
            // The constructor parses at once, so load() can run directly after it.
            LoadXML l = new LoadXML(argv[0]);
            // A null result means validation failed or mapping threw; the printing and saving
            // below run only for a non-null result.
            TedXML ted = l.load();
            if(ted!=null) {
                Vector tc = ted.getTrainingCourses();
                Iterator it = tc.iterator();
                while(it.hasNext()) {
                    TrainingCourseXML training = (TrainingCourseXML)it.next();
                    System.out.println("trainingCourse:" + training.getTitle());
                    System.out.println("key:" + training.getKey());
                    System.out.println("duration:" + training.getDuration());

                    //catalogues;
                    Vector cats = training.getCatalogues();
                    Iterator itcat = cats.iterator();
                    while(itcat.hasNext()) {
                        CatalogueXML cat = (CatalogueXML)itcat.next();
                        System.out.println("catalogue: " + cat.getTitle());
                    }
                }

                Vector tp = ted.getTrainingProgrammes();
                Iterator itp = tp.iterator();
                while(itp.hasNext()) {
                    TrainingProgrammeXML training = (TrainingProgrammeXML)itp.next();
                    System.out.println("trainingProgramme:" + training.getTitle());
                    System.out.println("key:" + training.getKey());
                    System.out.println("duration:" + training.getDuration());

                    //catalogues;
                    Vector cats = training.getCatalogues();
                    Iterator itcat = cats.iterator();
                    while(itcat.hasNext()) {
                        CatalogueXML cat = (CatalogueXML)itcat.next();
                        System.out.println("catalogue: " + cat.getTitle());
                    }
                }
				// Writes the loaded tree back out through SaveXML, so the output can be compared
				// with the input file.
				SaveXML save = new SaveXML("test_save.xml");
                save.save(ted);
            }
        }
    }

    /**
     * Constructs a new LoadXML object.
     * @param filename Name of the XML file containing TED data.
     */
    public LoadXML(String filename) {
        this.filename = filename;
        // If the properties are null, no parsing happens here and doc stays null.
        props = TedXML.tedProperties;
        if(props!=null) {
            // Logging must be configured before the first log call below and before parse(), which
            // logs its own errors.
            AccesXMLLog.setLog("LoadXML", props.getProperty("ixredex.ted.log.owner"), props.getProperty("ixredex.ted.log.file.filename"), props.getProperty("ixredex.ted.log.mail.host"), props.getProperty("ixredex.ted.log.mail.from"), props.getProperty("ixredex.ted.log.mail.to"));
            AccesXMLLog.log(AccesXMLLog.INFO, "############ Loading "+filename);
            // The Document is built at construction time from the file named above.
            parse();
        }
    }

    /**
     * Constructs a new LoadXML object.
     * @param in InputStream of the XML file containing TED data.
     */
    public LoadXML(InputStream in) {
        // Save the InputStream to the file System.
        try{
            // The stream is copied to a temporary file because parse() and validate() both work
            // from a file name, and validate() needs to read the data a second time.
            File f = File.createTempFile("ted", ".xml");
            // The copy lives only as long as the JVM; the file is removed on exit, not when this
            // object is discarded.
            f.deleteOnExit();
            filename = f.getAbsolutePath();
        }
        catch(IOException ex) {
            // If no temporary file can be created, the copy goes to tmp.xml in the working
            // directory, which another instance may overwrite.
            filename = "tmp.xml";
        }
        FileOutputStream fout = null;
        try {

            fout = new FileOutputStream(filename);
            int i;
            // Copies one byte per read() call until read() returns -1 at end of stream; an empty
            // stream gives an empty file.
            do {
                i = in.read();
                if(i!=-1)
                    fout.write(i);
            }
            while (i != -1);
            in.close();
            fout.flush();
            fout.close();
        }catch(Exception ex) { System.err.println("problem while reading InputStream or writing OutputStream to "+filename); }
        finally {
            // Both streams are closed here again so they are released even when the copy threw
            // part way through; close errors are ignored.
            if(in!=null) try { in.close(); } catch(IOException ex) {}
            if(fout!=null) try { fout.close(); } catch(IOException ex) {}
        }
        // From here on the setup matches the file-name constructor, parsing the copied file.
        props = TedXML.tedProperties;
        if(props!=null) {
            AccesXMLLog.setLog("LoadXML", props.getProperty("ixredex.ted.log.owner"), props.getProperty("ixredex.ted.log.file.filename"), props.getProperty("ixredex.ted.log.mail.host"), props.getProperty("ixredex.ted.log.mail.from"), props.getProperty("ixredex.ted.log.mail.to"));
            AccesXMLLog.log(AccesXMLLog.INFO, "############ Loading ted");
            parse();
        }
    }

    /**
     * Parse the XML file to open the Document.
     */
    public void parse() {
        DocumentBuilder docBuilder = null;
        try{
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed so the xsi attributes set later with setAttributeNS
            // are treated as namespaced.
            docBuilderFactory.setNamespaceAware(true);
            docBuilder = docBuilderFactory.newDocumentBuilder(); /* Si pb: classpath a xerces.jar */
            // Parses the whole file into memory; normalize() then merges adjacent text nodes so
            // each leaf holds a single text child, which load(Element) relies on when it reads
            // getFirstChild().
            doc = docBuilder.parse (new File(filename));
            // normalize text representation
            doc.getDocumentElement().normalize();
        }catch (IOException ioe) {
            AccesXMLLog.log(AccesXMLLog.ERROR, ioe.toString()+"\n"+ioe.getMessage());
            // On an I/O error the Document is replaced by an empty one; any other parse failure is
            // only logged and leaves doc as it was.
            doc = docBuilder.newDocument();
        } catch (Exception ex) {
            AccesXMLLog.log(AccesXMLLog.ERROR, ex.toString()+"\n"+ex.getMessage());
        }
    }

    /**
     * Write DOMdocument to a new XML file with new tedfilename
     * @param xmlfilename new filename to save DOMdocument
     * @param tedfilename new schemalocation to DOMdocument
     */
    public void setDifferentTedFilename(String xmlfilename, String tedfilename) {
        // Works on the in-memory Document, so it needs a successful parse() first.
        Element ted = doc.getDocumentElement();
        // Points the root at a new schema file through the standard XML Schema instance attribute,
        // and the next line declares the xsi prefix that this attribute uses.
        ted.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:noNamespaceSchemaLocation", tedfilename);
        ted.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        AccesXMLLog.log(AccesXMLLog.INFO, "ted filename changed to: "+tedfilename);

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = null;
        try {
            t = tf.newTransformer();
        }
        catch(TransformerConfigurationException ex) {
            AccesXMLLog.log(AccesXMLLog.DEBUG, "TransformerConfigurationException:"+ex.getMessage());
            System.out.println("TransformerConfigurationException:"+ex.getMessage());
        }
        if(t!=null) {
            // The file is written in ISO-8859-1 without indentation, so the rewritten file keeps
            // the original layout of text nodes.
            t.setOutputProperty(OutputKeys.ENCODING,"ISO-8859-1");
            t.setOutputProperty(OutputKeys.INDENT, "no");
            t.setOutputProperty(OutputKeys.METHOD, "xml");
            t.setOutputProperty(OutputKeys.MEDIA_TYPE, "text/xml");

            DOMSource domSource = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(xmlfilename));
            try {
                t.transform(domSource, result);
            }
            catch(TransformerException ex) {
                AccesXMLLog.log(AccesXMLLog.DEBUG, "TransformerException:"+ex.getMessage());
                System.out.println("TransformerException:"+ex.getMessage());
                return;
            }
            // The object switches to the new file and parses it again only after a successful
            // write; on a transform error it returns with the old name, but the in-memory root
            // keeps the new attributes.
            filename = xmlfilename;
            parse();
        }
    }

    /**
     * Load data from the parsed Document.
     * @return TedXML object initialised with data in the Document.
     */
    public TedXML load() {
        TedXML ted=null;
        // Schema validation must pass before any mapping; validate() reads the file again and does
        // not look at doc.
        if(validate()) {
            try {
                Element el = doc.getDocumentElement();
                // The root must map to TedXML; any reflection, cast or null error is logged and
                // leaves ted null.
                ted = (TedXML)load(el);
            }
            catch(Exception e) {
                AccesXMLLog.log(AccesXMLLog.ERROR, e.toString()+"\n"+e.getMessage());
            }

        }
        return ted;
    }



    /**
     * Load object from node e.
     * @param e Element of the Document to find a MappingXML object.
     */
    @SuppressWarnings({"unchecked","empty-statement"})
    private Object load(Element e) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchFieldException {
        Iterator it;
        AccesXMLLog.log(AccesXMLLog.INFO, "load of "+e.getTagName());
        
        // An element with no child elements and no attributes is a leaf and becomes a plain
        // String; every other element becomes a mapping object.
        if(!hasChildren(e) && !e.hasAttributes()) {
            AccesXMLLog.log(AccesXMLLog.INFO, "load of "+e.getTagName()+" (String) finished");
            // An empty element such as <tel/> has no text child and yields an empty String rather
            // than null.
            if(e.getFirstChild()==null)
                return new String("");
            // The text is passed through StringEncoder.convertWinLatin1ToISOLatin1 before being
            // returned.
            return StringEncoder.convertWinLatin1ToISOLatin1(e.getFirstChild().getNodeValue());
        }
        else {
            String nom = e.getTagName();

            // The tag fixes the class, for example "address" becomes ixredex.ted.AddressXML; a tag
            // with no matching class throws ClassNotFoundException out of load().
            Class elt = Class.forName(XMLToClassName(nom));  //Classe a construire

            // The capitalised name is used only in the wrong-constructor log message below.
            nom = setFirstLetterUp(nom);
            Class arg[] = {Class.forName("java.lang.String")};
            // These three are static lookups, so they are invoked below with a null receiver; each
            // mapped class must declare all three with a String parameter.
            Method obligatoire = elt.getMethod("isObligatoire", arg);
            Method multiple = elt.getMethod("isMultiple", arg);
            Method att_obligatoire = elt.getMethod("isAttributObligatoire", arg);

            //Arguments a construire
            Vector args = new Vector();
            // Holds the parameter types in step with args; together their order fixes the
            // constructor signature that is looked up below.
            Vector type_args = new Vector();

            //On parcourt les attributs obligatoires
            Field f_att = elt.getField("attributs");
            // The static "attributs" Vector is read with a null instance; its order sets the order
            // of the mandatory attribute arguments.
            it = ((Vector)f_att.get(null)).iterator();
            while(it.hasNext()) {
                String nom_att = (String)it.next();
                Object attr_obl[] = {nom_att};
                if ((Boolean)att_obligatoire.invoke(null, attr_obl)) {
                    AccesXMLLog.log(AccesXMLLog.INFO, "mandatory attribute: "+nom_att);
                    Attr att = e.getAttributeNode(nom_att);
                    // A mandatory attribute is always passed as a String, whatever the schema
                    // type.
                    args.add(att.getValue());
                    type_args.add(Class.forName("java.lang.String"));
                }
            }

            // On parcourt les fils obligatoires
            Field f = elt.getField("positions");
            // Children are taken in "positions" order, so the constructor parameters follow that
            // list. For LocationXML only "denomination" and "address" are mandatory, giving the
            // lookup (String, AddressXML).
            it = ((Vector)f.get(null)).iterator();
            while(it.hasNext()) {
                String nom_arg = (String)it.next(); //label du fils
                Object args_obl[] = {nom_arg};
                if((Boolean)obligatoire.invoke(null, args_obl)) {
                    Object args_mul[] = {nom_arg};
                    if((Boolean)multiple.invoke(null, args_mul)) {
                        AccesXMLLog.log(AccesXMLLog.INFO, "multiple mandatory element: "+nom_arg);
                        // A multiple position name is plural and the child tag is that name minus
                        // its last character, e.g. "images" gives <image>.
                        String nom_aop = nom_arg.substring(0,nom_arg.length()-1);
                        //get the elements of the type of the XMLclass to be made
                        Vector v = getChildrenElementsByTagName(e, nom_aop);
                        Iterator it_aop = v.iterator();
                        Vector v_aop = new Vector();
                        while(it_aop.hasNext()) {
                            Node n_aop = (Node)it_aop.next();
                            // Each child is mapped recursively and the results are collected in
                            // one Vector, passed as a single Vector argument.
                            Object o_aop=load((Element)n_aop);
                            v_aop.add(o_aop);
                        }
                        args.add(v_aop);
                        type_args.add(Class.forName("java.util.Vector"));
                    }
                    else {
                        AccesXMLLog.log(AccesXMLLog.INFO, "single mandatory element :"+nom_arg);
                        // For a single mandatory child only the first direct child with that tag
                        // is used.
                        Vector v_aos = getChildrenElementsByTagName(e, nom_arg);
                        //There are no more vector in AbstractXML object construction for simple element
                        Node n_aos = (Node)v_aos.elementAt(0);
                        Object o_aos=load((Element)n_aos);
                        args.add(o_aos);
                        // The type comes from the mapped value's runtime class: String for a leaf,
                        // the mapped class otherwise, so a leaf or complex child changes which
                        // constructor matches.
                        type_args.add(o_aos.getClass());
                    }
                }
                //else it is a value in an optional element such as [0] or [whatever position beside the mandatory elements]
            }

            // Get the corresponding Constructor
            Class t_args[] = new Class[type_args.size()];
            // copyInto fills the array in the same order that args will be passed to newInstance.
            type_args.copyInto(t_args);
            Constructor cons = null;
            try {
                // getConstructor needs an exact match of public parameter types; when none exists
                // the types tried are logged.
                cons = elt.getConstructor(t_args);
            }
            catch(NoSuchMethodException nsme) {
                AccesXMLLog.log(AccesXMLLog.ERROR, "mauvais constructeur pour "+nom+": arguments:");
                if(type_args!=null) {
                    Iterator it_cons = type_args.iterator();
                    while(it_cons.hasNext()) {
                        Object o = it_cons.next();
                        AccesXMLLog.log(AccesXMLLog.ERROR, "        argument:"+o);
                    }
                }
            }

            // Build the constructor with obligatory (not optional) arguments
            AccesXMLLog.log(AccesXMLLog.INFO, "construction of "+e.getTagName());
            // Only mandatory values go into the constructor; optional ones are added to the new
            // object below.
            MappingXML objet =(MappingXML) cons.newInstance(args.toArray());


            // Set optional attributes
            NamedNodeMap map = e.getAttributes();
            // Walks every attribute on the element; the mandatory ones were already passed to the
            // constructor, so the test below skips them.
            for(int j=0; j<map.getLength(); j++) {
                Attr attr = (Attr) map.item(j);
                String val = attr.getValue();
                Object vals[] = {val};
                String nom_att = attr.getName();
                Object args_obl[] = {nom_att};
                if(!((Boolean)att_obligatoire.invoke(null, args_obl))) {
                    AccesXMLLog.log(AccesXMLLog.INFO, "optionnal attribute: "+nom_att);
                    // Optional attributes are always set as Strings through
                    // setValeurAttribut(String, String).
                    String classe_att = "java.lang.String";
                    Class param[] = {Class.forName("java.lang.String"), Class.forName(classe_att)};
                    try {
                        // A class without setValeurAttribut only logs an error, and loading
                        // continues without that attribute.
                        Method meth = elt.getMethod("setValeurAttribut", param);
                        Object nom_et_val[] = {nom_att, val};
                        meth.invoke(objet, nom_et_val);
                    }
                    catch (java.lang.NoSuchMethodException ex) {
                        AccesXMLLog.log(AccesXMLLog.ERROR, "missing method:"+elt.getName()+".setValeur(String, String)");
                    }
                }
            }

            //On parcourt les fils optionnels
            HashSet fils_traites = new HashSet();
            // Visits every child node; text and other non-element nodes are ignored by the
            // instanceof test.
            NodeList liste = e.getChildNodes();
            for(int i=0; i<liste.getLength(); i++) {
                Node n = liste.item(i);
                if (n instanceof Element) {
                    Element f_e = (Element)(n);
                    String nom_fils = f_e.getTagName();    // Nom nature_particularite
                    // The plural is formed by appending "s", matching how multiple positions are
                    // named, e.g. <image> gives "images".
                    String nom_fils_multiple = nom_fils+"s";    // Nom nature_particularites
                    Object args_obl[] = {nom_fils};         // 1. nature_particularite est oblig?
                    Object args_obl_mul[] = {nom_fils_multiple}; // 2. ou nature_particularites est oblig?
                    // Sinon deux fils obligatoires de m?me nom auront ?t? pris en compte deux fois
                    if(!((Boolean)obligatoire.invoke(null, args_obl)) && !((Boolean)obligatoire.invoke(null, args_obl_mul))) {
                        Object args_mul[] = {nom_fils_multiple};
                        // Multiplicity is asked for the plural name, so only children declared as
                        // multiple (like "images" in LocationXML) go to the Vector branch.
                        if((Boolean)multiple.invoke(null, args_mul)) {
                            // Every sibling with this tag is loaded at its first occurrence; the
                            // set makes later siblings with the same tag skip, so no value is
                            // added twice.
                            if(!fils_traites.contains(nom_fils)) {
                                fils_traites.add(nom_fils);
                                AccesXMLLog.log(AccesXMLLog.INFO, "optionnal multiple element: "+nom_fils_multiple);
                                Vector v_enom = getChildrenElementsByTagName(e,nom_fils);//nature_particularite
                                Iterator it_enom = v_enom.iterator();
                                while(it_enom.hasNext()) {
                                    Object o_enom = load((Element)it_enom.next());
                                    String classe_fils;
                                    if(hasChildren(f_e) || f_e.hasAttributes()) {
                                        classe_fils = XMLToClassName(nom_fils);
                                    }
                                    else classe_fils = "java.lang.String";

                                    Class param[] = {Class.forName("java.lang.String")};
                                    try {
                                        // getValeur(plural) must already return a Vector that the
                                        // object holds; the loaded value is appended to it in
                                        // place, so the object's constructor has to have stored
                                        // one, as both LocationXML constructors do for "images".
                                        Method meth = elt.getMethod("getValeur", param);
                                        Object args_enom[] = {nom_fils_multiple};
                                        Vector vec_enom = (Vector)meth.invoke(objet, args_enom);
                                        vec_enom.add(o_enom); // 1 ou plusieurs nature de particularites
                                    }
                                    catch (java.lang.NoSuchMethodException ex) {
                                        AccesXMLLog.log(AccesXMLLog.ERROR, "missing method: "+elt.getName()+".getValeur(String)");
                                    }
                                }
                            }
                        }
                        else {
                            // A single optional child is mapped recursively and stored through
                            // setValeur(String, Object) under its tag name.
                            Object val = load(f_e);
                            Object vals[] = {val};
                            AccesXMLLog.log(AccesXMLLog.INFO, "optionnal simple element: "+nom_fils);
                            String classe_fils = "java.lang.String";
                            if(hasChildren(f_e) || f_e.hasAttributes()) {
                                classe_fils = XMLToClassName(nom_fils);
                            }

                            // The lookup asks for (String, Object) exactly, so a setValeur
                            // declared with a narrower second parameter is not found and only
                            // logged.
                            Class param[] = {Class.forName("java.lang.String"), Class.forName("java.lang.Object")};
                            Object nom_et_val[] = {nom_fils, val};
                            try {
                                Method meth = elt.getMethod("setValeur", param);
                                meth.invoke(objet, nom_et_val);
                            }
                            catch (java.lang.NoSuchMethodException ex) {
                                AccesXMLLog.log(AccesXMLLog.ERROR, "missing method: "+elt.getName()+".setValeur("+nom_fils+", Object)");
                            }
                        }
                    }
                }
            }// fin de la boucle qui cherche les ?l?ments fils optionnels
            AccesXMLLog.log(AccesXMLLog.INFO, "load of "+e.getTagName()+" finished");
            // The object now holds mandatory values from its constructor plus all optional
            // attributes and children found.
            return objet;
        }
    }

    /**
     * Set first letter of with upper part
     * @param nom denomination to be changed
     * @return string with first letter of as upper part
     */
    private static String setFirstLetterUp(String nom) {
        //premiere lettre en majuscule
        String debut = nom.substring(0,1);
        // Only the first character is upper-cased; an empty name would make substring(0,1) throw
        // StringIndexOutOfBoundsException.
        debut=debut.toUpperCase();
        return debut+nom.substring(1);
    }

    /**
     * Check if node has an Element child
     */
    private boolean hasChildren(Element e) {
        // Normalising here changes the tree in place by merging adjacent text nodes before the
        // scan.
        e.normalize();
        NodeList nl = e.getChildNodes();
        boolean child = false;
        // The loop stops at the first element child, so the cost is bounded by the position of the
        // first element.
        for(int i=0; !child && i<nl.getLength(); i++) {
            Node n = nl.item(i);
            if(n.getNodeType()==Node.ELEMENT_NODE) {	//?El?ment
                child = true;	//trouv? un. S'il en existe plusieurs on sort
            }
        }
        return child;
    }

    /**
     * Collect the elements under e whose names match those of its child nodes
     */
    private Vector getElements(Element e) {
        // For each child node, getElementsByTagName searches all descendants with that name, not
        // only direct children, so a name carried by several children adds its matches once per
        // such child.
        e.normalize();
        NodeList nl = e.getChildNodes();
        Vector el = new Vector();
        for(int i=0; i<nl.getLength(); i++) {
            Node n = nl.item(i);
            // Text children use the name "#text", which matches no element tag and adds nothing.
            NodeList liste = e.getElementsByTagName(n.getNodeName());
            for(int j=0; j<liste.getLength(); j++) {
                el.add(liste.item(j));
            }
        }
        return el;
    }

    /**
     * Get the direct child Elements of parent having the given tag name
     */
    private Vector getChildrenElementsByTagName(Node parent, String elementName) {
        Node childNode = null;
        NodeList nodeList = parent.getChildNodes();
        Vector vector = new Vector();
        for (int i=0; i < nodeList.getLength(); i++) {
            childNode = nodeList.item(i);
            // Only direct children count, compared by exact name, and they are returned in
            // document order; compareTo==0 is an exact string equality test.
            if (childNode.getNodeType() == Node.ELEMENT_NODE && 
                    childNode.getNodeName().compareTo(elementName)==0) {
                vector.add(childNode);
            }
        }
        return vector;
    }

    /**
     * Get the first Element child of parent, skipping non-Element nodes.
     * @return first Element child of the parameter, or null if there is none
     */
    public Element getFirstElementChild(Node parent) {
        // Returns null for a node with no children at all.
        Node retNode = parent.getFirstChild();
        if(retNode==null)
            return null;
        if(retNode.getNodeType()==Node.ELEMENT_NODE)
            return (Element)retNode;
        // Non-element first children such as whitespace text are skipped by walking forward
        // through the siblings.
        return getNextElementSibling(retNode);
    }
    /**
     * Get the next Element sibling of node, skipping non-Element nodes.
     * Recursion will be done until node is Element
     * @return next Element sibling of the parameter, or null if there is none
     */
    public Element getNextElementSibling(Node node) {
        Node retNode = node.getNextSibling();
        if(retNode==null)
            return null;
        if(retNode.getNodeType()==Node.ELEMENT_NODE)
            return (Element)retNode;
        // Recursion depth grows with the number of consecutive non-element siblings before the
        // next element.
        return getNextElementSibling(retNode);
    }


//----------------------------Utility Methods----------------------------//
    /**
     * Get TED XML denomination and return the corresponding class name
     * @param nom XML element denomination
     * @return the name of the TED XML Class
     */
    private static String XMLToClassName(String nom) {
        //premiere lettre en majuscule
        String debut = nom.substring(0,1);
        // For example "trainingCourse" becomes "TrainingCourse", giving
        // ixredex.ted.TrainingCourseXML.
        debut=debut.toUpperCase();
        nom=debut+nom.substring(1);
        return "ixredex.ted."+nom+"XML";
    }


//----------------------------Validation Parser--------------------------//

    public boolean validate() {
        // A new handler per call resets the validity flag and message from any earlier validation.
        handler = new MyHandler();
        // Parses the file a second time, separately from the DOM, with DTD and XML Schema
        // validation switched on below.
        SAXParser parser = new SAXParser();
        parser.setErrorHandler(handler);
        try
        {
            //Set the parser to use validation
            parser.setFeature("http://xml.org/sax/features/validation", true);
            //Set the parser to use XML schema
            parser.setFeature("http://apache.org/xml/features/validation/schema", true);
        }
        catch (Exception e) {
            AccesXMLLog.log(AccesXMLLog.ERROR, "error in setting up parser feature");
        }

        // A failure to set a feature above is only logged and parsing still goes ahead; parse
        // errors are logged as well.
        try {
            // OPEN THE DOCUMENT FOR PARSING
            parser.parse (this.filename);
        }
        catch(Exception ex){
            AccesXMLLog.log(AccesXMLLog.ERROR, "exception: "+ex.getMessage());
            ex.printStackTrace();
        }
        // The verdict comes from what the handler recorded, not from whether parse threw.
        return handler.getValide();
    }
    public String getValidationMessage() {
        // Returns null until validate() has been called once.
        return ((handler!=null)?handler.getMessage(): null);
    }

}
