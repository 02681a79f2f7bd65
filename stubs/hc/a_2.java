// Stand-in for TensorFlow Mobile's org.tensorflow.DataType (obfuscated as hc.a_2 where the app calls it);
// TensorFlow's native runtime can't run here.
package hc;

public enum a_2 {
    INT32,
    UINT8
}
