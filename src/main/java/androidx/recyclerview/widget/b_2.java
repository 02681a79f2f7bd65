package androidx.recyclerview.widget;

/**
 * The project's own string helper kept under this name: a builder started with the given text.
 */
public final class b_2 {

    public static StringBuilder c(String initStr) {
        return new StringBuilder(initStr);
    }
}
