/*
 * Holds one shared empty LoadPath and, per instance, a cache of load paths keyed by MultiClassKey.
 */
package registry;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public final class LoadPathHolder {
  /**
   * Uses Object for the data, resource and transcode types, with a single DecodePath that has no
   * decoders and a UnitTranscoder, which passes its input through unchanged.
   */
  public static final LoadPath<?, ?, ?> emptyPath = new LoadPath<>(
          Object.class, Object.class, Object.class,
          Collections.singletonList(
                  new DecodePath(
                          Object.class,
                          Object.class,
                          Object.class,
                          Collections.emptyList(),
                          new UnitTranscoder(),
                          null)),
          null);

  public final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new androidx.collection.ArrayMap<>();

  public final AtomicReference<MultiClassKey> key = new AtomicReference<>();
}
