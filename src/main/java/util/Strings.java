/*
 * Tests whether a string is null or blank; whitespace-only strings such as "  " count as empty
 * because they are trimmed first.
 */
package util;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class Strings {

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    @EnsuresNonNullIf(expression = "#1", result = false)
    public static boolean isNullOrEmpty(String toTest) {
        return (toTest == null) || (toTest.trim().isEmpty());
    }
}
