/*
 * Single completion hook for an ad flow, taking no arguments and returning nothing.
 */
package app.ads2;

public interface AdCallback {
    void onComplete();
}
