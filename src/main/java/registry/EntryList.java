package registry;

import java.util.ArrayList;

public final class EntryList {
  /**
   * Raw list, so element types are not checked; readers must cast.
   */
  public final ArrayList entries = new ArrayList();

  /**
   * Holds a data class and its associated encoder.
   *
   * @param <Z> The type of data associated with this entry.
   */
  public static final class Entry<Z> {
    /**
     * Pairs a data class with the encoder used for it.
     */
    public final Class<Z> dataClass;
    public final com.bumptech.glide.load.Encoder<Z> encoder;

    public Entry(Class<Z> dataClass, com.bumptech.glide.load.Encoder<Z> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }
}
