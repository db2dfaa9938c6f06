/*
 * Keeps per-thread values in an Object array indexed by ThreadContext slot numbers, held on the
 * FastThread itself when the current thread is one and in a thread local otherwise. The
 * package-private accessors reached through ThreadContext grow the array on demand and return the
 * previous value where they write. copyContexts and setContexts let a caller snapshot one thread's
 * transmittable entries, install them in another thread and later put the old holder back.
 */
package org.zj2.lite.common.context;

import java.util.function.Supplier;

import org.apache.commons.lang3.ArrayUtils;
import org.zj2.lite.Clearable;
import org.zj2.lite.common.util.FastThread;

/**
 * The per-thread context holder, stored on the {@link FastThread} itself or in a thread local otherwise.
 *
 * @see Clearable
 * @see ThreadLocal
 * @see FastThread
 */
public class ThreadContexts implements Clearable {

    /**
     * Each thread that is not a FastThread gets a holder on its first get through withInitial.
     */
    private static final ThreadLocal<ThreadContexts> CONTEXT_TL = ThreadLocal.withInitial(ThreadContexts::new);
    private Object[] contexts;

    private ThreadContexts() {
        this.contexts = ArrayUtils.EMPTY_OBJECT_ARRAY;
    }

    private ThreadContexts(ThreadContexts ctx) {
        Object[] tmp = ctx == null ? null : ctx.contexts;
        if (tmp == null || tmp.length <= 0) {
            this.contexts = ArrayUtils.EMPTY_OBJECT_ARRAY;
        } else {
            int len = tmp.length;
            this.contexts = new Object[len];

            for (int i = 0; i < len; i++) {
                Object c = tmp[i];
                // Only TransmitContext entries are carried over, each through its own copy();
                // every other slot becomes null while the array length stays the same.
                contexts[i] = c instanceof TransmitContext ? ((TransmitContext) c).copy() : null;
            }
        }
    }

    @Override
    public void clear() {
        Object[] localContexts = this.contexts;
        if (localContexts != null) {
            for (int i = 0, len = localContexts.length; i < len; i++) {
                localContexts[i] = null;
            }
        }
    }

    public static ThreadContexts current() {
        Thread currentThread = Thread.currentThread();
        ThreadContexts ctx;
        if (FastThread.isFastThread(currentThread)) {
            FastThread thread = (FastThread) currentThread;
            ctx = thread.getContexts();
            if (ctx == null) {
                thread.setContexts(ctx = new ThreadContexts());
            }
        } else {
            ctx = CONTEXT_TL.get();
            // The thread local can still hold null after setContexts(null), so a fresh holder is
            // installed here.
            if (ctx == null) {
                CONTEXT_TL.set(ctx = new ThreadContexts());
            }
        }

        return ctx;
    }

    public static ThreadContexts get() {
        Thread currentThread = Thread.currentThread();
        if (FastThread.isFastThread(currentThread)) {
            // Unlike current(), this returns null for a FastThread that has no holder yet and
            // never creates one.
            return ((FastThread) currentThread).getContexts();
        }

        return CONTEXT_TL.get();
    }

    public static ThreadContexts setContexts(ThreadContexts context) {
        Thread currentThread = Thread.currentThread();
        ThreadContexts old;
        if (FastThread.isFastThread(currentThread)) {
            FastThread thread = (FastThread) currentThread;
            old = thread.getContexts();
            thread.setContexts(context);
        } else {
            old = CONTEXT_TL.get();
            CONTEXT_TL.set(context);
        }

        // The previous holder is returned so the caller can restore it once the installed one is
        // done.
        return old;
    }

    public static ThreadContexts copyContexts() {
        return new ThreadContexts(get());
    }

    /**
     * <p>Clear the thread local context.
     */
    public static void clearContext() {
        ThreadContexts ctx = get();
        if (ctx != null) {
            ctx.clear();
        }
    }

    static <T> T getContext(int idx, T defaultValue) {
        ThreadContexts ctx = current();
        Object[] tmp = ctx.contexts;
        // An index past the end reads as empty; the default is neither stored nor causes the array
        // to grow.
        T result = tmp != null && idx < tmp.length ? (T) tmp[idx] : null;

        return result == null ? defaultValue : result;
    }

    static <T> T getContext(int idx, Supplier<T> supplier) {
        ThreadContexts ctx = current();
        Object[] tmp = ctx.contexts;
        T result;
        if (tmp == null || idx < 0 || idx >= tmp.length) {
            if (supplier == null) {
                return null;
            }

            // The array only grows when a supplier can fill the slot; for example idx 20 on a
            // 16-slot array grows it to 24 and stores the supplier's value, which may itself be
            // null.
            ctx.contexts = tmp = createNewContexts(tmp, idx + 1);
            tmp[idx] = result = supplier.get();
        } else {
            result = (T) tmp[idx];
            if (result == null && supplier != null) {
                tmp[idx] = result = supplier.get();
            }
        }

        return result;
    }

    static <T> T setContext(int idx, T context) {
        ThreadContexts ctx = current();
        Object[] tmp = ctx.contexts;
        // Writing null past the end returns null without growing, so clearing an unused slot costs
        // nothing.
        if (tmp == null || idx >= tmp.length) {
            if (context == null) {
                return null;
            }
            ctx.contexts = tmp = createNewContexts(tmp, idx + 1);
        }

        T old = (T) tmp[idx];
        tmp[idx] = context;

        return old;
    }

    static <T> T clearContext(int idx) {
        // Uses get() so clearing never creates a holder on a FastThread that has none.
        ThreadContexts ctx = get();
        if (ctx == null) {
            return null;
        }

        Object[] tmp = ctx.contexts;
        if (tmp == null || idx >= tmp.length) {
            return null;
        }

        T old = (T) tmp[idx];
        tmp[idx] = null;

        return old;
    }

    // Grows to a multiple of 8 covering the capacity, at least 16.
    private static Object[] createNewContexts(Object[] array, int capacity) {
        // Example: capacity 5 rounds down to 0, rises to 8, then is raised to 16; capacity 17
        // rounds down to 16 and rises to 24.
        int newCap = capacity < 1 ? 16 : capacity >>> 3 << 3;
        if (newCap < capacity) {
            newCap += 8;
        }

        newCap = Math.max(newCap, 16);
        Object[] newArray = new Object[newCap];
        if (array != null) {
            System.arraycopy(array, 0, newArray, 0, array.length);
        }

        return newArray;
    }
}
