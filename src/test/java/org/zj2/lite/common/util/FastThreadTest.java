/*
 * Tests FastThread. Code run in one reports isFastThread as true while the test thread reports
 * false, and a value set there is readable while the thread holds contexts. When the run throws,
 * the thread still holds its contexts but their slots have been emptied.
 */
package org.zj2.lite.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.zj2.lite.common.context.ThreadContext;
import org.zj2.lite.common.context.ThreadContexts;

class FastThreadTest {

    @Test
    void holdsContextsOnTheThread() throws InterruptedException {
        ThreadContext<String> ctx = new ThreadContext<>();
        AtomicBoolean fast = new AtomicBoolean();
        AtomicReference<String> seen = new AtomicReference<>();
        // A one-element array lets the lambda refer to the thread being built, since a local
        // cannot be used in its own initializer.
        FastThread[] thread = new FastThread[1];
        thread[0] = new FastThread(() -> {
            fast.set(FastThread.isFastThread());
            ctx.set("v");
            // ctx is read only if the thread holds contexts, so a null from getContexts leaves
            // seen null and fails the check below.
            seen.set(thread[0].getContexts() == null ? null : ctx.get());
        });
        thread[0].start();
        thread[0].join();

        assertTrue(fast.get());
        assertFalse(FastThread.isFastThread());
        assertEquals("v", seen.get());
    }

    @Test
    void slotsAreEmptiedWhenTheRunThrows() throws InterruptedException {
        ThreadContext<String> ctx = new ThreadContext<>();
        FastThread thread = new FastThread(() -> {
            ctx.set("v");
            throw new IllegalStateException("task failed");
        });
        // The no-op handler keeps the expected exception quiet.
        thread.setUncaughtExceptionHandler((t, e) -> { });
        thread.start();
        thread.join();

        assertNotNull(thread.getContexts());
        // The finished thread's holder is installed here to inspect it, and the old holder goes
        // back in finally so this thread keeps its own slots.
        ThreadContexts old = ThreadContexts.setContexts(thread.getContexts());
        try {
            // Null shows that the "v" set before the throw was removed.
            assertNull(ctx.get());
        } finally {
            ThreadContexts.setContexts(old);
        }
    }
}
