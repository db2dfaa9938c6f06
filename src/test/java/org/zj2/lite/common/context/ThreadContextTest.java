/*
 * Tests ThreadContext as a slot kept for each thread. Set and clear return the previous value. A
 * default passed to get is returned without being stored, while a supplier's result is stored, and
 * a constructor supplier runs only once across two reads. Another thread sees its own empty slot,
 * and forty contexts on one thread keep apart.
 */
package org.zj2.lite.common.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ThreadContextTest {

    @Test
    void setGetAndClearReturnTheOldValues() {
        ThreadContext<String> ctx = new ThreadContext<>();
        // The first set returns null because the slot starts empty.
        assertNull(ctx.set("a"));
        assertEquals("a", ctx.set("b"));
        assertEquals("b", ctx.get());
        assertEquals("b", ctx.clear());
        assertNull(ctx.get());
    }

    @Test
    void emptySlotIsFilledBySupplierButNotByDefault() {
        ThreadContext<String> withDefault = new ThreadContext<>();
        assertEquals("d", withDefault.get("d"));
        // The "d" given above was only returned, so the slot is still empty here.
        assertNull(withDefault.get());
        assertEquals("s", withDefault.get(() -> "s"));
        // Unlike the default, the supplier's result stays in the slot.
        assertEquals("s", withDefault.get());

        int[] calls = {0};
        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        ThreadContext<Integer> supplied = new ThreadContext<>(() -> ++calls[0]);
        assertEquals(1, supplied.get());
        assertEquals(1, supplied.get());
        // The second get finds the stored 1, so the supplier ran once.
        assertEquals(1, calls[0]);
    }

    @Test
    void anotherThreadSeesItsOwnSlot() throws InterruptedException {
        ThreadContext<String> ctx = new ThreadContext<>();
        ctx.set("main");
        // Starting from "unset" means a null here proves the worker read an empty slot.
        AtomicReference<String> seen = new AtomicReference<>("unset");
        Thread worker = new Thread(() -> seen.set(ctx.get()));
        worker.start();
        worker.join();
        assertNull(seen.get());
        assertEquals("main", ctx.get());
    }

    @Test
    void holderGrowsPastSixteenSlots() {
        // A generic array cannot be created directly, so a raw array is used.
        ThreadContext<Integer>[] ctxs = new ThreadContext[40];
        for (int i = 0; i < ctxs.length; i++) {
            ctxs[i] = new ThreadContext<>();
            ctxs[i].set(i);
        }
        for (int i = 0; i < ctxs.length; i++) {
            assertEquals(i, ctxs[i].get());
        }
    }
}
