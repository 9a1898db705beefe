import ixredex.ted.LoadXML;
import ixredex.ted.SaveXML;
import ixredex.ted.TedXML;

/**
* class to test TED
*/
public class TestTED {

    /** filename to read */ 
    private String _filename;
    
    /** filename to write */
    private String _newFilename;
   
    /**
    * entry point: expects the ted file to read and the file to write
    */
    public static void main(String[] argv) {
    	if (argv.length < 2) {
    	    System.out.println("TestTED tedFile, newFile");
    	} else {
    	    TestTED t = new TestTED(argv[0], argv[1]);
    	    t.test();
    	}
    }
    
    /**
    * Constructor
    */
    public TestTED(String filename, String newFilename) {
        _filename = filename;
        _newFilename = newFilename;
    }
    
    /**
    * test TED: load, parse file and tell the number of found training courses
    * and programmes. Then write file to be sure... this last thing does not
    * do a thorough test.
    */
    public void test() {
        LoadXML load = new LoadXML(_filename);
		TedXML ted = load.load();
		if (ted == null) {
		    System.out.println("file loaded: ted is null !");
		} else {
		    System.out.println("file loaded: ted is not null");
		    System.out.println("training courses found: " + new Integer(ted.getTrainingCourses().size()));
		    System.out.println("training programmes found: " + new Integer(ted.getTrainingProgrammes().size()));
		    SaveXML save = new SaveXML(_newFilename);
		    save.save(ted);
		    System.out.println("SaveXML finished: file saved");
		}
    }
    
}
