/* Stand-in for ksoap2's SoapSerializationEnvelope, which no registry serves: a request and its result. */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored here, unlike in ksoap2's envelope.
     */
    public SoapSerializationEnvelope(int version) {}

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }
}
