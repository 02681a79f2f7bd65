package app.errors;

import app.platform.PlatformSupport;
import app.util.NullChecks;

public class ThrowableSuppressor extends PlatformSupport {

    @Override
    public final void addSuppressedException(Throwable cause, Throwable exception) {
        // Both arguments must be non-null. exception is attached as suppressed on cause.
        NullChecks.checkParameter(cause, "cause");
        NullChecks.checkParameter(exception, "exception");
        cause.addSuppressed(exception);
    }

}
