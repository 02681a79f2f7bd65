/*
 * Process-wide map; HashMap is not thread-safe, so every access must synchronize on lock.
 */
package registry;

import java.util.HashMap;

/**
 * Named instances shared by the app, read and written under lock.
 */
public final class InstanceRegistry {
    public static final Object lock = new Object();
    public static final HashMap<String, Object> instances = new HashMap<>();
}
