/*
 * Fetches a count from a SOAP web service on a background thread and hands it back on the main
 * thread. The constructor builds a SOAP 1.1 request for the getCountEnglishSpeaking method, calls
 * the service, parses the primitive reply as an int and posts it to the callback. A null reply or
 * any failure yields 0.
 */
package com.pelneto.sample.asyntask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CountEnglishSpeakingTask {
    /**
     * Serves both as the SOAP method name and, appended to the namespace, as the SOAP action.
     */
    private String API = "getCountEnglishSpeaking";
    private CallBackTask mCallBackTask;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBackTask {
        void value(int count);
    }

    public CountEnglishSpeakingTask(final CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;

        API = "getCountEnglishSpeaking";

        executor.execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", API);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // The dotNet flag switches ksoap2 to the serialization style expected by
                    // .NET-hosted services such as this .asmx endpoint.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE("http://vocabservice.example/webservice.asmx?WSDL");
                    androidHttpTransport.call("http://tempuri.org/" + API, envelope);
                    SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                    if (result != null) {
                        count = Integer.parseInt(result.toString());
                    }
                } catch (Exception e) {
                    Log.e("LOI CountTopicTask", e.toString());

                }
                // Copied into a final local so the anonymous Runnable posted to the main-thread
                // handler can capture it.
                final int finalCount = count;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBackTask.value(finalCount);
                    }
                });
            }
        });
        // Shutting down after queuing still lets the one request finish, then releases the worker
        // thread.
        executor.shutdown();


    }


}
