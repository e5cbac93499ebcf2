// Stand-in for ksoap2's SoapObject: the method element of a SOAP call and its parameters, in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** Writes the method element as ksoap2 does with dotNet: unprefixed parameters typed by their values' classes. */
    String toXml() {
        StringBuilder xml = new StringBuilder("<").append(name).append(" xmlns=\"").append(escape(namespace))
                .append("\" id=\"o0\" c:root=\"1\">");
        for (PropertyInfo p : properties) {
            xml.append('<').append(p.name);
            if (p.value == null) {
                xml.append(" i:null=\"true\" />");
                continue;
            }
            String type = p.value instanceof Long ? "long" : p.value instanceof Integer ? "int"
                    : p.value instanceof Boolean ? "boolean" : p.value instanceof Double ? "double" : "string";
            xml.append(" i:type=\"d:").append(type).append("\">").append(escape(p.value.toString()))
                    .append("</").append(p.name).append('>');
        }
        return xml.append("</").append(name).append('>').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
