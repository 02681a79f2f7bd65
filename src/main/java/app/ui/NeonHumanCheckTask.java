/*
 * Runs on the UI thread after NeonBitmapCallback has replaced eraserBitmap. It runs FaceDetector
 * on that bitmap and shows a short toast when no face is found. It then shows the bitmap in
 * mainImageView in either case.
 */
package app.ui;

import android.widget.Toast;

import com.misalia.ai.photoeaser.R;

import app.detect.FaceDetector;

public final class NeonHumanCheckTask implements Runnable {
    public final NeonBitmapCallback owner;

    public NeonHumanCheckTask(NeonBitmapCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checking if it's a human
        if (new FaceDetector.Builder(owner.activity.eraserBitmap).build().face == null) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.txt_not_detect_human), Toast.LENGTH_SHORT).show();
        }

        owner.activity.mainImageView.setImageBitmap(owner.activity.eraserBitmap);
    }
}
