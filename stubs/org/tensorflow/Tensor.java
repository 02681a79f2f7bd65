// Stand-in for TensorFlow Mobile's org.tensorflow.Tensor (its native runtime can't run here): a typed
// shape and its bytes in native order, found again by its handle.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Tensor implements AutoCloseable {
    static final Map<Long, Tensor> BY_HANDLE = new ConcurrentHashMap<>();

    public final long nativeHandle;
    public final DataType dtype;
    final long[] shape;
    final ByteBuffer data;

    Tensor(DataType dataType, long[] shape, ByteBuffer data) {
        this.dtype = dataType;
        this.shape = shape.clone();
        this.data = data;
        // Handles come from Operation's counter, so a tensor never shares a handle with an
        // operation; TensorFlow's handles are native pointers.
        this.nativeHandle = Operation.NEXT_HANDLE.getAndIncrement();
        BY_HANDLE.put(nativeHandle, this);
    }

    /** A UINT8 tensor of the given shape holding a copy of the remaining bytes of data. */
    public static Tensor create(long[] shape, ByteBuffer data) {
        long count = 1;
        for (long dim : shape) {
            count *= dim;
        }
        if (data.remaining() != count) {
            throw new IllegalArgumentException("buffer with " + data.remaining()
                    + " bytes is not compatible with a Tensor of " + count + " bytes");
        }
        ByteBuffer copy = ByteBuffer.allocate((int) count).order(ByteOrder.nativeOrder());
        copy.put(data.duplicate());
        copy.rewind();
        return new Tensor(DataType.UINT8, shape, copy);
    }

    public static Tensor fromHandle(long handle) {
        Tensor tensor = BY_HANDLE.get(handle);
        if (tensor == null) {
            throw new IllegalStateException("unknown tensor handle " + handle);
        }
        return tensor;
    }

    /** The tensor's bytes in native order, read from the start. */
    public ByteBuffer buffer() {
        return data.duplicate().order(ByteOrder.nativeOrder());
    }

    @Override
    public void close() {
        // Only the handle is forgotten and the buffer stays readable, while TensorFlow frees the
        // tensor's native memory.
        BY_HANDLE.remove(nativeHandle);
    }
}
