// Stand-in for TensorFlow Mobile's org.tensorflow.contrib.android.TensorFlowInferenceInterface;
// TensorFlow's native runtime can't run here, see org.tensorflow.Session.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

import org.tensorflow.Session;
import org.tensorflow.Tensor;

public final class TensorFlowInferenceInterface {
    public final Session sess;
    public Session.Runner runner;
    public final ArrayList<String> feedNames = new ArrayList<>();
    public final ArrayList<Tensor> feedTensors = new ArrayList<>();
    public final ArrayList<String> fetchNames = new ArrayList<>();
    public List<Tensor> fetchTensors = new ArrayList<>();
    public RunStats runStats;

    /**
     * The asset manager is ignored and no model is loaded, while TensorFlow's version reads the
     * graph from a model file.
     */
    public TensorFlowInferenceInterface(AssetManager assetManager) {
        sess = new Session();
        runner = sess.new Runner();
    }

    /** Closes and forgets the fed tensors. */
    public void closeFeeds() {
        for (Tensor tensor : feedTensors) {
            tensor.close();
        }
        feedNames.clear();
        feedTensors.clear();
    }

    /** Closes and forgets the fetched tensors. */
    public void closeFetches() {
        for (Tensor tensor : fetchTensors) {
            tensor.close();
        }
        fetchNames.clear();
        fetchTensors.clear();
    }

    /** Closes the fed and fetched tensors and releases the session and its graph. */
    public void close() {
        closeFeeds();
        closeFetches();
        // Only the session is closed, since there is no separate Graph here; TensorFlow's version
        // also closes its Graph.
        sess.close();
    }

    /** A node name with its output index, "name:index" (index 0 when left out). */
    public static final class TensorId {
        public final String name;
        public final int outputIndex;

        TensorId(String name, int outputIndex) {
            this.name = name;
            this.outputIndex = outputIndex;
        }

        public static TensorId parse(String name) {
            int colon = name.lastIndexOf(':');
            if (colon < 0) {
                return new TensorId(name, 0);
            }
            try {
                return new TensorId(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1)));
            } catch (NumberFormatException e) {
                return new TensorId(name, 0);
            }
        }
    }
}
