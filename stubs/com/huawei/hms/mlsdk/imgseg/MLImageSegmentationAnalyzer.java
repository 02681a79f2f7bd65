// Stand-in for Huawei HMS ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (not served).
// No model here: the background is taken to be the colour of the image border (its mean), and every
// pixel far from that colour is kept as foreground; the rest become transparent. The result has the
// input's size and is delivered through the app's tasks.Task.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.common.MLFrame;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

public class MLImageSegmentationAnalyzer {
    /** Sum of the absolute RGB differences from the border colour above which a pixel is kept. */
    private static final int THRESHOLD = 96;

    public Task<MLImageSegmentation> asyncAnalyseFrame(final MLFrame frame) {
        final TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        TaskExecutors.instance.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(new MLImageSegmentation(foreground(frame.readBitmap())));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.task;
    }

    private static Bitmap foreground(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);

        boolean[] foreground = BorderSegmentation.foreground(pixels, width, height, THRESHOLD);
        for (int i = 0; i < pixels.length; i++) {
            if (!foreground[i]) {
                pixels[i] = 0;
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
