// Stand-in for the Firebase app object (not served here): its data-collection settings.
package appcore;

import java.util.function.Supplier;

import config.DataCollectionConfig;

public class CoreApp {
    public Supplier<DataCollectionConfig> configStorage = DataCollectionConfig::new;

    public void ensureActive() {
    }
}
