/*
 * Immutable start, inclusive end and step of an integer range.
 */
package ranges;

/**
 * The ints from first to last, moving by step.
 */
public class IntProgression {
  public final int first;
  public final int last;
  public final int step;

  public IntProgression(int start, int endInclusive, int step) {
    this.first = start;
    this.last = endInclusive;
    this.step = step;
  }

  public boolean isEmpty() {
    // A step of 0 takes the descending test: (1, 5, 0) is empty, while (5, 1, -1) is not.
    return step > 0 ? first > last : first < last;
  }
}
