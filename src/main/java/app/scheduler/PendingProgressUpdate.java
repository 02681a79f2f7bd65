package app.scheduler;

/**
 * Deferred task that reports progress for one task index once its owner has a handler.
 */
public final class PendingProgressUpdate implements TaskQueueOwner.DeferredTask {
    public final TaskQueueOwner owner;
    public final int index;
    public final int offset;

    public PendingProgressUpdate(TaskQueueOwner owner, int index, int offset) {
        this.owner = owner;
        this.index = index;
        this.offset = offset;
    }

    // Re-queues itself on the owner until its handler is set, then reports the progress.
    @Override
    public final void run() {
        // Without a handler, a copy with the same index and offset goes into owner.pending rather
        // than reporting.
        if (owner.handler == null) {
            owner.pending.add(new PendingProgressUpdate(owner, index, offset));
        } else {
            // Reports just below the next whole step, e.g. offset 2 gives 2.99F.
            owner.progressTracker.update(index, offset + 0.99F);
        }
    }
}
