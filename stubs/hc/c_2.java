// Stand-in for TensorFlow Mobile's org.tensorflow.Output (obfuscated as hc.c_2 where the app calls it):
// one output of a graph operation.
package hc;

import org.tensorflow.Operation;

public final class c_2 {
    public final Operation a;
    public final int b;

    public c_2(Operation operation, int index) {
        this.a = operation;
        this.b = index;
    }
}
