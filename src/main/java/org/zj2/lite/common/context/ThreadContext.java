/*
 * Gives each instance its own slot number, taken once from a shared counter, and reads, writes and
 * clears that slot in the current thread's ThreadContexts holder, so one instance holds a separate
 * value per thread.
 */
package org.zj2.lite.common.context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Thread local context.
 *
 * @param <T> the type of context
 * @see ThreadContexts
 * @see ThreadLocal
 */
public class ThreadContext<T> {

    private static final AtomicInteger contextIdx = new AtomicInteger(0);

    private final Supplier<T> supplier;

    private final int idx;

    public ThreadContext() {
        this(null);
    }

    public ThreadContext(Supplier<T> supplier) {
        // The counter only moves forward, so slots are not reused and every thread's array may
        // grow to cover every instance created so far.
        this.idx = contextIdx.getAndIncrement();
        this.supplier = supplier;
    }

    public T get() {
        return ThreadContexts.getContext(idx, supplier);
    }

    public T get(Supplier<T> supplier) {
        return ThreadContexts.getContext(idx, supplier);
    }

    /**
     * The default is returned but not stored, unlike the supplier forms, which fill the slot.
     */
    public T get(T defaultValue) {
        return ThreadContexts.getContext(idx, defaultValue);
    }

    public T set(T context) {
        return ThreadContexts.setContext(idx, context);
    }

    public T clear() {
        return ThreadContexts.clearContext(idx);
    }
}
