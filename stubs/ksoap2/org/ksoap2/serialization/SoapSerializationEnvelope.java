// Stand-in for the ksoap2 client library, which no registry serves: only what the app calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the request's SOAP 1.1 envelope and reads the answer's body. With dotNet, each parameter
 * is a child element in the method's namespace, as .asmx services expect.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    SoapObject bodyOut;
    SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The method's result: the first child of the answer's response element.
     */
    public Object getResponse() {
        return bodyIn.getProperty(0);
    }

    /** The request, as the transport sends it. */
    public byte[] requestBytes() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo p : bodyOut.properties) {
            xml.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
                    .append("</").append(p.name).append('>');
        }
        xml.append("</").append(method).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the answer; a SOAP fault, or anything that is not an envelope, throws. */
    public void parseResponse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("not a SOAP envelope", e);
        }
        Element response = body == null ? null : firstElement(body.getFirstChild());
        if (response == null) {
            throw new IOException("empty SOAP body");
        }
        if ("Fault".equals(response.getLocalName()) && ENV.equals(response.getNamespaceURI())) {
            throw new IOException("SOAP fault: " + response.getTextContent().trim());
        }
        bodyIn = (SoapObject) read(response);
    }

    static Object read(Element element) {
        Element child = firstElement(element.getFirstChild());
        String text = element.getTextContent();
        if (child == null && text.length() > 0) {
            return text;
        }
        SoapObject so = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (; child != null; child = firstElement(child.getNextSibling())) {
            PropertyInfo p = new PropertyInfo();
            p.setName(child.getLocalName());
            p.setValue(read(child));
            so.addProperty(p);
        }
        return so;
    }

    static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
