/*
 * Calls the Syrecos encoding SOAP service at a fixed router URL through Apache SOAP RPC calls.
 * deleteAndEncode and testEncoding build the same call: target urn:ixredex.SyrecosEncoding, string
 * user and pwd parameters, and the file as a DataSource. They differ only in the remote method
 * they name and in how they read the response. The first maps the response to a status string, the
 * second to the lines of a returned attachment. The static Class fields are filled on first use
 * through loadClass and shared by both methods.
 */
package ixredex.toma.external;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.soap.Fault;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

/**
 * This class aims at contacting Syrecos webservice from TOMA.
**/

public class SyrecosEncodingClient {
  /**
   * Loaded lazily on first use and reused by later calls in both methods.
   */
  static Class classString;
  static Class classDataSource;
    
  /**
   * Publishes a XML file.
   */
  public String deleteAndEncode(String user, String pwd, String filename) {
    String result=null;
    try {
      Call call=new Call();
      String target="urn:ixredex.SyrecosEncoding";
      call.setTargetObjectURI(target);
      String method="deleteAndEncode";
      call.setMethodName(method);
      
      Vector params=new Vector();
      String encoding="http://schemas.xmlsoap.org/soap/encoding/";
      // The conditional loads java.lang.String only when classString is still null, stores it, and
      // reuses the cached value afterwards.
      Parameter userParam=new Parameter("user", (classString==null ? (classString=loadClass("java.lang.String")) : classString), user, encoding);
      params.add(userParam);
      Parameter pwdParam=new Parameter("pwd", (classString==null ? (classString=loadClass("java.lang.String")) : classString), pwd, encoding);
      params.add(pwdParam);
      // il faut un DataSource et pas un InputStream
      FileDataSource data=new FileDataSource(filename);
      // The declared type is the DataSource interface rather than FileDataSource, so the file is
      // serialized as a DataSource attachment.
      Parameter dataParam=new Parameter("data", (classDataSource == null ? (classDataSource=loadClass("javax.activation.DataSource")) : classDataSource), data, encoding);
      params.add(dataParam);
      call.setParams(params);

      URL router=new URL("https://soap-router.example:8085/soap/servlet/rpcrouter");

      Response response=call.invoke(router,target);
        // A SOAP fault and a thrown exception both yield null.
        if (response.generatedFault()) {
          result=null;
        } else {
          Parameter param=response.getReturnValue();
          if (param!=null) {
            // une valeur de retour vide ou absente est consideree comme un encodage correct
            result=(String)(param.getValue());
            // A non-empty reply such as an error text is returned unchanged, while null or ""
            // becomes "ok".
            if ((result==null) || (result.equals(""))) {
              result="ok";
            }
          } else {
            // A response with no return parameter at all is also treated as success.
            result="ok";
          }
        }
    } catch (Exception ex) {
      ex.printStackTrace();
      result=null;
    }
    return result;
  }
  
  /**
   * Tests the encoding of a file and returns the lines of the response.
  **/
  public Vector testEncoding(String user, String pwd, String filename) {
    Vector lines=new Vector();
    try {
      Call call=new Call();
      String target="urn:ixredex.SyrecosEncoding";
      call.setTargetObjectURI(target);
      // Same parameters as deleteAndEncode, but the remote method differs and the reply is read as
      // attachment lines instead of a string.
      String method="testDeleteAndTestAttributes";
      call.setMethodName(method);
      
      Vector params=new Vector();
      String encoding="http://schemas.xmlsoap.org/soap/encoding/";
      Parameter userParam=new Parameter("user", (classString==null ? (classString=loadClass("java.lang.String")) : classString), user, encoding);
      params.add(userParam);
      Parameter pwdParam=new Parameter("pwd", (classString==null ? (classString=loadClass("java.lang.String")) : classString), pwd, encoding);
      params.add(pwdParam);
      FileDataSource data=new FileDataSource(filename);
      Parameter dataParam=new Parameter("data", (classDataSource == null ? (classDataSource=loadClass("javax.activation.DataSource")) : classDataSource), data, encoding);
      params.add(dataParam);
      call.setParams(params);

      URL router=new URL("https://soap-router.example:8085/soap/servlet/rpcrouter");

      Response response=call.invoke(router,target);
        if (response.generatedFault()) {
          // A fault adds this marker line and writes the response, the fault and its fault string
          // to a file named soap_error in the working directory, replacing any earlier content.
          lines.add("SOAP.problem");
          try {
            FileWriter writer=new FileWriter("soap_error");
            writer.write("Response: "+response.toString()+"\n");
            Fault f=response.getFault();
            writer.write("Fault: "+f.toString()+"\n");
            writer.write("Fault string: "+f.getFaultString()+"\n");
            writer.flush();
            writer.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          Parameter param=response.getReturnValue();
          if (param!=null) {
            // The return value must be a DataHandler; anything else throws ClassCastException,
            // which the outer catch handles.
            DataHandler handler=(DataHandler)(param.getValue());
            InputStream in=handler.getInputStream();
            InputStreamReader reader=new InputStreamReader(in);
            BufferedReader r=new BufferedReader(reader);
            try {
              String line=null;
              // Reads with the platform default charset until end of stream. The finally block
              // closes the reader even if a read fails.
              do {
                line=r.readLine();
                if (line!=null) {
                  lines.add(line);
                }
              } while (line!=null);
            } finally {
              r.close();
            }
          }
        }
    } catch (Exception ex) {
      ex.printStackTrace();
      // Any exception appends this marker, so the vector may hold some response lines followed by
      // it.
      lines.add("SyrecosEncodingClient.problem");
    }
    return lines;
  }
  
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      // Turns the checked exception into an Error, so the call can appear inside the Parameter
      // constructor expressions without a try block of its own.
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }
}
