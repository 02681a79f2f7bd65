// Stand-in for Firebase's data-collection setting (not served here); collection is off.
package config;

public class DataCollectionConfig {
    public boolean enabledByDefault;
}
