// Stand-in for TensorFlow Mobile's org.tensorflow.contrib.android.RunStats (its native runtime can't run
// here): the run options asking for run metadata, and a sink for each run's metadata (nothing keeps it).
package org.tensorflow.contrib.android;

public final class RunStats {
    public static byte[] runOptions = new byte[0];

    public void add(byte[] runMetadata) {
    }
}
