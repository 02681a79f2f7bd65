/*
 * Groups decoder entries by string key and finds which resource classes can be decoded from a
 * given data class. The keys list records the order in which keys were first requested, and
 * findHandlers walks keys in that order, so its results follow it.
 */
package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class HandlerRegistry {

  public final ArrayList keys = new ArrayList();
  public final HashMap handlersByKey = new HashMap();

  public final synchronized List<Entry<?, ?>> listFor(String key) {
    if (!keys.contains(key)) {
      keys.add(key);
    }

    List<Entry<?, ?>> handlers = (List<Entry<?, ?>>) handlersByKey.get(key);
    if (handlers == null) {
      handlers = new ArrayList<>();
      handlersByKey.put(key, handlers);
    }
    // Returns the live list stored in the map, so entries the caller adds are seen by later
    // findHandlers calls.
    return handlers;
  }

  public final synchronized <T, R> ArrayList<Class<R>> findHandlers(Class<T> dataClass, Class<R> resourceClass) {
    ArrayList<Class<R>> result = new ArrayList<>();
    for (String key : (ArrayList<String>) keys) {
      List<Entry<?, ?>> handlers = (List<Entry<?, ?>>) handlersByKey.get(key);
      if (handlers == null) {
        continue;
      }
      for (Entry handler : handlers) {
          // Example: an entry from InputStream to Bitmap matches
          // findHandlers(FileInputStream.class, Object.class) and adds Bitmap once, even if
          // several keys hold such entries.
          boolean handles = handler.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(handler.resourceClass);
          if (handles && !result.contains(handler.resourceClass)) result.add(handler.resourceClass);
      }
    }

    return result;
  }

  /** Holds type information and an associated decoder. */
  public static final class Entry<T, R> {
    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    public final ResourceDecoder<T, R> decoder;

    public Entry(
            Class<T> dataClass,
            Class<R> resourceClass,
            ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }
  }
}
