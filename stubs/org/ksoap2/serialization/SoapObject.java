/* Stand-in for ksoap2's SoapObject, which no registry serves: a method call, written as its XML element. */
package org.ksoap2.serialization;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final StringBuilder properties = new StringBuilder();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        properties.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
        return this;
    }

    @Override
    public String toString() {
        return "<" + name + " xmlns=\"" + namespace + "\">" + properties + "</" + name + ">";
    }
}
