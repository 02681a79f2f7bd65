/*
 * Cuts the foreground out of a saved original image in the background. If cached cutout or mask
 * files exist, it stops early. Otherwise it scales the original so its longer side is about 513,
 * runs a TensorFlow graph from "ImageTensor" to "SemanticPredictions", and turns the per-pixel
 * labels into a black/transparent mask. The mask is fitted back to the original's size, saved, and
 * composited with DST_IN so only labelled pixels stay opaque. BitmapFileUtils carries files, a
 * cache flag and offsets between runs. onPreExecute shows the progress bar, doInBackground does
 * the work off the UI thread, and onPostExecute hides the bar and passes croppedBitmap to the
 * callback.
 */
package app.mask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.tensorflow.DataType;
import org.tensorflow.Operation;
import org.tensorflow.Output;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

// Task to perform segmentation in the background and update the result on UI
public final class SegmentationTask extends AsyncTask<Void, Void, Void> {
    public Bitmap maskBitmap;
    public int offsetX;
    public SegmentationCallback callback;
    /**
     * The result handed to the callback: the cached cutout, the new cutout, or null.
     */
    public Bitmap croppedBitmap;
    public Activity activity;
    public ProgressBar progressBar;

    public SegmentationTask(SegmentationCallback callback, Activity activity,
                            ProgressBar progressBar) {
        this.callback = callback;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final Void doInBackground(Void... params) {
        // Both cache reads are skipped while noCroppedCache is set. Otherwise the files come from
        // earlier runs through saveCroppedBitmap and saveBitmap.
        croppedBitmap = BitmapFileUtils.noCroppedCache ? null
                : BitmapFileUtils.loadBitmap(activity, "temp_croped_bitmap.png");
        offsetX = BitmapFileUtils.offsetX;

        maskBitmap = BitmapFileUtils.noCroppedCache ? null
                : BitmapFileUtils.loadBitmap(activity, "temp_croped_mask_bitmap.png");
        // Either cached file ends the task here. If only the mask file was found, croppedBitmap
        // stays null and the callback receives null.
        if (croppedBitmap != null || maskBitmap != null) {
            return null;
        }

        TensorFlowInferenceInterface tensorFlowInferenceInterface = new TensorFlowInferenceInterface(activity.getApplicationContext().getAssets());

        // When no original file exists, the whole model step is skipped, and a null cutout is
        // saved and reported below.
        Bitmap bitmap = BitmapFileUtils.loadBitmap(activity, "temp_original_bitmap.png");
        Bitmap cutOutBitmap = null;
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The longer side is mapped to 513. For example, 1026×513 gives scale 0.5 and 513×257,
            // since 256.5 rounds up.
            float scale = 513.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            int newWidth = Math.round(bitmapWidth * scale);
            int newHeight = Math.round(bitmapHeight * scale);
            Bitmap resized = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resized);
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect destRect = new Rect(0, 0, newWidth, newHeight);
            canvas.drawBitmap(bitmap, srcRect, destRect, null);
            maskBitmap = null;
            if (resized != null) {
                int w = resized.getWidth();
                int h = resized.getHeight();
                // A size over 513 leaves the mask null, and no cutout is made.
                if (w <= 513 && h <= 513) {
                    int[] intValues = new int[w * h];
                    byte[] byteValues = new byte[w * h * 3];
                    int[] segmentationMask = new int[w * h];
                    resized.getPixels(intValues, 0, w, 0, 0, w, h);
                    // Each ARGB pixel is split into R, G and B bytes, interleaved per pixel, and
                    // its alpha is dropped.
                    for (int i = 0; i < intValues.length; ++i) {
                        final int val = intValues[i];
                        byteValues[i * 3 + 0] = (byte) ((val >> 16) & 0xFF);
                        byteValues[i * 3 + 1] = (byte) ((val >> 8) & 0xFF);
                        byteValues[i * 3 + 2] = (byte) (val & 0xFF);
                    }

                    // Feed the RGB bytes as a [1, h, w, 3] tensor
                    Tensor inputTensor = Tensor.create(new long[]{1L, h, w, 3L}, ByteBuffer.wrap(byteValues));
                    // The input is attached to the session runner by operation name and output
                    // index. It is also recorded in feedNames and feedTensors, so the log message
                    // and closeFeeds below can see it.
                    TensorFlowInferenceInterface.TensorId inputId = TensorFlowInferenceInterface.TensorId.parse("ImageTensor");
                    Session.Runner feedRunner = tensorFlowInferenceInterface.runner;
                    Operation inputOperation = feedRunner.operationByName(inputId.name);
                    feedRunner.inputs.add(new Output(inputOperation, inputId.outputIndex));
                    feedRunner.inputTensors.add(inputTensor);
                    tensorFlowInferenceInterface.feedNames.add("ImageTensor");
                    tensorFlowInferenceInterface.feedTensors.add(inputTensor);

                    // Register the requested outputs
                    String[] outputNames = {"SemanticPredictions"};
                    // Previous fetch state is reset before the single output is registered. The
                    // runner's outputs list then matches fetchNames in order.
                    tensorFlowInferenceInterface.closeFetches();
                    for (String outputName : outputNames) {
                        tensorFlowInferenceInterface.fetchNames.add(outputName);
                        TensorFlowInferenceInterface.TensorId outputId = TensorFlowInferenceInterface.TensorId.parse(outputName);
                        Session.Runner fetchRunner = tensorFlowInferenceInterface.runner;
                        Operation outputOperation = fetchRunner.operationByName(outputId.name);
                        fetchRunner.outputs.add(new Output(outputOperation, outputId.outputIndex));
                    }

                    // Run the graph and collect the output tensors
                    try {
                        Session.Runner runner = tensorFlowInferenceInterface.runner;
                        runner.runOptions = RunStats.runOptions;
                        // The native run takes parallel arrays of handles and indices, one slot
                        // for each input tensor, input, output and target. outputTensorHandles is
                        // filled in by the run.
                        long[] inputTensorHandles = new long[runner.inputTensors.size()];
                        long[] inputOpHandles = new long[runner.inputs.size()];
                        int[] inputOpIndices = new int[runner.inputs.size()];
                        long[] outputOpHandles = new long[runner.outputs.size()];
                        int[] outputOpIndices = new int[runner.outputs.size()];
                        long[] targetOpHandles = new long[runner.targets.size()];
                        int outputCount = runner.outputs.size();
                        long[] outputTensorHandles = new long[outputCount];

                        int inputTensorIndex = 0;
                        for (Tensor input : runner.inputTensors) {
                            inputTensorHandles[inputTensorIndex] = input.nativeHandle;
                            inputTensorIndex++;
                        }
                        int inputOpIndex = 0;
                        for (Output input : runner.inputs) {
                            inputOpHandles[inputOpIndex] = input.operation.unsafeNativeHandle;
                            inputOpIndices[inputOpIndex] = input.index;
                            inputOpIndex++;
                        }
                        int outputOpIndex = 0;
                        for (Output output : runner.outputs) {
                            outputOpHandles[outputOpIndex] = output.operation.unsafeNativeHandle;
                            outputOpIndices[outputOpIndex] = output.index;
                            outputOpIndex++;
                        }
                        int targetIndex = 0;
                        for (Operation target : runner.targets) {
                            targetOpHandles[targetIndex] = target.unsafeNativeHandle;
                            targetIndex++;
                        }

                        // The reference is held across the native call and is closed in the
                        // finally block whether or not the run throws.
                        Session.Runner.Reference reference = runner.new Reference();
                        byte[] metadata;
                        try {
                            metadata = Session.run(tensorFlowInferenceInterface.sess.nativeHandle, runner.runOptions, inputTensorHandles,
                                    inputOpHandles, inputOpIndices, outputOpHandles, outputOpIndices,
                                    targetOpHandles, true, outputTensorHandles);
                        } finally {
                            reference.close();
                        }

                        // Each output handle is wrapped as a Tensor. If one fails, the tensors
                        // already wrapped are closed before the exception is rethrown, so none are
                        // left open.
                        ArrayList<Tensor> outputs = new ArrayList<>();
                        for (int i = 0; i < outputCount; i++) {
                            try {
                                outputs.add(Tensor.fromHandle(outputTensorHandles[i]));
                            } catch (Exception e) {
                                for (Tensor tensor : outputs) {
                                    tensor.close();
                                }
                                outputs.clear();
                                throw e;
                            }
                        }
                        // The fetched tensors are stored on the interface, where the lookup below
                        // finds them by name.
                        tensorFlowInferenceInterface.fetchTensors = outputs;
                        if (tensorFlowInferenceInterface.runStats == null) {
                            tensorFlowInferenceInterface.runStats = new RunStats();
                        }
                        // The run metadata from Session.run is added to the stats collector, which
                        // is created on first use.
                        tensorFlowInferenceInterface.runStats.add(metadata);
                    } catch (RuntimeException e) {
                        Log.e("TensorFlowInferenceInterface",
                                "Failed to run TensorFlow inference with inputs:["
                                        + TextUtils.join(", ", tensorFlowInferenceInterface.feedNames) + "], outputs:["
                                        + TextUtils.join(", ", tensorFlowInferenceInterface.fetchNames) + "]");
                        throw e;
                    } finally {
                        // Feeds are closed, and a fresh runner replaces the used one, whether or
                        // not the run succeeded.
                        tensorFlowInferenceInterface.closeFeeds();
                        tensorFlowInferenceInterface.runner = tensorFlowInferenceInterface.sess.new Runner();
                    }

                    // Fetch the segmentation mask
                    IntBuffer buffer = IntBuffer.wrap(segmentationMask);
                    // The output's position is found in fetchNames, which is registered in the
                    // same order as fetchTensors.
                    int outputIndex = -1;
                    int index = 0;
                    for (Object name : tensorFlowInferenceInterface.fetchNames) {
                        if (name.equals("SemanticPredictions")) {
                            outputIndex = index;
                            break;
                        }
                        index++;
                    }
                    if (outputIndex < 0) {
                        throw new RuntimeException("Node 'SemanticPredictions' was not provided to run(), so it cannot be read");
                    }
                    Tensor outputTensor = tensorFlowInferenceInterface.fetchTensors.get(outputIndex);
                    DataType dataType = outputTensor.dtype;
                    // Only 32-bit integer labels can be copied into the IntBuffer over
                    // segmentationMask.
                    if (dataType != DataType.INT32) {
                        throw new IllegalArgumentException(String.format("cannot use %s with Tensor of type %s",
                                buffer.getClass().getName(), dataType));
                    }
                    // The label tensor is copied into segmentationMask, which holds w*h entries,
                    // one for each resized pixel.
                    buffer.put(outputTensor.buffer().asIntBuffer());

                    maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    for (int i = 0; i < h; i++)
                        for (int j = 0; j < w; j++) {
                            // Label 0 becomes fully transparent, and every other label becomes
                            // opaque black. Only the alpha matters later for DST_IN.
                            if (segmentationMask[j + i * w] == 0)
                                maskBitmap.setPixel(j, i, 0);
                            else maskBitmap.setPixel(j, i, 0xff000000);
                        }
                } else {
                    maskBitmap = null;
                }
            }

            if (maskBitmap != null) {
                // The mask was built at w×h, the same as newWidth×newHeight, so both centring
                // offsets here work out to 0.
                maskBitmap = Bitmap.createBitmap(maskBitmap, (maskBitmap.getWidth() - newWidth) / 2,
                        (maskBitmap.getHeight() - newHeight) / 2,
                        newWidth, newHeight);
                // Fit the mask to the size of the original bitmap
                if (maskBitmap != null && bitmapWidth > 0 && bitmapHeight > 0) {
                    int maskWidth = maskBitmap.getWidth();
                    int maskHeight = maskBitmap.getHeight();
                    // A mask wider than the original is fitted by cropping or scaling. A mask no
                    // wider than the original is handled in the else branch.
                    if (maskWidth > bitmapWidth) {
                        // Only the width is too big, so the mask is centre-cropped horizontally.
                        if (maskHeight <= bitmapHeight) {
                            maskBitmap = Bitmap.createBitmap(maskBitmap, (maskBitmap.getWidth() - bitmapWidth) / 2, 0,
                                    bitmapWidth, maskHeight);
                        } else {
                            float scaleX = (float) bitmapWidth / maskWidth;
                            float scaleY = (float) bitmapHeight / maskHeight;
                            // The larger ratio is applied to both axes, and the other axis is
                            // centre-cropped. For example, a 300×200 original scaled to 513×342
                            // gives equal ratios of about 0.585, so the else branch scales back to
                            // about 300×200.
                            if (scaleX > scaleY) {
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleX, scaleX);
                                Bitmap scaledMask = Bitmap.createBitmap(maskBitmap, 0, 0, maskWidth, maskHeight,
                                        matrix, true);
                                if (scaledMask != null) {
                                    maskBitmap = Bitmap.createBitmap(scaledMask, 0,
                                            (scaledMask.getHeight() - bitmapHeight) / 2, bitmapWidth, bitmapHeight);
                                }
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleY, scaleY);
                                Bitmap scaledMask = Bitmap.createBitmap(maskBitmap, 0, 0, maskWidth, maskHeight,
                                        matrix, true);
                                if (scaledMask != null) {
                                    maskBitmap = Bitmap.createBitmap(scaledMask,
                                            (scaledMask.getWidth() - bitmapWidth) / 2, 0, bitmapWidth, bitmapHeight);
                                }
                            }
                        }
                    } else {
                        // Only the height is too big, so the mask is centre-cropped vertically.
                        if (maskHeight > bitmapHeight) {
                            maskBitmap = Bitmap.createBitmap(maskBitmap, 0, (maskBitmap.getHeight() - bitmapHeight) / 2,
                                    maskWidth, bitmapHeight);
                        } else {
                            // A mask no larger than the original in either axis, as for any
                            // original over 513, is stretched to the exact original size with
                            // anti-aliasing.
                            Bitmap scaledMask = Bitmap.createBitmap(bitmapWidth, bitmapHeight, maskBitmap.getConfig());
                            new Canvas(scaledMask).drawBitmap(maskBitmap,
                                    new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
                                    new Rect(0, 0, bitmapWidth, bitmapHeight), new Paint(Paint.ANTI_ALIAS_FLAG));
                            maskBitmap = scaledMask;
                        }
                    }
                }
                // After fitting, the mask usually matches the original, so both offsets are 0.
                // They are published through BitmapFileUtils and through this task's offsetX.
                offsetX = (maskBitmap.getWidth() - bitmap.getWidth()) / 2;
                int offsetY = (maskBitmap.getHeight() - bitmap.getHeight()) / 2;
                BitmapFileUtils.offsetX = offsetX;
                BitmapFileUtils.offsetY = offsetY;
                if (maskBitmap == null) {
                    BitmapFileUtils.deleteFile(activity, "temp_croped_mask_bitmap.png");
                }
                // The fitted mask is cached for the next run's early return at the top of
                // doInBackground.
                BitmapFileUtils.saveBitmap(activity, maskBitmap, "temp_croped_mask_bitmap.png");
                if (maskBitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    if (w > 0 && h > 0) {
                        // The cutout has the original's size. It starts transparent, receives the
                        // original, and then the mask.
                        cutOutBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(cutOutBitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps the original's pixels only where the mask is opaque, so
                        // label-0 areas become transparent.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        canvas.drawBitmap(maskBitmap, 0, 0, paint);
                        paint.setXfermode(null);
                    }
                }
            }
        }
        // The graph, the session and the fetched output are released, whether or not a mask was made.
        tensorFlowInferenceInterface.close();
        // cutOutBitmap is null when there was no original, no mask, or an original with a zero
        // side. Saving null deletes the cached cutout and sets noCroppedCache.
        croppedBitmap = cutOutBitmap;
        BitmapFileUtils.saveCroppedBitmap(activity, croppedBitmap);
        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // A null activity skips the progress bar but still runs the task.
        if (activity != null) {
            activity.runOnUiThread(new ProgressVisibilityRunnable(this, true));
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        if (activity != null) {
            activity.runOnUiThread(new ProgressVisibilityRunnable(this, false));
        }
        // The callback always runs, with the cached or new cutout, or null when neither exists.
        callback.onSegmentationResult(croppedBitmap);
    }
}
