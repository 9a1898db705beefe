/*
 * Sends SOAP requests to one web service endpoint through Apache Axis and turns the replies into a
 * file, a boolean or a written attachment. The constructor fixes the URL, the operation's
 * namespace and name, and an optional SOAPAction; each public call method then builds a fresh Axis
 * Call against them. setParameters is shared by the delete and encode methods: it maps a
 * configured list of SOAPCallParameter entries (or a default user/pwd/data triple) to declared
 * Call parameters and a matching argument array. The serializer classes for DataHandler
 * attachments are loaded once into static fields and reused by every instance.
 */
package ixredex.toma.external;

import ixredex.toma.TOMA;
import ixredex.toma.XMLHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.w3c.dom.Document;

/**
 * TOMA SOAPClient class: 
 * To create and send a SOAP request to a web SOAP web service, and get the response afterwards.
 */
public class SOAPClient
{

    /**
     * URL of the web service
     */
    private String _url;
    /**
     * Target name
     */
    private String _target;
    /**
     * Method name
     */
    private String _method;
    /**
     * SOAPAction URI
     */
    private String _soapAction;

    /**
     * Leaves _soapAction null, so the call methods send no SOAPAction property.
     */
    public SOAPClient(String url, String target, String method)
    {
        _url = url;
        _target = target;
        _method = method;
        _soapAction = null;
    }

    /**
     * A null or empty soapAction behaves like the three-argument constructor.
     */
    public SOAPClient(String url, String target, String method, String soapAction)
    {
        _url = url;
        _target = target;
        _method = method;
        _soapAction = soapAction;
    }

    /**
     * Returns a temporary file holding the attachment the service sends back, or null if the call
     * cannot be built, the reply is not a DataHandler, or writing the file fails.
     */
    public File deleteAndEncode(String user, String pwd, String filename, Vector parameters)
    {
        Service service = new Service();
        Call call = null;
        try
        {
            call = (Call) service.createCall();
        }
        catch (ServiceException ex)
        {
            TOMA.log(TOMA.SEVERE, "ServiceException: " + ex.getMessage());
            return null;
        }

        try
        {
            call.setTargetEndpointAddress(new java.net.URL(_url));
        }
        catch (java.net.MalformedURLException ex)
        {
            TOMA.log(TOMA.SEVERE, "MalformedURLException for url=" + _url + ": " + ex.getMessage());
            return null;
        }
        call.setOperationName(new QName(_target, _method));

        // Passing false makes setParameters declare the return type as a DataHandler attachment
        // under the _target namespace, which the check below relies on.
        Object[] args = this.setParameters(call,user,pwd,filename,null,parameters,false);

        TOMA.log(TOMA.INFO, "SOAPClient.deleteAndEncode for URL=" + _url + ", "
                + "target=" + _target + ", method=" + _method + ", user=" + user);
        call.setTimeout(new java.lang.Integer(3600000)); // 1 hour timeout

        // The SOAPAction properties are set only for a non-empty value; otherwise Axis keeps its
        // own default.
        if (_soapAction != null && !_soapAction.equals(""))
        {
            // and set correct SOAPAction
            call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
            call.setProperty(Call.SOAPACTION_URI_PROPERTY, _soapAction);         
        }

        Object o = null;
        try
        {
            // Any failure inside the invocation is only logged, leaving o null so the method falls
            // through to return null.
            o = call.invoke(args); 

            TOMA.log(TOMA.WARNING, "invokation result=" + o.getClass().getName() + ", value=" + o.toString());
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "There was an error during soap extract invocation");
            TOMA.log(TOMA.SEVERE, "exception: " + ex.getClass().getName() + ", message=" + ex.getMessage());
            ex.printStackTrace();
        }

        File log = null;
        // Only an attachment reply is written out; a reply of any other type leaves log null.
        if (o != null && o instanceof DataHandler)
        {
            DataHandler d = (DataHandler) o;
            try
            {
                // The file is created in the default temp directory with an "encode" prefix and
                // ".log" suffix; removing it afterwards is left to the caller.
                log = File.createTempFile("encode", ".log");
                java.io.FileOutputStream fout = new java.io.FileOutputStream(log);
                try
                {
                    d.writeTo(fout);
                    fout.flush();
                }
                finally
                {
                    // Closing in finally releases the stream even when writeTo fails; the
                    // IOException then reaches the handler below.
                    fout.close();
                }
            }
            catch (FileNotFoundException ex)
            {
                TOMA.log(TOMA.SEVERE, "FileNotFoundException for temp file: " + ex.getMessage());
                return null;
            }
            catch (IOException ex)
            {
                TOMA.log(TOMA.SEVERE, "IOException with temp log file: " + ex.getMessage());
                return null;
            }
        }
        // Null here means the service returned nothing usable.
        return log;
    }

    /**
     * Same call sequence as deleteAndEncode, but expects an xsd:boolean reply and reports it
     * directly.
     */
    public boolean deleteAndEncodeBoolean(String user, String pwd, String filename, Vector parameters)
    {
        Service service = new Service();
        Call call = null;
        try
        {
            call = (Call) service.createCall();
        }
        catch (ServiceException ex)
        {
            TOMA.log(TOMA.SEVERE, "ServiceException: " + ex.getMessage());
            return false;
        }

        try
        {
            call.setTargetEndpointAddress(new java.net.URL(_url));
        }
        catch (java.net.MalformedURLException ex)
        {
            TOMA.log(TOMA.SEVERE, "MalformedURLException for url=" + _url + ": " + ex.getMessage());
            return false;
        }
        call.setOperationName(new QName(_target, _method));
        
        // Passing true declares the return type as xsd:boolean.
        Object[] args = this.setParameters(call,user,pwd,filename,null,parameters,true);

        TOMA.log(TOMA.INFO, "SOAPClient.deleteAndEncode for URL=" + _url + ", "
                + "target=" + _target + ", method=" + _method + ", user=" + user);
        call.setTimeout(new java.lang.Integer(3600000)); // 1 hour timeout

        if (_soapAction != null && !_soapAction.equals(""))
        {
            // and set correct SOAPAction
            call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
            call.setProperty(Call.SOAPACTION_URI_PROPERTY, _soapAction);         
        }

        Object o = null;
        try
        {
            o = call.invoke(args);

            TOMA.log(TOMA.WARNING, "invokation result=" + o.getClass().getName() + ", value=" + o.toString());
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "There was an error during soap encode invocation");
            TOMA.log(TOMA.SEVERE, "exception: " + ex.getClass().getName() + ", message=" + ex.getMessage());
            ex.printStackTrace();
        }
        
        // A failed call, a null reply or a non-Boolean reply all give false, so false does not
        // tell a service refusal from a transport error.
        if(o!=null && o instanceof Boolean)
            return (Boolean)o;
        return false;
    }
    
    /**
     * Deletes the training identified by code; code is used only by TRAININGCODE_PARAM entries in
     * the parameter list.
     */
    public boolean deleteATraining(String user, String pwd, String code, Vector parameters)
    {
        Service service = new Service();
        Call call = null;
        try
        {
            call = (Call) service.createCall();
        }
        catch (ServiceException ex)
        {
            TOMA.log(TOMA.SEVERE, "ServiceException: " + ex.getMessage());
            return false;
        }

        try
        {
            call.setTargetEndpointAddress(new java.net.URL(_url));
        }
        catch (java.net.MalformedURLException ex)
        {
            TOMA.log(TOMA.SEVERE, "MalformedURLException for url=" + _url + ": " + ex.getMessage());
            return false;
        }
        call.setOperationName(new QName(_target, _method));
        
        // No file is involved, so filename is null; only code is forwarded.
        Object[] args = this.setParameters(call,user,pwd,null,code,parameters,true);

        TOMA.log(TOMA.INFO, "SOAPClient.deleteATraining for URL=" + _url + ", "
                + "target=" + _target + ", method=" + _method + ", user=" + user);
        call.setTimeout(new java.lang.Integer(3600000)); // 1 hour timeout

        if (_soapAction != null && !_soapAction.equals(""))
        {
            // and set correct SOAPAction
            call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
            call.setProperty(Call.SOAPACTION_URI_PROPERTY, _soapAction);         
        }

        Object o = null;
        try
        {
            o = call.invoke(args);

            TOMA.log(TOMA.WARNING, "invokation result=" + o.getClass().getName() + ", value=" + o.toString());
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "There was an error during soap delete invocation");
            TOMA.log(TOMA.SEVERE, "exception: " + ex.getClass().getName() + ", message=" + ex.getMessage());
            ex.printStackTrace();
        }
        
        if(o!=null && o instanceof Boolean)
            return (Boolean)o;
        return false;
    }
    
    /**
     * Calls the service with only the login and the configured constant parameters; both filename
     * and code are passed as null.
     */
    public boolean deleteAllTrainings(String user, String pwd, Vector parameters)
    {
        Service service = new Service();
        Call call = null;
        try
        {
            call = (Call) service.createCall();
        }
        catch (ServiceException ex)
        {
            TOMA.log(TOMA.SEVERE, "ServiceException: " + ex.getMessage());
            return false;
        }

        try
        {
            call.setTargetEndpointAddress(new java.net.URL(_url));
        }
        catch (java.net.MalformedURLException ex)
        {
            TOMA.log(TOMA.SEVERE, "MalformedURLException for url=" + _url + ": " + ex.getMessage());
            return false;
        }
        call.setOperationName(new QName(_target, _method));
        
        Object[] args = this.setParameters(call,user,pwd,null,null,parameters,true);

        TOMA.log(TOMA.INFO, "SOAPClient.deleteAllTrainings for URL=" + _url + ", "
                + "target=" + _target + ", method=" + _method + ", user=" + user);
        call.setTimeout(new java.lang.Integer(3600000)); // 1 hour timeout

        if (_soapAction != null && !_soapAction.equals(""))
        {
            // and set correct SOAPAction
            call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
            call.setProperty(Call.SOAPACTION_URI_PROPERTY, _soapAction);         
        }

        Object o = null;
        try
        {
            o = call.invoke(args);

            TOMA.log(TOMA.WARNING, "invokation result=" + o.getClass().getName() + ", value=" + o.toString());
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "There was an error during soap delete invocation");
            TOMA.log(TOMA.SEVERE, "exception: " + ex.getClass().getName() + ", message=" + ex.getMessage());
            ex.printStackTrace();
        }
        
        if(o!=null && o instanceof Boolean)
            return (Boolean)o;
        return false;
    }
    
    /**
     * Declares the Call's return type and input parameters and returns the argument values in the
     * same order. With a parameter list, each entry adds one "ns1:"-prefixed parameter; for
     * example entries of type USER, PASSWORD and TRAININGCODE give args {user, pwd, code}. Without
     * a list, parameters user, pwd and data are declared, the last one being the file as an
     * attachment.
     */
    public Object[] setParameters(Call call, String user, String pwd, String filename,
                                  String code, Vector parameters, boolean BooleanReturnType) {
        // The default parameters are user, pwd and data
    	Object[] args = new Object[parameters != null ? parameters.size() : 3];
    	
        // The boolean flag only selects the return type; argument building is the same either way.
        if(BooleanReturnType)
            call.setReturnType(XMLType.XSD_BOOLEAN);
        else
        {
            QName qnameAttachment = new QName(_target, "DataHandler");
            call.setReturnType(qnameAttachment);
        }
        if(parameters!=null)
        {
            Iterator it = parameters.iterator();
            // cpt is the index into args for the current entry.
            int cpt=0;
            while(it.hasNext())
            {
                // Add info from parameter
                SOAPCallParameter param = (SOAPCallParameter)it.next();
                TOMA.log(TOMA.ALL,"SOAP: adding parameter "+param.toString());
                // Every configured name gets the ns1: prefix.
                if(param.getParameterType()==SOAPCallParameter.USER_PARAM)
                {
                    call.addParameter("ns1:"+ param.getParameterName(), XMLType.XSD_STRING, ParameterMode.IN);
                    args[cpt] = user;
                }
                else if(param.getParameterType()==SOAPCallParameter.PASSWORD_PARAM)
                {
                    call.addParameter("ns1:"+ param.getParameterName(), XMLType.XSD_STRING, ParameterMode.IN);
                    args[cpt] = pwd;
                }
                else if(param.getParameterType()==SOAPCallParameter.STRINGDOCUMENT_PARAM)
                {
                    // The document is read from filename, so this entry needs a real file path.
                    call.addParameter("ns1:"+ param.getParameterName(), XMLType.XSD_STRING, ParameterMode.IN);
                    // STRINGDOCUMENT_PARAM sends the file's parsed and reserialized XML as a string,
                    // not as raw bytes.
                    Document doc = XMLHelper.readDocument(filename);
                    args[cpt] = XMLHelper.getDocumentAsString(doc);
                }
                else if(param.getParameterType()==SOAPCallParameter.DATAHANDLERDOCUMENT_PARAM)
                {
                    // The file is sent as an attachment wrapped in a FileDataSource, with its type
                    // mapped to the DataHandler QName.
                    DataHandler dhData = new DataHandler(new FileDataSource(filename));
                    QName qnameAttachment = new QName(_target, "DataHandler");
                    // The serializer and deserializer factory classes are loaded on first use and
                    // cached in the static fields, so later calls on any instance skip
                    // Class.forName.
                    call.registerTypeMapping(dhData.getClass(), qnameAttachment,
                                             serializerFactoryClass == null ? (serializerFactoryClass =
                                                                             classForName("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory")) :
                                             serializerFactoryClass,
                                             deserializerFactoryClass == null ?
                                             (deserializerFactoryClass = classForName("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory")) :
                                             deserializerFactoryClass);

                    call.addParameter("ns1:"+ param.getParameterName(), qnameAttachment, ParameterMode.IN);
                    args[cpt] = dhData;
                }
                else if(param.getParameterType()==SOAPCallParameter.TRAININGCODE_PARAM)
                {
                    call.addParameter("ns1:"+ param.getParameterName(), XMLType.XSD_STRING, ParameterMode.IN);
                    args[cpt] = code;
                }
                else if(param.getParameterType()==SOAPCallParameter.CONSTANT_PARAM)
                {
                    call.addParameter("ns1:"+ param.getParameterName(), XMLType.XSD_STRING, ParameterMode.IN);
                    args[cpt] = param.getConstantValue();
                }
                // cpt advances for every entry, so an entry of an unmatched type keeps its slot
                // and leaves it null.
                cpt++;
            }
        }
        else
        {
            // No Call Parameters element => use default parameters
            TOMA.log(TOMA.ALL,"SOAP: No CallParameters element, using default parameters");
            // The default layout always sends the file named by filename as the third argument.
            DataHandler dhData = new DataHandler(new FileDataSource(filename));
            QName qnameAttachment = new QName(_target, "DataHandler");
            call.registerTypeMapping(dhData.getClass(), qnameAttachment,
                                     serializerFactoryClass == null ? (serializerFactoryClass =
                                                                     classForName("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory")) :
                                     serializerFactoryClass,
                                     deserializerFactoryClass == null ?
                                     (deserializerFactoryClass = classForName("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory")) :
                                     deserializerFactoryClass);
    
            // Default parameter names carry no namespace prefix, unlike the configured ones.
            call.addParameter("user", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("pwd", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("data", qnameAttachment, ParameterMode.IN);

            args[0] = user;
            args[1] = pwd;
            args[2] = dhData;
            
        }
        return args;
    }
    
    
    
    
    
    

    /**
     * Asks the service for an attachment using only user and pwd, and writes it to filename.
     * Returns true only when a DataHandler arrives and is written without error.
     */
    public boolean extract(String user, String pwd, String filename)
    {
        boolean ok = false;
        // --- initialize the SOAP request-call --- //
        Service service = new Service();
        Call call = null;
        try
        {
            call = (Call) service.createCall();
        }
        catch (ServiceException ex)
        {
            TOMA.log(TOMA.SEVERE, "ServiceException: " + ex.getMessage());
            return false;
        }

        try
        {
            call.setTargetEndpointAddress(new java.net.URL(_url));
        }
        catch (java.net.MalformedURLException ex)
        {
            TOMA.log(TOMA.SEVERE, "MalformedURLException for url=" + _url + ": " + ex.getMessage());
            return false;
        }

        call.setOperationName(new QName(_target, _method));

        Vector elems = new Vector();

        QName qnameAttachment = new QName(_target, "DataHandler");
        // Unlike setParameters, this also caches the DataHandler class itself and registers the
        // mapping before any argument exists.
        call.registerTypeMapping(dataHandlerClass == null ?
                                 (dataHandlerClass = classForName("javax.activation.DataHandler")) :
                                 dataHandlerClass, qnameAttachment,
                                 serializerFactoryClass == null ? (serializerFactoryClass =
                                                                 classForName("org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory")) :
                                 serializerFactoryClass,
                                 deserializerFactoryClass == null ?
                                 (deserializerFactoryClass = classForName("org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory")) :
                                 deserializerFactoryClass);

        call.setReturnType(qnameAttachment); 

        call.addParameter("user", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("pwd", XMLType.XSD_STRING, ParameterMode.IN);

        // Two arguments, matching the two declared parameters in order.
        Object[] args = new Object[2];
        args[0] = user;
        args[1] = pwd;

        // --- invoke the request-call and output the response --- //
        Object o = null;
        try
        {
            o = call.invoke(args);
        }
        catch (Exception ex)
        {
            TOMA.log(TOMA.SEVERE, "There was an error during soap extract invocation");
            TOMA.log(TOMA.SEVERE, "exception: " + ex.getClass().getName() + ", message=" + ex.getMessage());
            ex.printStackTrace();
        }

        // ok is set only once the reply is known to be an attachment; any other reply leaves it
        // false.
        if (o != null && o instanceof javax.activation.DataHandler)
        {
            ok = true;
            DataHandler dh = (javax.activation.DataHandler) o;
            String name = ((javax.activation.DataHandler) o).getName();
            TOMA.log(TOMA.WARNING, "echoFile, result=" + name);

            // write the attachment to the file
            try
            {
                // Opening the stream creates or overwrites filename.
                java.io.FileOutputStream fout = new java.io.FileOutputStream(filename);
                try
                {
                    dh.writeTo(fout);
                    fout.flush();
                }
                finally
                {
                    fout.close();
                }
                TOMA.log(TOMA.WARNING, "-> result copied to file " + filename + " correctly");
            }
            catch (Exception ex)
            {
                TOMA.log(TOMA.WARNING, "Exception while writing to file: " + ex.getMessage());
                // A write failure returns false even though a reply was received.
                return false;
            }

        }
        else
        {
            TOMA.log(TOMA.SEVERE, "extract, result null or not a DataHandler");
        }
        return ok;
    }

    /**
     * Used from DataHandler methods
     */
    static Class classForName(String className)
    {
        try
        {
            // Turns a missing class into NoClassDefFoundError, an Error, so callers need no
            // checked exception handling.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static and lazily filled, so they are shared by all SOAPClient instances; concurrent first
     * use may load a class twice, with the same result.
     */
    static Class serializerFactoryClass;
    static Class deserializerFactoryClass;
    static Class dataHandlerClass;

}
