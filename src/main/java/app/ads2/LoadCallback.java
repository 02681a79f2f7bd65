/*
 * Load result hook: success with no data, or an error message.
 */
package app.ads2;

public interface LoadCallback {
    void onSuccess();
    void onError(String error);
}
