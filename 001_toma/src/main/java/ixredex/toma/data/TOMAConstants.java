package ixredex.toma.data;

/**
 * This class stores the constants used in TOMA.
 */

public class TOMAConstants
{

	/**
	 * This path is relative to the working directory, not to the TOMA path from the parameters, so
	 * the images are found only when the program runs from the folder that holds Images. The
	 * trailing separator lets each file name be appended directly, giving "Images/save.gif" on
	 * Unix-like systems.
	 */
	private static final String imagesPath = new String("Images"+System.getProperty("file.separator"));

	/**
	 * The path to the save image, to be displayed in the Save button.
	 */
	public static final String saveImagePath=imagesPath+"save.gif";
	/**
	 * The path to the delete image, to be displayed in the Delete button.
	 */
	public static final String deleteImagePath=imagesPath+"trash.gif";
	/**
	 * The path to the session image, to be displayed in the Session button.
	 */
	public static final String sessionsImagePath=imagesPath+"calendar.gif";
	
	/**
	 * The path to the save image, to be displayed in the Save button when
	 * this one is pressed.
	 */
	public static final String savePressedImagePath=imagesPath+"save_pressed.gif";
	/**
	 * The path to the delete image, to be displayed in the Delete button when
	 * this one is pressed.
	 */
	public static final String deletePressedImagePath=imagesPath+"trash_pressed.gif";
	/**
	 * The path to the session image, to be displayed in the Session button when
	 * this one is pressed.
	 */
	public static final String sessionsPressedImagePath=imagesPath+"calendar_pressed.gif";
	
	/**
	 * Path to the icon to add an item to a list.
	 */
	public static final String addIconPath=imagesPath+"add.gif";
	/**
	 * Path to the icon to remove an item from a list.
	 */
	public static final String removeIconPath=imagesPath+"remove.gif";
	
	/**
	 * Path to the pressed icon to add an item to a list.
	 */
	public static final String addPressedIconPath=imagesPath+"add_pressed.gif";
	/**
	 * Path to the pressed icon to remove an item from a list.
	 */
	public static final String removePressedIconPath=imagesPath+"remove_pressed.gif";
	
	/**
	 * Path to the small icon to add an item to a list.
	 */
	public static final String addPointIconPath=imagesPath+"add_point.gif";
	/**
	 * Path to the small icon to remove an item from a list.
	 */
	public static final String removePointIconPath=imagesPath+"remove_point.gif";
	/**
	 * Path to the small pressed icon to add an item to a list.
	 */
	public static final String addPointPressedIconPath=imagesPath+"add_point_pressed.gif";
	/**
	 * Path to the small pressed icon to remove an item from a list.
	 */
	public static final String removePointPressedIconPath=imagesPath+"remove_point_pressed.gif";
	
	/**
	 * Path to the openedCatalogue icon.
	 */
	public static final String catalogueOpenedIconPath=imagesPath+"folder_open.gif";
	/**
	 * Path to the closedCatalogue icon.
	 */
	public static final String catalogueClosedIconPath=imagesPath+"folder_closed.gif";

	/**
	 * Path to the trainingCourse icon.
	 */
	public static final String trainingCourseIconPath=imagesPath+"tr_course.gif";
	/**
	 * Path to the trainingProgramme icon.
	 */
	public static final String trainingProgrammeIconPath=imagesPath+"tr_programme.gif";

	/**
	 * Path to the openedTree icon.
	 */
	public static final String treeOpenedIconPath=imagesPath+"minus.gif";
	/**
	 * Path to the closedTree icon.
	 */
	public static final String treeClosedIconPath=imagesPath+"plus.gif";

	/**
	 * Path to the question icon (for dialog boxes).
	 */
	public static final String questionIconPath=imagesPath+"question.gif";

	/**
	 * Path to the error icon (for dialog boxes).
	 */
	public static final String errorIconPath=imagesPath+"error.gif";

	/**
	 * Path to the ok icon (for dialog boxes).
	 */
	public static final String okIconPath=imagesPath+"ok.gif";
    
    /**
     * The name of a temporary file.
     */
    public static final String temporaryXMLFile="TOMATemporaryFile.xml";

    // --- TOMA HELP

    /** Path to the TOMA help file. */
    public static final String helpPath = 
        new String("Help")+System.getProperty("file.separator")+"TOMA_ModeEmploi.html";


    /** Name of the TOMA parameters file. */
    public static final String parametersFile
        = "TOMA.parameters";
	/** Name of the TED definition file. */
	public static final String tedFilename = "ted.xsd";
	/** Name of the TED template definition file. */
	public static final String tedTemplateSchemaFilename = "tedTemplate.xsd";
	/** Name of the temporary template file. */
	public static final String templateTemporaryFile = "template.xml";
    /** Name of the directory that stores the stylesheets files. */
    public static final String stylesPath = "External"+System.getProperty("file.separator");
    /** Name of the default HTML stylesheet file. */
    public static final String defaultHTMLStylesheet
    = stylesPath+"generationHTML.xsl";
    /** Name of the default PDF stylesheet file. */
    public static final String defaultPDFStylesheet
    = stylesPath+"generationPDF.xsl.fo";
    /** Name of the default RTF stylesheet file. */
    public static final String defaultRTFStylesheet
    = stylesPath+"generationRTF.xsl.fo";
    /** Name of the default properties file. */
    public static final String defaultPropertiesFile
    = stylesPath+"properties.xml";
    /** Name of the properties file for the PDF. */
    public static final String propertiesFilePDF
    = stylesPath+"propertiesPDF.xml";
    /** Name of the properties file for the RTF. */
    public static final String propertiesFileRTF
    = stylesPath+"propertiesRTF.xml";
    /** Name of the properties file for the HTML. */
    public static final String propertiesFileHTML
    = stylesPath+"propertiesHTML.xml";
    /** Name of the properties file for the SOAP. */
    public static final String propertiesFileSOAP
    = stylesPath+"propertiesSOAP.xml";
    /** Name of the properties file for the XSL. */
    public static final String propertiesFileXSL
    = stylesPath+"propertiesXSL.xml";


	// --------------- Syrecos WebService address ---------------
	public static final String syrecosURL =
		"http://syrecos.example:8085/soap/servlet/rpcrouter";
	/**
	 * The target and method names below are passed as plain strings to the remote service, so they
	 * must match its deployed names exactly. A mismatch shows up only as a failure when the call
	 * is made, not at compile time.
	 */
	public static final String syrecosEncodingTarget =
		"urn:ixredex.SyrecosEncoding";
	/**
	 * Used with syrecosEncodingTarget, like syrecosEncodingMethod below. The two names differ only
	 * in which remote method is invoked.
	 */
	public static final String syrecosEncodingTestMethod =
		"testDeleteAndTestAttributes";
	public static final String syrecosEncodingMethod =
		"deleteAndEncode";
	/**
	 * A separate target whose only method name here is syrecosExtractionMethod.
	 */
	public static final String syrecosExtractionTarget =
		"urn:ixredex.SyrecosExtraction";
	public static final String syrecosExtractionMethod =
		"extract";
}
