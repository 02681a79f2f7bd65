package f6;

/**
 * The project's own null check kept under this name.
 */
public final class g_2 {

    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
