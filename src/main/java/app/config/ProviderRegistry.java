/*
 * Shares one static providers map and a Resolver callback that turns options into a string.
 */
package app.config;

import java.util.HashMap;

public final class ProviderRegistry {
    public static final HashMap providers = new HashMap<>();
    public interface Resolver {
        String resolve(AppOptions options);
    }
}
