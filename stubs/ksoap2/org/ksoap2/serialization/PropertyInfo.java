// Stand-in for the ksoap2 client library, which no registry serves: only what the app calls.
package org.ksoap2.serialization;

/**
 * One named parameter of a SOAP request.
 */
public class PropertyInfo {

    String name;
    Object value;
    Class<?> type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }
}
