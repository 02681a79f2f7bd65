// Stand-in for Huawei HMS ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentation (not served):
// the result of a segmentation, only the members the app calls.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
