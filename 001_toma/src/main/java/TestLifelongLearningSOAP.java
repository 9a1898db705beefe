/*
 * A command-line test harness that builds a SOAP "Import" call and hands it to SOAPClient. main
 * passes its first three arguments to testImport as user ID, password and file name. testImport
 * prints namespace settings, builds three call parameters, and prints the client's boolean result.
 * Import only echoes its inputs, with the password masked.
 */
import ixredex.toma.external.SOAPCallParameter;
import ixredex.toma.external.SOAPClient;

import java.util.Vector;

/**
 * Test SOAP client implementation
 */
public class TestLifelongLearningSOAP {
	public static void main(String[] argv) {
		// With fewer than three arguments nothing runs; any arguments past the third are ignored.
		if(argv.length > 2) {
			TestLifelongLearningSOAP test = new TestLifelongLearningSOAP();
			
			test.testImport(argv[0], argv[1], argv[2]);
		}
	}
	
	public boolean testImport(String UserID, String Password, String filename)
	{
		// the password is masked so it never ends up in the console output
		System.out.println("Import called with UserID=" + UserID + ", Password=" + "****" + ", filename=" + filename);
		
		System.out.println("NSPREFIX_SCHEMA_XSD=xsd");
		System.out.println("NSPREFIX_SCHEMA_XSI =xsi");
		System.out.println("NSPREFIX_SOAP_ENCODING =soapenc");
		System.out.println("NSPREFIX_SOAP_ENVELOPE =soapenv");
		System.out.println("NSURI_SCHEMA_XSD =http://www.w3.org/2001/XMLSchema");
		System.out.println("NSURI_SCHEMA_XSI =http://www.w3.org/2001/XMLSchema-instance");
		System.out.println("NSURI_SOAP_ENCODING =http://schemas.xmlsoap.org/soap/encoding/");
		System.out.println("NSURI_SOAP_ENVELOPE =http://schemas.xmlsoap.org/soap/envelope/");
		System.out.println("NSURI_SOAP_NEXT_ACTOR =http://schemas.xmlsoap.org/soap/actor/next");
		
		String url = "http://training-portal.example/webservices_disabled/lwted.asmx";
        String target = "http://tempuri.org/";
		String method = "Import";
		String soapAction = "http://tempuri.org/Import";
		
		// The parameters are added in the order user, password, XML document, and each pairs a
		// SOAPCallParameter kind constant with a name.
		Vector callParameters = new Vector();
		
		SOAPCallParameter param1 = new SOAPCallParameter(SOAPCallParameter.USER_PARAM, "UserID");
		callParameters.add(param1);
		SOAPCallParameter param2 = new SOAPCallParameter(SOAPCallParameter.PASSWORD_PARAM, "Password");
		callParameters.add(param2);
		SOAPCallParameter param3 = new SOAPCallParameter(SOAPCallParameter.STRINGDOCUMENT_PARAM, "XML");
		callParameters.add(param3);
		
		SOAPClient client = new SOAPClient(url, target, method, soapAction);
		// The file name goes to the client next to the parameter list, and the result is only
		// printed.
		boolean result = client.deleteAndEncodeBoolean(UserID, Password, filename, callParameters);
		
		System.out.println("TestLifelongLearningSOAP call result=" + result );
		
		// Returns true whatever the call result was.
		return(true);
	}
	
	public boolean Import(String UserID, String Password, String XML)
	{
		// the password is masked so it never ends up in the console output
		System.out.println("Import called with UserID=" + UserID + ", Password=" + "****" + ", XML=" + XML);
		
		// Returns true without making any call.
		return(true);
	}

}
