package org.zj2.lite.common.context;

import lombok.SneakyThrows;

/**
 * Thread context transmission (copy) protocol, which copies and transmits between multiple threads.
 */
public abstract class TransmitContext implements Cloneable {

    /**
     * <p>Copy transmit context (uses {@link Object#clone()}).
     *
     * @return copied object
     */
    @SneakyThrows
    public TransmitContext copy() {
        // The clone is shallow, so mutable fields are shared between threads unless a subclass
        // overrides copy().
        return (TransmitContext) clone();
    }
}
