package androidx.activity;

/**
 * The project's own string helper kept under this name.
 */
public final class n_2 {

    public static String e(String first, String second) {
        return first + second;
    }
}
