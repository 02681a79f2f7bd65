package registry;

import b6.u_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import o4.i_2;

import u3.k_2;

public final class LoadPathHolder {
  /**
   * One shared instance typed with Object.class throughout and an empty inner list; wildcards let
   * it be stored in cache under any key.
   */
  public static final u3.u_2<?, ?, ?> emptyPath = new u3.u_2<>(
          Object.class, Object.class, Object.class,
          Collections.singletonList(
                  new k_2(
                          Object.class,
                          Object.class,
                          Object.class,
                          Collections.emptyList(),
                          new u_2(),
                          null)),
          null);

  public final s.b_2<i_2, u3.u_2<?, ?, ?>> cache = new s.b_2<>();

  /**
   * Holds at most one key; reads and swaps are atomic.
   */
  public final AtomicReference<i_2> key = new AtomicReference<>();
}
