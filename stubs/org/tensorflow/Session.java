// Stand-in for TensorFlow Mobile's org.tensorflow.Session (its native runtime can't run here). Its graph
// is the person segmentation model's interface: input "ImageTensor" (uint8 [1, h, w, 3]) and output
// "SemanticPredictions" (int32 [1, h, w], 0 = background, 15 = person). Instead of the network, a run
// labels every pixel whose colour stands far from the image's border colour as person.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.huawei.hms.mlsdk.imgseg.BorderSegmentation;

public final class Session {
    static final String INPUT = "ImageTensor";
    static final String OUTPUT = "SemanticPredictions";
    static final int PERSON = 15;
    /** Sum of the R, G and B differences from the border colour above which a pixel is subject. */
    static final int THRESHOLD = 60;
    static final AtomicLong NEXT_SESSION = new AtomicLong(1);

    public final long nativeHandle = NEXT_SESSION.getAndIncrement();
    final Map<String, Operation> graph = new HashMap<>();

    public Session() {
        graph.put(INPUT, new Operation(INPUT));
        graph.put(OUTPUT, new Operation(OUTPUT));
    }

    /**
     * Unlike TensorFlow's native run, this ignores the session handle, run options, output indices
     * and target operations, and it returns an empty array instead of a serialized RunMetadata
     * when metadata is asked for.
     */
    public static byte[] run(long sessionHandle, byte[] runOptions, long[] inputTensorHandles,
                             long[] inputOpHandles, int[] inputOpIndices, long[] outputOpHandles,
                             int[] outputOpIndices, long[] targetOpHandles, boolean wantRunMetadata,
                             long[] outputTensorHandles) {
        Tensor image = null;
        for (int i = 0; i < inputOpHandles.length; i++) {
            if (INPUT.equals(Operation.fromHandle(inputOpHandles[i]).name)) {
                image = Tensor.fromHandle(inputTensorHandles[i]);
            }
        }
        for (int k = 0; k < outputOpHandles.length; k++) {
            String name = Operation.fromHandle(outputOpHandles[k]).name;
            if (!OUTPUT.equals(name)) {
                throw new IllegalArgumentException("no output '" + name + "' in the graph");
            }
            if (image == null) {
                throw new IllegalArgumentException("'" + INPUT + "' was not fed");
            }
            outputTensorHandles[k] = segment(image).nativeHandle;
        }
        return wantRunMetadata ? new byte[0] : null;
    }

    /** Releases the session and its graph's operations. */
    public void close() {
        // Closing the session also unregisters its graph's operations here, whereas TensorFlow
        // closes a Graph separately from its Session.
        for (Operation operation : graph.values()) {
            Operation.BY_HANDLE.remove(operation.unsafeNativeHandle);
        }
        graph.clear();
    }

    static Tensor segment(Tensor image) {
        if (image.shape.length != 4 || image.shape[0] != 1 || image.shape[3] != 3) {
            throw new IllegalArgumentException("'" + INPUT + "' must be uint8 [1, h, w, 3]");
        }
        int h = (int) image.shape[1];
        int w = (int) image.shape[2];
        ByteBuffer rgb = image.buffer();
        int[] pixels = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            pixels[i] = (rgb.get(i * 3) & 0xFF) << 16 | (rgb.get(i * 3 + 1) & 0xFF) << 8
                    | rgb.get(i * 3 + 2) & 0xFF;
        }
        boolean[] person = BorderSegmentation.foreground(pixels, w, h, THRESHOLD);
        ByteBuffer labels = ByteBuffer.allocate(w * h * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < w * h; i++) {
            labels.putInt(person[i] ? PERSON : 0);
        }
        labels.rewind();
        return new Tensor(DataType.INT32, new long[]{1, h, w}, labels);
    }

    /** The runner collecting one run's feeds, fetches and targets. */
    public final class Runner {
        public final ArrayList<Output> inputs = new ArrayList<>();
        public final ArrayList<Tensor> inputTensors = new ArrayList<>();
        public final ArrayList<Output> outputs = new ArrayList<>();
        public final ArrayList<Operation> targets = new ArrayList<>();
        public byte[] runOptions;

        public Operation operationByName(String operationName) {
            Operation operation = graph.get(operationName);
            if (operation == null) {
                throw new IllegalArgumentException("No Operation named [" + operationName + "] in the Graph");
            }
            return operation;
        }

        /** Keeps the session in use while a run is under way. */
        public final class Reference implements AutoCloseable {
            /**
             * Empty here, while TensorFlow's Reference counts active runs so that Session.close
             * waits for them.
             */
            @Override
            public void close() {
            }
        }
    }
}
