package util;

/**
 * Supplies a nanosecond counter, wall-clock milliseconds and elapsed real time.
 */
public interface Clock {
    long nanoTime();
    long currentTimeMillis();
    long elapsedRealtime();
}
