package registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class EncoderRegistry {
  public final ArrayList entries = new ArrayList();

  /**
   * Returns the first encoder capable of encoding the given class or {@code null} if no such
   * encoder is known.
   *
   * @param dataClass The class of the data that will be encoded.
   * @param <Z> The type of the data that will be encoded.
   */
  @SuppressWarnings("unchecked")
  public final synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
    // The first match wins, so earlier entries take precedence; an entry for Object.class would
    // catch every class and hide any entry after it.
    for (int i = 0, size = entries.size(); i < size; i++) {
      // Every element must be an Entry, or this cast throws.
      Entry<?> entry = (Entry<?>) entries.get(i);
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    // Null means no registered class is a supertype of dataClass.
    return null;
  }

  /**
   * Holds type information and an associated encoder for data.
   *
   * @param <Z> The type of data associated with this encoder.
   */
  public static final class Entry<Z> {
    public final Class<Z> dataClass;
    public final ResourceEncoder<Z> encoder;

    public Entry(Class<Z> dataClass,  ResourceEncoder<Z> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }
}
