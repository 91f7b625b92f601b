// Stand-in for the ksoap2 client library, which no registry serves: only what the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a SOAP body: a request's method with its parameters, or an element of the answer
 * whose properties are its child elements (a child with only text is that text, one with children
 * or none at all is a SoapObject).
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }
}
