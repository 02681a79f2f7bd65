/*
 * Loads the image whose path comes in the intent, shows it with the loading view up, and hands it
 * to an asynchronous image segmentation analyzer whose success and failure listeners receive this
 * activity. The back, edit and delete buttons get listeners bound to this activity too. A file
 * that cannot be decoded shows a short toast and stops before any analysis starts.
 */
package com.bc.removebackground.imgseg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.misalia.ai.photoeaser.R;

import app.listeners.BackOrEditClickListener;
import app.listeners.EditOrOpenClickListener;
import app.listeners.RemoveBgClickListener;
import app.listeners.SegmentationFailureListener;
import app.listeners.SegmentationResultCallback;
import app.utils.MediaUtils;
import tasks.Task;

/**
 * AI background removal of the image at the "urlImage" path: the ML image segmentation finds the
 * foreground, SegmentationResultCallback shows it and ForegroundTask saves it; imagePath then
 * points at the saved cut-out.
 */
public class MainRemoveBackground extends AppCompatActivity {

    /**
     * Starts as the input path; ForegroundTask replaces it only after a save that returned a path.
     */
    public String imagePath;
    public Bitmap sourceBitmap;
    public Bitmap foregroundBitmap;
    public View loadingView;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_background);
        imageView = findViewById(R.id.imageView);
        loadingView = findViewById(R.id.loadingView);
        findViewById(R.id.btnBack).setOnClickListener(new BackOrEditClickListener(this, 0));
        findViewById(R.id.btnEdit).setOnClickListener(new EditOrOpenClickListener(this, 0));
        findViewById(R.id.btnDelete).setOnClickListener(new RemoveBgClickListener(this, 0));

        imagePath = getIntent().getStringExtra("urlImage");
        // decodeFile returns null when the file is missing or can't be decoded, which the check
        // below catches.
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        if (sourceBitmap == null) {
            showError("bitmap is null.");
            // Returns before the loading view is shown and before any analysis is started.
            return;
        }
        imageView.setImageBitmap(sourceBitmap);
        loadingView.setVisibility(View.VISIBLE);
        // The frame wraps the decoded bitmap; the analysis runs asynchronously and reports only
        // through the two listeners added next.
        Task<MLImageSegmentation> task = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer()
                .asyncAnalyseFrame(MLFrame.fromBitmap(sourceBitmap));
        // Listeners are added right after the task is created, on the main thread during onCreate.
        task.addOnSuccessListener(new SegmentationResultCallback(this));
        task.addOnFailureListener(new SegmentationFailureListener(this));
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves a copy of foregroundBitmap (the saving helper recycles what it is given) among the
     * background removal results, and points imagePath at the saved file.
     */
    public final class ForegroundTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; foregroundBitmap must be set before execute is called, or
            // the copy throws. false asks for an immutable copy.
            return MediaUtils.saveBitmapToDirectory(MainRemoveBackground.this,
                    foregroundBitmap.copy(Bitmap.Config.ARGB_8888, false), "ImageRemoveBackground");
        }

        @Override
        protected void onPostExecute(String path) {
            // A null path means no file was written, so imagePath keeps pointing at the input
            // image.
            if (path != null) {
                imagePath = path;
            }
        }
    }
}
