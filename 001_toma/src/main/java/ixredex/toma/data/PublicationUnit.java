package ixredex.toma.data;

import ixredex.toma.TOMA;

import java.sql.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents a publication Unit.
 */
 
public class PublicationUnit extends TOMAData
{
    // --- Constants - Object type
    public final static int PUBLICATION_HTML = 1;
    public final static int PUBLICATION_PDF  = 2;
    public final static int PUBLICATION_SOAP = 3;
    public final static int PUBLICATION_RTF  = 4;
    /**
     * XML is 0, the default value of an int field, so a unit whose type was never set behaves as
     * an XML publication wherever the type is tested.
     */
    public final static int PUBLICATION_XML  = 0;
    public final static int PUBLICATION_XSL  = 5;
    /**
     * Like PUBLICATION_SOAP, this type gets no default destination path. toString labels it
     * "Delete on Server".
     */
    public final static int PUBLICATION_SOAP_DELETE = 6;

    // --- Private fields

    /**
     * Whether to consider the validity dates when generating the publication.
     */
    private boolean        considerValidityDates;
    /**
     * The date when this publication unit was created.
     */
    private Date           dateCreation;
    /**
     * The date when the last publication of this unit was made.
     */
    private Date           dateLastPublished;
    /**
     * The date of the last modification of this publication unit.
     */
    private Date           dateMaj;
    /**
     * The template file for this publication unit.
     */
    private String         templateFile;
    /**
     * The destination path where to save publication result.
     */
    private String         destinationPath;
    /**
     * The title of the first catalogue subunits.
     * Useful to get a reference on the first catalogue of a list of catalogues.
     */
    private String      firstCatalogueTitle;
    /**
     * The unique identifier of this PublicationUnit object.
     */
    private int            idPublicationUnit = -1;
    /**
     * Indicates the target language of the publication.
     */
    private Language        language;
    /**
     * The name of this publication unit.
     */
    private String         name;
    /**
     * Filename of the properties file for this publication unit.
     */
    private String         propertiesFile;
    /**
     * Whether to add the organism data to the resulting file.
     */
    private boolean        publishOrganismData;
    /**
     * The type of the publication (HTML, PDF, etc.).
     */
    private int         type;

    /**
     * Catalogues that this PublicationUnit object contains.
     */
    private Vector         catalogues;

    /**
     * Trainings that this PublicationUnit object contains.
     */
    private Vector         trainings;

	/**
	* Constructor.
	*/
    public PublicationUnit()
    {
    }

	/**
	 * Only the identifier is set. The type stays 0 (PUBLICATION_XML), and the name, collections
	 * and dates stay null until their setters run.
	 */
	public PublicationUnit(int idPublicationUnit)
	{
		this.idPublicationUnit = idPublicationUnit;
	}

    /**
     * This method is invoked to set the template file to the default one,
     * which depends on the publication type.
     */
    public void setDefaultTemplateFile()
    {
        // Only HTML, PDF and RTF have a default stylesheet. For XML, XSL and both server types,
        // the current template file is left as it was, not cleared.
        if (type==PUBLICATION_HTML)
            this.templateFile=TOMAConstants.defaultHTMLStylesheet;
        else if (type==PUBLICATION_PDF)
            this.templateFile=TOMAConstants.defaultPDFStylesheet;
        else if (type==PUBLICATION_RTF)
            this.templateFile=TOMAConstants.defaultRTFStylesheet;
	}

    /**
     * This method is invoked to build a default destination path for the
     * results of this publication unit, in the TOMA directory and derived
     * from the name of this publication unit. Nothing is done for server
     * publications.
     */
    public void setDefaultDestinationPath()
    {
        // du moment que ce n'est pas un SOAP
        if ((type!=PUBLICATION_SOAP)&&(type!=PUBLICATION_SOAP_DELETE))
        {
            // Needs the TOMA instance and its parameters to be loaded. The name must be set and
            // non-null before this call, since it is fed to the tokenizer.
            String path = TOMA.getInstance().getTomaParameters().getTomaPath()
                + System.getProperty("file.separator");

            // we construct the same name than the publication unit,
            // replacing spaces by dashes, mapping some special characters
            // to plain letters and dropping the other ones.
            // we use a string tokenizer to keep the special characters that
            // we will use to build the definitive file name.

            StringTokenizer st=new StringTokenizer(this.name,
        " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\u00e9\u00e8\u00ea\u00e0\u00e2\u00e4\u00f4\u00f9",
        true);
        
            // newPath collects the cleaned name. After the loop it is cut to its first 27
            // characters, or replaced by "publication" when nothing was kept, for example when the
            // name is only punctuation. The extension is added after the cut: .pdf for PDF, .xml
            // for XML and XSL, .rtf for RTF, and none for HTML. So a 40-character PDF name ends as
            // 27 characters plus ".pdf".
            String newPath="";
        
            // Because returnDelims is true, every listed character comes back as its own
            // one-character token. A run of unlisted characters comes back as a single token that
            // matches no branch below and is dropped. Example: "Web & XML 2" gives W,e,b, ,&,
            // ,X,M,L, ,2 and builds "Web--XML-2".
            while (st.hasMoreElements())
            {
                String prochainToken=st.nextToken();
            
                // Letters and digits are copied unchanged, so the original case survives in the
                // file name.
                if ((prochainToken.equalsIgnoreCase("a"))
                    ||(prochainToken.equalsIgnoreCase("b"))
                    ||(prochainToken.equalsIgnoreCase("c"))
                    ||(prochainToken.equalsIgnoreCase("d"))
                    ||(prochainToken.equalsIgnoreCase("e"))
                    ||(prochainToken.equalsIgnoreCase("f"))
                    ||(prochainToken.equalsIgnoreCase("g"))
                    ||(prochainToken.equalsIgnoreCase("h"))
                    ||(prochainToken.equalsIgnoreCase("i"))
                    ||(prochainToken.equalsIgnoreCase("j"))
                    ||(prochainToken.equalsIgnoreCase("k"))
                    ||(prochainToken.equalsIgnoreCase("l"))
                    ||(prochainToken.equalsIgnoreCase("m"))
                    ||(prochainToken.equalsIgnoreCase("n"))
                    ||(prochainToken.equalsIgnoreCase("o"))
                    ||(prochainToken.equalsIgnoreCase("p"))
                    ||(prochainToken.equalsIgnoreCase("q"))
                    ||(prochainToken.equalsIgnoreCase("r"))
                    ||(prochainToken.equalsIgnoreCase("s"))
                    ||(prochainToken.equalsIgnoreCase("t"))
                    ||(prochainToken.equalsIgnoreCase("u"))
                    ||(prochainToken.equalsIgnoreCase("v"))
                    ||(prochainToken.equalsIgnoreCase("w"))
                    ||(prochainToken.equalsIgnoreCase("x"))
                    ||(prochainToken.equalsIgnoreCase("y"))
                    ||(prochainToken.equalsIgnoreCase("z"))
                    ||(prochainToken.equalsIgnoreCase("0"))
                    ||(prochainToken.equalsIgnoreCase("1"))
                    ||(prochainToken.equalsIgnoreCase("2"))
                    ||(prochainToken.equalsIgnoreCase("3"))
                    ||(prochainToken.equalsIgnoreCase("4"))
                    ||(prochainToken.equalsIgnoreCase("5"))
                    ||(prochainToken.equalsIgnoreCase("6"))
                    ||(prochainToken.equalsIgnoreCase("7"))
                    ||(prochainToken.equalsIgnoreCase("8"))
                    ||(prochainToken.equalsIgnoreCase("9")))
                {
                    newPath=newPath+prochainToken;
                }
                else if ((prochainToken.equalsIgnoreCase("\u00e9"))
                    ||(prochainToken.equalsIgnoreCase("\u00e8"))
                    ||(prochainToken.equalsIgnoreCase("\u00ea")))
                    {
                    // The special characters from the delimiter set are replaced by plain letters
                    // instead of being dropped.
                    newPath=newPath+"e";
                    }
                else if ((prochainToken.equalsIgnoreCase("\u00e0"))
                    ||(prochainToken.equalsIgnoreCase("\u00e2"))
                    ||(prochainToken.equalsIgnoreCase("\u00e4")))
                    {
                    newPath=newPath+"a";
                    }
                else if ((prochainToken.equalsIgnoreCase("\u00f4")))
                    {
                    newPath=newPath+"o";
                    }
                else if ((prochainToken.equalsIgnoreCase("\u00f9")))
                    {
                    newPath=newPath+"u";
                    }
                // c'est un espace
                else if ((prochainToken.equals(" ")))
                    {
                    // Each space is its own token, so consecutive spaces give consecutive dashes
                    // rather than being collapsed.
                    newPath=newPath+"-";
                }
            }

            // if the new name is not empty
            if ((newPath!=null)&&(newPath.length()>0))
            {
                // if the name exceeds 27 characters, we only keep
                // the first 27.
                if (newPath.length()>27)
                    destinationPath=path+newPath.substring(0,27);
                else
                    destinationPath=path+newPath;
            }
            else
                destinationPath=path+"publication";
        
            // we add the extension
            if (type==PUBLICATION_PDF)
                destinationPath+=".pdf";
            else if ((type==PUBLICATION_XML)||(type==PUBLICATION_XSL))
                destinationPath+=".xml";
            else if (type==PUBLICATION_RTF)
                destinationPath+=".rtf";
        }
	}

    // --- Getters

    /**
     * Retrieves the catalogues of this publication unit as a Vector.
     */
    public Vector getCatalogues()
    {
        // Returns the stored Vector itself, so changes made by the caller affect this publication
        // unit. Null until setCatalogues is called.
        return catalogues;
    }
    /**
     * Indicates whether the validity dates are taken into account while
     * retrieving from the database the catalogue(s) to publish.
     * @return true if the validity dates are taken into account, i.e. each
     * item is valid and has to be displayed.
     */
    public boolean getConsiderValidityDates()
    {
        return considerValidityDates;
    }
    /**
     * Retrieves the creation date for this PublicationUnit object.
     */
    public Date getDateCreation()
    {
        return dateCreation;
    }
    /**
     * Retrieves the date when this publication unit was last published.
     */
    public Date getDateLastPublished()
    {
        return dateLastPublished;
    }
    /**
     * Retrieves the date of the last modification done on this
     * PublicationUnit object.
     */
    public Date getDateMaj()
    {
        return dateMaj;
    }
	/**
	 * Retrieves the template file associated with this publication.
	 */
	public String getTemplateFile()
	{
		return this.templateFile;
	}
	/**
	 * Sets the template file associated with this publication.
	 */
    public void setTemplateFile(String templateFile)
    {
        this.templateFile=templateFile;
    }
    /**
     * Retrieves the destination path where the results of this publication
     * will be written.
     *
     */
    public String getDestinationPath()
    {
        return destinationPath;
    }
	/**
	* Retrieves the unique identifier of this PublicationUnit object.
	*/
	public int getIdPublicationUnit()
	{
		return this.idPublicationUnit;
	}
    
    /**
     * The title of each first-level catalogue subunit in this
     * publication unit. Can be used for reference, in order to find easily
     * the corresponding catalogues.
     */
    public String getFirstCatalogueTitle()
    {
        return this.firstCatalogueTitle;
    }
    
    /**
     * Retrieves the target language of this publication unit.
     */
    public Language getLanguage()
    {
        return language;
    }
	/**
	 * Retrieves the name of this publication unit.
	 */
	public String getName()
	{
		return this.name;
	}
    /**
     * Retrieves the name of the properties file for this publication unit.
     */
    public String getPropertiesFile()
    {
        return this.propertiesFile;
    }
	/**
	 * Indicates whether to add the organism data to the resulting file.
	 */
	public boolean getPublishOrganismData()
	{
		return this.publishOrganismData;
	}
    /**
     * Retrieves the trainings of this publication unit as a Vector.
     */
    public Vector getTrainings()
    {
        // Same sharing rule as getCatalogues. Null until setTrainings is called.
        return trainings;
    }
	/**
	 * Retrieves the type of this publication.
	 */
	public int getType()
	{
		return type;
	}

    // --- Setters

    /**
     * Sets the catalogues (as a Vector) to publish.
     */
    public void setCatalogues(Vector catalogues)
    {
        // Stores the caller's Vector without copying, so later changes to it are seen here.
        this.catalogues=catalogues;
    }

    /**
     * Sets whether the validity dates are taken into account while
     * retrieving from the database the catalogue(s) to publish.
     */
    public void setConsiderValidityDates(boolean considervaliditydates)
    {
        considerValidityDates = considervaliditydates;
    }
    /**
     * Sets the creation date of this publication unit.
     */
	public void setDateCreation(Date datecreation)
	{
		dateCreation=datecreation;
	}
    /**
     * Modifies the date of the last publication of this publication unit.
     */
    public void setDateLastPublished(Date datelastpublished)
    {
        dateLastPublished = datelastpublished;
    }
    /**
     * Modifies the date of the last modification of this publication unit.
     */
    public void setDateMaj(Date datemaj)
    {
        dateMaj=datemaj;
    }
    /**
     * Modifies the private field destinationPath.
     */
    public void setDestinationPath(String destinationpath)
    {
        destinationPath = destinationpath;
    }

    /**
     * The title of each first-level catalogue subunit in this
     * publication unit. Can be used for reference, in order to find easily
     * the corresponding catalogues.
     */
    public void setFirstCatalogueTitle(String firstCatalogueTitle)
    {
        this.firstCatalogueTitle=firstCatalogueTitle;
    }
    
	/**
	* Modifies the unique identifier of this publication unit.
	*/
	public void setIdPublicationUnit(int idpublicationunit)
	{
		this.idPublicationUnit=idpublicationunit;
	}
    /**
     * Modifies the language of this publication unit.
     */
    public void setLanguage(Language language)
    {
        this.language = language;
    }
	/**
	 * Sets the name of this publication unit.
	 */
	public void setName(String name)
	{
		this.name=name;
	}
    /**
     * Sets the name of the properties file for this publication unit.
     */
    public void setPropertiesFile(String propertiesfile)
    {
        this.propertiesFile=propertiesfile;
    }
	/**
	 * Determines whether the organism data is added to the resulting file.
	 */
	public void setPublishOrganismData(boolean publishorganismdata)
	{
		this.publishOrganismData=publishorganismdata;
	}

    /**
     * Sets the trainings to publish.
     */
    public void setTrainings(Vector trainings)
    {
        this.trainings=trainings;
    }

    /**
     * Sets the type of this publication (one of the PUBLICATION_* constants).
     */
    public void setType(int type)
    {
        // There is no range check and any int is accepted. An unknown value gets no default
        // template, no file extension and an empty label in toString.
        this.type=type;
    }

    /**
     * The format is "<type> : <name>(<last publication>)" with no space before the parenthesis,
     * for example "PDF : Catalogue(not yet published)". A null name prints as "null".
     */
    public String toString()
    {
        String dateLastPublish="not yet published";
        String typePub="";
        if (getType()==PUBLICATION_HTML)
            typePub=new String("HTML");
        else if (getType()==PUBLICATION_PDF)
            typePub=new String("PDF");
        else if (getType()==PUBLICATION_RTF)
            typePub=new String("RTF");
        else if (getType()==PUBLICATION_XML)
            typePub=new String("XML (TED)");
        else if (getType()==PUBLICATION_XSL)
            typePub=new String("XSL");
        else if (getType()==PUBLICATION_SOAP)
            typePub=new String("Server");
        else if (getType()==PUBLICATION_SOAP_DELETE)
            typePub=new String("Delete on Server");
        if (dateLastPublished!=null)
            dateLastPublish=dateLastPublished.toString();
        return typePub+" : "+name
            +"("+dateLastPublish+")"; 
    }

}
