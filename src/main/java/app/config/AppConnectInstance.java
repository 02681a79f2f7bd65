package app.config;

import android.content.Context;
import android.util.Log;

import registry.InstanceRegistry;

public abstract class AppConnectInstance {

    /**
     * Returns the default instance, or {@code null} (logging a warning) if none has been registered yet.
     *
     * @return the default instance, or {@code null}
     */
    public static AppConnectInstance getDefaultInstance() {
        // Read under the shared registry lock; callers must handle a null result, since the
        // warning only logs.
        synchronized (InstanceRegistry.lock) {
            AppConnectInstance instance = (AppConnectInstance) InstanceRegistry.instances.get("DEFAULT_INSTANCE");
            if (instance == null) {
                Log.w("AGConnectInstance", "please call `initialize()` first");
            }
            return instance;
        }
    }

    /**
     * Returns the options of this instance.
     */
    public abstract AppOptions getOptions();

    /**
     * Returns the context of this instance.
     */
    public abstract Context getContext();
}
