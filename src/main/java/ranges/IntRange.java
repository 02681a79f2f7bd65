/*
 * Inclusive range with step 1 whose equality treats every empty range as equal, e.g. 5..3 equals
 * EMPTY (1..0), and which gives all empty ranges hash -1 to match.
 */
package ranges;

public final class IntRange extends IntProgression {
  public static final IntRange EMPTY = new IntRange(1, 0);

  @Override public boolean equals(Object other) {
    if (other instanceof IntRange) {
      if ((isEmpty() && ((IntRange)other).isEmpty()) ||
          (first == ((IntRange)other).first && last == ((IntRange)other).last)) {
        return true;
      }
    }
    return false;
  }

  @Override public int hashCode() {
    return isEmpty() ? -1 : 31 * first + last;
  }

  @Override public boolean isEmpty() {
    return first > last;
  }

  @Override public String toString() {
    return first + ".." + last;
  }

  public IntRange(int start, int endInclusive) {
    super(start, endInclusive, 1);
  }
}
