// Stand-in for ksoap2's SoapSerializationEnvelope, which no package registry serves: writes the
// request envelope and reads the one result element of the reply as a SoapPrimitive.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>" + ((SoapObject) bodyOut).toXml()
                + "</v:Body></v:Envelope>";
    }

    /** The text of the single result element inside the reply's wrapper element; a Fault throws. */
    public Object getResponse() throws SoapFault {
        Element wrapper = firstElement(bodyIn);
        if (wrapper == null) {
            return null;
        }
        if ("Fault".equals(wrapper.getLocalName())) {
            Node faultstring = wrapper.getElementsByTagName("faultstring").item(0);
            throw new SoapFault(faultstring == null ? wrapper.getTextContent() : faultstring.getTextContent());
        }
        Element result = firstElement(wrapper);
        return result == null ? null : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(),
                result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
