package app.config;

import android.content.Context;

/**
 * Configuration source for an instance; getValue looks up a named parameter by key.
 */
public interface AppOptions {

    /**
     * Returns the app ID.
     */
    String getAppId();

    /**
     * Returns a context.
     */
    Context getContext();

    /**
     * Returns a value for a given key (parameter name).
     *
     * @param key The name of required parameter.
     */
    String getValue(String key);

    /**
     * Returns the status code.
     */
    StatusCode getStatusCode();
}
