/*
 * Stand-in for the remote training-offer web service, written for this project.
 * It answers SOAP 1.1 rpc calls on any path of http://localhost:<port>/ from the trainings it keeps
 * by training code: deleteAndEncode, deleteTraining, extract and the portal's Import.
 * Any user and password are accepted.
 */
package stubs.trainingservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The training-offer web service: <code>main [port]</code> serves it on localhost (default port 8088).
 */
public class TrainingOfferService implements HttpHandler {
	/** Children a training must have to be encoded (TED's mandatory ones, and the code it is kept by). */
	static final String[] REQUIRED = {"organism", "title", "code", "modeOfOrganization", "language", "level",
			"beginValidityDate", "endValidityDate"};
	static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<soapenv:Body>%s</soapenv:Body></soapenv:Envelope>";

	/** Trainings by code, in the order they came. */
	final Map<String, Element> trainings = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new TrainingOfferService());
		server.start();
		System.out.println("Training-offer stand-in listening on http://localhost:" + port + "/");
	}

	/**
	 * Reads the call (text/xml, or multipart/related with the envelope first and one attachment) and
	 * answers it; any failure becomes a SOAP fault.
	 */
	public void handle(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
		String attachment = null;
		if (type != null && type.startsWith("multipart/")) {
			String[] parts = body.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")));
			body = content(parts[1]);
			attachment = content(parts[2]);
		}
		String answer;
		byte[] document = null;
		int status = 200;
		try {
			Element call = child(child(parse(new InputSource(new ByteArrayInputStream(body.getBytes(ISO_8859_1))))
					.getDocumentElement(), "Body"), null);
			String method = call.getNodeName().substring(call.getNodeName().indexOf(':') + 1);
			String result = "<" + method + "Return xsi:type=\"xsd:boolean\">%s</" + method + "Return>";
			if (method.equals("deleteAndEncode")) {
				document = write(encode(parse(new InputSource(new ByteArrayInputStream(attachment.getBytes(ISO_8859_1))))));
			} else if (method.equals("deleteTraining")) {
				result = String.format(result, trainings.remove(text(call, "code")) != null);
			} else if (method.equals("extract")) {
				document = write(extract());
			} else if (method.equals("Import")) {
				Document report = encode(parse(new InputSource(new StringReader(text(call, "XML")))));
				result = String.format(result, text(report.getDocumentElement(), "Result"));
			} else {
				throw new IllegalArgumentException("unknown method " + method);
			}
			if (document != null) {
				result = "<" + method + "Return href=\"cid:document\"/>";
			}
			answer = "<" + method + "Response>" + result + "</" + method + "Response>";
		} catch (Exception ex) {
			status = 500;
			answer = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ ex.toString().replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soapenv:Fault>";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(String.format(ENVELOPE, answer).getBytes(UTF_8));
		if (document == null) {
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		} else {
			exchange.getResponseHeaders().set("Content-Type",
					"multipart/related; type=\"text/xml\"; start=\"<envelope>\"; boundary=\"part\"");
			byte[] envelope = out.toByteArray();
			out.reset();
			out.write("--part\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Id: <envelope>\r\n\r\n".getBytes(UTF_8));
			out.write(envelope);
			out.write("\r\n--part\r\nContent-Type: application/octet-stream\r\nContent-Id: <document>\r\n\r\n".getBytes(UTF_8));
			out.write(document);
			out.write("\r\n--part--\r\n".getBytes(UTF_8));
		}
		exchange.sendResponseHeaders(status, out.size());
		exchange.getResponseBody().write(out.toByteArray());
		exchange.close();
	}

	/**
	 * Keeps the trainings of a TED document by code, replacing those of the same code, unless one of
	 * them lacks a required element. Returns the encoding report: Result, and a MissingElement for
	 * each element lacking.
	 */
	Document encode(Document ted) throws Exception {
		Document report = parse(new InputSource(new StringReader("<Encoding/>")));
		Element root = report.getDocumentElement();
		for (Node n = ted.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			for (String name : REQUIRED) {
				if (n instanceof Element && child((Element) n, name) == null) {
					Element missing = add(root, "MissingElement", null);
					add(missing, "ElementName", name);
					add(missing, "ParentName", n.getNodeName());
					add(missing, "ParentIdName", "key");
					add(missing, "ParentIdValue", ((Element) n).getAttribute("key"));
				}
			}
		}
		boolean ok = child(root, "MissingElement") == null;
		if (ok) {
			for (Node n = ted.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					trainings.put(text((Element) n, "code"), (Element) n);
				}
			}
		}
		add(root, "Result", String.valueOf(ok));
		return report;
	}

	/**
	 * The trainings kept, as a TED document: courses, then programmes.
	 */
	Document extract() throws Exception {
		Document ted = parse(new InputSource(new StringReader("<ted/>")));
		for (String name : new String[] {"trainingCourse", "trainingProgramme"}) {
			for (Element training : trainings.values()) {
				if (training.getNodeName().equals(name)) {
					ted.getDocumentElement().appendChild(ted.importNode(training, true));
				}
			}
		}
		return ted;
	}

	static Document parse(InputSource in) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	static byte[] write(Document doc) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toByteArray();
	}

	/** The content of a MIME part: after its headers, without the line end before the next boundary. */
	static String content(String part) {
		return part.substring(part.indexOf("\r\n\r\n") + 4, part.lastIndexOf("\r\n"));
	}

	/** The first child element whose name, without prefix, is <code>name</code> (any, if null). */
	static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || n.getNodeName().replaceAll(".*:", "").equals(name))) {
				return (Element) n;
			}
		}
		return null;
	}

	static String text(Element parent, String name) {
		return child(parent, name).getTextContent().trim();
	}

	static Element add(Element parent, String name, String text) {
		Element el = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
		if (text != null) {
			el.setTextContent(text);
		}
		return el;
	}
}
