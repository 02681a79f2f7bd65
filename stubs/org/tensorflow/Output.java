// Stand-in for TensorFlow Mobile's org.tensorflow.Output: one output of a graph operation.
package org.tensorflow;

public final class Output {
    public final Operation operation;
    public final int index;

    public Output(Operation operation, int index) {
        this.operation = operation;
        this.index = index;
    }
}
