/*
 * Tests how ThreadContexts are copied and swapped. A snapshot taken on one thread and installed on
 * another carries a TransmitContext value as a distinct object with equal data, but does not carry
 * a plain String slot. setContexts returns the previous holder so it can be put back, and
 * clearContext empties the current slots.
 */
package org.zj2.lite.common.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ThreadContextsTest {

    static class User extends TransmitContext {
        String name;

        User(String name) {
            this.name = name;
        }
    }

    @Test
    void onlyTransmitContextsAreCarriedAsCopies() throws InterruptedException {
        ThreadContext<User> user = new ThreadContext<>();
        ThreadContext<String> plain = new ThreadContext<>();
        User own = new User("alice");
        user.set(own);
        plain.set("local");

        // The copy is taken after both sets, so it sees the User and the String.
        ThreadContexts copy = ThreadContexts.copyContexts();
        AtomicReference<User> carried = new AtomicReference<>();
        AtomicReference<String> plainSeen = new AtomicReference<>("unset");
        Thread worker = new Thread(() -> {
            ThreadContexts.setContexts(copy);
            carried.set(user.get());
            plainSeen.set(plain.get());
        });
        worker.start();
        worker.join();

        // The worker gets a different User object with the same name.
        assertNotSame(own, carried.get());
        assertEquals("alice", carried.get().name);
        // String does not extend TransmitContext, so its slot arrives empty.
        assertNull(plainSeen.get());
    }

    @Test
    void setContextsReturnsTheOldHolderToRestore() {
        ThreadContext<String> ctx = new ThreadContext<>();
        ctx.set("own");
        // Installing the copy on this same thread hides "own", because a String is not carried
        // into the copy.
        ThreadContexts old = ThreadContexts.setContexts(ThreadContexts.copyContexts());
        assertNull(ctx.get());
        ThreadContexts.setContexts(old);
        // Restoring the returned holder brings back "own", so setContexts swapped the holder
        // rather than overwriting its slots.
        assertEquals("own", ctx.get());
    }

    @Test
    void clearContextEmptiesTheSlots() {
        ThreadContext<String> ctx = new ThreadContext<>();
        ctx.set("v");
        ThreadContexts.clearContext();
        assertNull(ctx.get());
    }
}
