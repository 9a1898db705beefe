package ixredex.toma.data;

import ixredex.toma.TOMA;
import ixredex.toma.database.LanguageDB;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class TOMAParameters : class for the loading and the saving of the
 * parameters of the TOMA application.
 * 
 */
public class TOMAParameters {
	private Language exportationLanguage;
	private String templateFile;//This is the path of the template file treated
	private Language language;//This is the interface language
	private String tomaPath ;
	private boolean isClientServer = false; //false by default, true if the server parameter was found in the TOMA.parameters file
	private String server ;
	private String browser ;

	/** Whether the warning window is to be opened
	 * 
	 */
	private boolean openWarningWindow ;
	/**
	 * Whether a proxy is used
	 */
	private boolean usingProxy ;
	/**
	 * The host of the proxy
	 */
	private String proxyHost;
	/**
	 * The port of the proxy
	 */
	private String proxyPort;

	/** This method saves the parameters */
	public void save() {
		Properties props = new Properties();
		if (language != null)
			props.setProperty("languageCode", language.getCode());
		if (exportationLanguage!= null) 
			props.setProperty("exportationLanguageCode", exportationLanguage.getCode());
		// Properties does not accept null values, so templateFile and tomaPath are only written
		// when set.
		if (templateFile != null)
			props.setProperty("templateFile", templateFile);
		if (tomaPath != null)
			props.setProperty("tomaPath", tomaPath);
		// Stored as "true" or "false", which load() reads back with Boolean.
		props.setProperty("usingProxy", new Boolean(usingProxy).toString());
		if (proxyHost != null) 
			props.setProperty("proxyHost", proxyHost);
		if (proxyPort != null) 
			props.setProperty("proxyPort", proxyPort);
		if (server != null) 
			props.setProperty("server", server);
		if (browser!= null) 
			props.setProperty("browser", browser);
		props.setProperty("openWarningWindow", new Boolean(openWarningWindow).toString());
		FileOutputStream fout = null;
		try {
			// The file name is relative, so it resolves against the working directory. The file is
			// rewritten in full, so keys skipped above for null values disappear from it.
			fout = new FileOutputStream("TOMA.parameters");
		} catch (FileNotFoundException ex) {
			TOMA.log(TOMA.SEVERE, 
					"the template file " + templateFile + " was not found");
		}catch (SecurityException ex) {
			TOMA.log(TOMA.SEVERE, "You do not have the rights to write to the template file " + templateFile);
		}
		// fout stays null when opening failed. That failure has already been logged, and nothing
		// is written.
		if (fout != null) {
			try {
				props.store(fout, "Parameters used for the TOMA application");
				fout.flush();	
				fout.close();
			} catch (IOException e) {
				TOMA.log(TOMA.WARNING,
						"the template file could not be saved");
			}
		}
	}
	
	/** This method loads only the client server data (if any) */
	public void loadOnlyClientServerData() {
		Properties props = null;
		try {
			FileInputStream fin = new FileInputStream("TOMA.parameters");
			props = new Properties();
			props.load(fin);
			fin.close();
		} catch (FileNotFoundException ex) {
			TOMA.log(TOMA.SEVERE, "template file " + templateFile + " not found");
		} catch (IOException ex) {
			TOMA.log(TOMA.SEVERE, "template file " + templateFile + " caused an IO Exception");
		}		
		// props stays null when the file is missing or unreadable; server and isClientServer then
		// keep their previous values.
		if (props != null) {
			server = props.getProperty("server");
			// isClientServer is only ever set to true here, never back to false.
			if (server != null) isClientServer = true;
		}
	}
	
	/** This method loads the parameters from the TOMA.parameters file;
	 *  languages that can not be used fall back to "eng"
	 */
	public void load() {
		Properties props = null;
		try {
			FileInputStream fin = new FileInputStream("TOMA.parameters");
			props = new Properties();
			props.load(fin);
			fin.close();
		} catch (FileNotFoundException ex) {
			TOMA.log(TOMA.SEVERE, "template file " + templateFile + " not found");
		} catch (IOException ex) {
			TOMA.log(TOMA.SEVERE, "template file " + templateFile + " caused an IO Exception");
		}
		if (props != null) {
			String languageCode = props.getProperty("languageCode");
			// Language is built from the stored code and then filled by loadByCode. A missing key
			// gives a null code.
			language = new Language(languageCode);
			LanguageDB ldb = new LanguageDB(language);
			ldb.loadByCode(languageCode);
			// A language not marked for the interface is replaced by "eng", so the interface
			// always gets a usable language.
			if (!language.isForInterface())
			{
				TOMA.log(TOMA.INFO,"the language "+languageCode + " can not be used for the interface");
				language = new Language("eng");
				LanguageDB ldb2 = new LanguageDB(language);
				ldb2.loadByCode("eng");
				languageCode = "eng";
			}
			String exportationLanguageCode = props
					.getProperty("exportationLanguageCode");
			exportationLanguage = new Language(exportationLanguageCode);
			LanguageDB ldb3 = new LanguageDB(exportationLanguage);
			ldb3.loadByCode(exportationLanguageCode);
			// The same fallback to "eng" applies to the exportation language, checked against
			// publication use.
			if (!exportationLanguage.isForPublication())
			{
				TOMA.log(TOMA.INFO,"the language "+exportationLanguageCode + " can not be used for the publication");
				exportationLanguage = new Language("eng");
				LanguageDB ldb4 = new LanguageDB(exportationLanguage);
				ldb4.loadByCode("eng");
				exportationLanguageCode = "eng";
			}
			String valueOfOpenWarningWindow = props.getProperty("openWarningWindow");
			// A missing or empty value gives false. Otherwise Boolean yields true only for "true"
			// in any letter case, so any other text is false.
			if (valueOfOpenWarningWindow != null&& !valueOfOpenWarningWindow.equals(""))
				this.openWarningWindow = new Boolean(valueOfOpenWarningWindow).booleanValue();
			else openWarningWindow= false;
			String valueOFUsingProxy = props.getProperty("usingProxy");
			if (valueOFUsingProxy != null&& !valueOFUsingProxy.equals(""))
				this.usingProxy =new Boolean(valueOFUsingProxy).booleanValue();
			else this.usingProxy= false;
			// Proxy values are kept as strings and may be null when absent; usingProxy is read
			// separately.
			proxyHost = props.getProperty("proxyHost");
			proxyPort = props.getProperty("proxyPort");
			templateFile = props.getProperty("templateFile");
			tomaPath = props.getProperty("tomaPath");
			server = props.getProperty("server");
			if (server != null) isClientServer = true;
			browser = props.getProperty("browser");
		}
	}

	/**
	 * Returns true if the warning window is to be opened
	 * getter
	 * @return boolean
	 */
	public boolean getOpenWarningWindow() {
		return openWarningWindow;
	}

	/**
	 * setter 
	 * @param openWarningWindow
	 */
	public void setOpenWarningWindow(boolean openWarningWindow) {
		this.openWarningWindow = openWarningWindow;
	}
	
	/**
	 * Returns the exportationLanguage.
	 * getter
	 * @return Language the exportation language
	 */
	public Language getExportationLanguage() {
		return exportationLanguage;
	}

	/**
	 * setter the exportationLanguage.
	 */
	public void setExportationLanguage(Language exportationLanguage) {
		this.exportationLanguage = exportationLanguage;
	}

	/**
	 * Returns the language.
	 * getter
	 * @return Language
	 */
	public Language getLanguage() {
		return language;
	}

	/**
	 * setter
	 * @param language
	 */
	public void setLanguage(Language language) {
		this.language = language;
	}

	/**
	 * Returns the templateFile.
	 * getter
	 * @return String
	 */
	public String getTemplateFile() {
		return templateFile;
	}

	/**
	 * setter
	 * @param templateFile
	 */
	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}

	/**
	 * getter
	 * @return String
	 */
	public String getProxyHost() {
		return proxyHost;
	}

	/**
	 * setter
	 * @param proxyHost
	 */
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	/**
	 * getter
	 * @return String
	 */
	public String getProxyPort() {
		return proxyPort;
	}

	/**
	 * setter
	 * @param proxyPort
	 */
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * getter
	 * @return boolean
	 */
	public boolean isUsingProxy() {
		return usingProxy;
	}

	/**
	 * setter
	 * @param usingProxy
	 */
	public void setUsingProxy(boolean usingProxy) {
		this.usingProxy = usingProxy;
	}
    
	/**
	 * Return the path of the TOMA application
	 * @return String
	 */
	public String getTomaPath() {
		return tomaPath;
	}
	/** 
	 * Set the path of the TOMA application
	 * @param tomaPath
	 */
	public void setTomaPath(String tomaPath) {
		this.tomaPath = tomaPath;
	}
	
	/**
	 * This stays true once a server key has been loaded; setServer does not change it.
	 */
	public boolean isClientServer() {
		return isClientServer;
	}
	
	public String getServer() {
		return server;
	}

	public void setServer(String _server) {
		this.server = _server;
	}
	
	public void setBrowser(String _browser) {
		this.browser = _browser;
	}

	public String getBrowser() {
		return browser;
	}

}
