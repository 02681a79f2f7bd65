// Stand-in for TensorFlow Mobile's org.tensorflow.DataType; TensorFlow's native runtime can't run here.
package org.tensorflow;

/**
 * Only two of TensorFlow's types, which also has FLOAT, INT64 and others.
 */
public enum DataType {
    INT32,
    UINT8
}
