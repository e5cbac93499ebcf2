// Stand-in for ksoap2's HttpTransportSE, which no package registry serves: posts a SOAP 1.1
// envelope over HttpURLConnection and parses the reply's Body into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private static final int TIMEOUT = 20000;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        // Unlike ksoap2, which writes any SoapEnvelope through its own XML serializer, this stub
        // accepts only a SoapSerializationEnvelope and sends its toXml string. Any other envelope
        // type throws ClassCastException.
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Connection", "close");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document reply = factory.newDocumentBuilder().parse(in);
                // Here bodyIn holds the raw DOM Body element, where ksoap2 would parse the body
                // into its own objects.
                envelope.bodyIn = (org.w3c.dom.Element) reply.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            } catch (Exception e) {
                throw new IOException("HTTP request failed, HTTP status: " + status, e);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
