// Stand-in for TensorFlow Mobile's org.tensorflow.contrib.android.RunStats (its native runtime can't run
// here): the run options asking for run metadata, and the metadata of the runs added so far.
package org.tensorflow.contrib.android;

import java.util.ArrayList;
import java.util.List;

public final class RunStats {
    public static byte[] b = new byte[0];

    final List<byte[]> runs = new ArrayList<>();

    public void a(byte[] runMetadata) {
        runs.add(runMetadata);
    }
}
