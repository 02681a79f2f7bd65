package app.errors;

import app.platform.PlatformSupport;
import app.util.NullChecks;

public class ThrowableSuppressor extends PlatformSupport {

    @Override
    public final void addSuppressedException(Throwable throwable, Throwable throwable2) {
        // Both arguments must be non-null. throwable2 is attached as suppressed on throwable.
        NullChecks.checkParameter(throwable, "cause");
        NullChecks.checkParameter(throwable2, "exception");
        throwable.addSuppressed(throwable2);
    }

}
