/*
 * A single-method callback; the message is the only detail of the failure passed on.
 */
package app.ads2;

/**
 * Reports that the config or ad SDK data could not be loaded, with the reason.
 */
public interface ErrorCallback {
    void onLoadFailed(String errorMessage);
}
