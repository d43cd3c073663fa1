/*
 * Every call builds and sends its request on one shared background thread, then posts the reply
 * text back through a Handler bound to the main looper. Callers such as the feed tasks parse that
 * text themselves.
 */
package com.pelneto.sample.asyntask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls the SOAP service in the background, in order, with parameters as name, value pairs; the
 * result, null when the call fails, reaches the callback on the main thread.
 */
public class SoapCall {
    /**
     * One thread for all calls means a slow request delays every later one, and replies come back
     * in the order the calls were made.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Result {
        void value(String result);
    }

    public static void call(final String api, final Result callback, final String... parameters) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String value = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", api);
                // Pairs are read two at a time; an odd count makes the last name reach past the
                // array, which the catch below turns into a null result.
                for (int i = 0; i < parameters.length; i += 2) {
                    request.addProperty(parameters[i], parameters[i + 1]);
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2 to encode the request the way .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                new HttpTransportSE("http://vocabservice.example/webservice.asmx?WSDL").call("http://tempuri.org/" + api, envelope);
                value = envelope.getResponse().toString();
            } catch (Exception e) {
                Log.e("LOI " + api, e.toString());
            }
            final String result = value;
            // A null callback, as ProfileActivity passes for likes, makes the call fire and
            // forget.
            if (callback != null) {
                handler.post(() -> callback.value(result));
            }
        });
    }
}
