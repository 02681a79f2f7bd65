// Stand-in for TensorFlow Mobile's org.tensorflow.Operation (its native runtime can't run here):
// a graph operation known by its name, with the handle the runner passes to Session.run.
package org.tensorflow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Operation {
    static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    static final Map<Long, Operation> BY_HANDLE = new ConcurrentHashMap<>();

    public final long unsafeNativeHandle;
    final String name;

    Operation(String name) {
        this.name = name;
        // Handles count up from 1 in a shared map, where TensorFlow's point to native graph nodes.
        this.unsafeNativeHandle = NEXT_HANDLE.getAndIncrement();
        BY_HANDLE.put(unsafeNativeHandle, this);
    }

    static Operation fromHandle(long handle) {
        Operation operation = BY_HANDLE.get(handle);
        if (operation == null) {
            throw new IllegalStateException("unknown operation handle " + handle);
        }
        return operation;
    }
}
