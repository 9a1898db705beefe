/*
 * Calls a remote SOAP RPC service with a user name and password, and saves the binary attachment
 * it returns to a local file. If the service answers with a SOAP fault, the response, the fault
 * and its fault string go to a file named soap_error in the working directory instead. Any other
 * exception is only printed, so the caller gets no error signal. The String class used as the
 * parameter type is resolved once and cached in a static field.
 */
package ixredex.toma.external;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.soap.Fault;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

public class SyrecosExtractionClient{
    /**
     * The output file is only created when the call succeeds and returns a non-null DataHandler,
     * so in any other case an existing file of that name is left untouched.
     */
    public void extract(String user, String pwd, String filename) {
        try {
            Call call = new Call();
        
            // Set timeout time to one hour
            call.setTimeout(3600000);
        
            String targetObjectURI = "urn:ixredex.SyrecosExtraction";

            call.setTargetObjectURI(targetObjectURI);
            String methodName = "extract";
            call.setMethodName(methodName);
            Vector params = new Vector();
            String paramEncoding = "http://schemas.xmlsoap.org/soap/encoding/";
            // The first parameter fills stringClass if it is still null, and the second parameter
            // reuses that cached value.
            Parameter userParam = new Parameter("user",
                                                (stringClass == null) ?
                                                (stringClass = classForName("java.lang.String"))
                                                : stringClass, user,
                                                paramEncoding);
            params.add(userParam);
            Parameter pwdParam = new Parameter("pwd",
                                               (stringClass == null) ?
                                               (stringClass = classForName("java.lang.String"))
                                               : stringClass, pwd, paramEncoding);
            params.add(pwdParam);
            call.setParams(params);
            URL url = new URL("https://rpc-server.example:8085/soap/servlet/rpcrouter");
            
            // Blocks until the service answers or the one-hour timeout set above runs out.
            Response resp = call.invoke(url, targetObjectURI);
            if (!resp.generatedFault()) {
                Parameter ret = resp.getReturnValue();
                if(ret != null){
                    DataHandler handler = (DataHandler)ret.getValue();
                    if(handler != null){
                        InputStream in = handler.getInputStream();
                        try {
                        FileOutputStream fout = new FileOutputStream(filename);
                        try {
                        // A one-byte buffer means one read and one write per byte. The loop stops
                        // when read returns -1, and a return of 0 writes nothing.
                        byte[] b = new byte[1];
                        int i = 0;
                        do {
                            i=in.read(b);
                            if (i > 0) {
                                fout.write(b, 0, i);
                            }
                        } while (i!=-1);
                        fout.flush();
                        } finally {
                        fout.close();
                        }
                        } finally {
                        in.close();
                        }
                    }
                }
            }else{
                try{
                    // Each fault overwrites soap_error, so only the latest fault is kept.
                    FileWriter writer = new FileWriter("soap_error");
                    Fault fault;
                    writer.write("Response: " + resp.toString() + "\n");
                    fault = resp.getFault();
                    writer.write("Fault: " + fault.toString() + "\n");
                    writer.write("Fault string: " + fault.getFaultString() + "\n");
                    writer.flush();
                    writer.close();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Lazily resolved String class used for the SOAP parameter types
    static Class stringClass;

    /**
     * Wraps the checked ClassNotFoundException in an Error, so the conditional expressions in
     * extract need no try block of their own.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }    
}
