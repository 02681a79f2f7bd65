package app.ads2;

/**
 * Reports the outcome of one native ad load attempt.
 */
public interface AdLoadCallback {
    /**
     * Ad failed to load.
     */
    void onFailedToLoad();

    /**
     * Ad successfully loaded.
     */
    void onAdLoaded();
}
