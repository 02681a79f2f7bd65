package config;

/**
 * Stands in for Firebase's data-collection setting (not served here); collection is off.
 */
public class DataCollectionConfig {
    public boolean enabledByDefault;
}
