/* Stand-in for ksoap2's HttpTransportSE, which no registry serves: a SOAP 1.1 call over HTTP. */
package org.ksoap2.transport;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + envelope.bodyOut + "</soap:Body></soap:Envelope>").getBytes(UTF_8));
        // Only the text of the first ...Result element is kept here, or null if there is none;
        // ksoap2 parses the whole response envelope.
        Matcher result = Pattern.compile("<(\\w+)Result>(.*?)</\\1Result>", Pattern.DOTALL)
                .matcher(new String(connection.getInputStream().readAllBytes(), UTF_8));
        envelope.bodyIn = result.find() ? new SoapPrimitive(result.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")) : null;
    }
}
