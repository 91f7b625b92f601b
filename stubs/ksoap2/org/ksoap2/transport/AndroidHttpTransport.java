// Stand-in for the ksoap2 client library, which no registry serves: only what the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * POSTs an envelope to a SOAP 1.1 service over HTTP and reads its answer into the envelope.
 */
public class AndroidHttpTransport {

    private final String url;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.requestBytes();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // a fault comes with an error status; its text is the better message
                if (connection.getErrorStream() != null) {
                    envelope.parseResponse(connection.getErrorStream());
                }
                throw new IOException("HTTP " + code);
            }
            envelope.parseResponse(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
