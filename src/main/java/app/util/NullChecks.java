/*
 * Holds one static check; callers pass the parameter's name so the message says which one was
 * null.
 */
package app.util;

public final class NullChecks {

    /**
     * Throws when a parameter declared non-null is null.
     */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
