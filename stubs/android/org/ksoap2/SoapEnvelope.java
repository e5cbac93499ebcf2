// Stand-in for the ksoap2 library's SoapEnvelope, which no package registry serves:
// a SOAP 1.1 envelope that holds the outgoing method element and the parsed reply body.
package org.ksoap2;

import org.w3c.dom.Element;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    public Object bodyOut;
    public Element bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
