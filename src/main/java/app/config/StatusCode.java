/*
 * Wraps an int status value with value-based equality, so a status built with new StatusCode(2)
 * equals TWO. Five predefined constants cover the values 0 to 4.
 */
package app.config;

import java.util.Objects;

public final class StatusCode {

    // Predefined Statuses
    public final static StatusCode ZERO = new StatusCode(0);
    public final static StatusCode ONE = new StatusCode(1);
    public final static StatusCode TWO = new StatusCode(2);
    public final static StatusCode THREE = new StatusCode(3);
    public final static StatusCode FOUR = new StatusCode(4);

    public final int value;

    /**
     * Any int is accepted; nothing limits values to the predefined range.
     */
    public StatusCode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison keeps equals symmetric because the class is final.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StatusCode that = (StatusCode) obj;
        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // Hashes only value, consistent with equals.
        return Objects.hash(value);
    }
}
