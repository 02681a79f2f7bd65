/*
 * Iterates from first towards last by step, stopping after the value equal to last is returned;
 * the sign of step sets the direction.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
  public final int step;
  public final int end;
  public boolean hasNextValue;
  public int nextValue;

  public IntProgressionIterator(int first, int last, int step) {
    this.step = step;
    this.end = last;
    // Empty when first is already past last: for step 1, first 3 and last 1 gives no values.
    this.hasNextValue = step > 0 ? first <= last : first >= last;
    this.nextValue = this.hasNextValue ? first : last;
  }

  @Override public final boolean hasNext() {
    return hasNextValue;
  }

  @Override public final int nextInt() {
    int value = nextValue;
    if (value == end) {
      if (!hasNextValue) {
        throw new NoSuchElementException();
      }
      hasNextValue = false;
    } else {
      nextValue = value + step;
    }
    return value;
  }
}
