// Stand-in for Huawei HMS GRS's com.huawei.hms.framework.network.grs.GrsApp (not served):
// only the members the app calls. No brand folder is used here.
package com.huawei.hms.framework.network.grs;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand folder followed by separator; empty, as this stand-in has no brand. */
    public String getBrand(String separator) {
        return "";
    }
}
