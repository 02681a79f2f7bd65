/*
 * Wraps a string value with an optional attribute map. The no-argument constructor stores an empty
 * AtomicReference and an empty ArrayMap, while the String-only constructor leaves attributes null;
 * getValue unwraps either form to a String.
 */
package registry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class Options{
    public final Serializable value;
    public Map attributes;

    public Options() {
        value       = new AtomicReference<String>();
        attributes  = new androidx.collection.ArrayMap<>();
    }

    public Options(String value) {
        this.value = value;
    }


    public Options(String value, HashMap options) {
        this.value      = value;
        this.attributes = options;
    }

    public final String getValue() {
        return value instanceof AtomicReference ? ((AtomicReference<String>) value).get() : (String) this.value;
    }

    public final Map getAttributes() {
        return this.attributes;
    }
}
