/*
 * A Thread subclass, placed in one shared thread group, that keeps its ThreadContexts holder and a
 * flag object in fields so ThreadContexts can skip the thread local for it.
 */
package org.zj2.lite.common.util;

import org.zj2.lite.common.context.ThreadContexts;

/**
 * Fast thread object, which holds its {@link ThreadContexts} directly instead of in a thread local.
 *
 * @see ThreadContexts
 */
public final class FastThread extends Thread {

    private static final ThreadGroup FAST_THREAD_GROUP = new ThreadGroup("fastThreadGroup");

    private ThreadContexts contexts;
    private Object flag;

    public static boolean isFastThread() {
        // The exact-class check gives the same answer as instanceof because the class is final.
        return Thread.currentThread().getClass() == FastThread.class;
    }

    public static boolean isFastThread(Thread thread) {
        return thread.getClass() == FastThread.class;
    }

    public FastThread(Runnable target) {
        super(FAST_THREAD_GROUP, target);
    }

    public FastThread(Runnable target, String name) {
        super(FAST_THREAD_GROUP, target, name);
    }

    public ThreadContexts getContexts() {
        return contexts;
    }

    public void setContexts(ThreadContexts contexts) {
        this.contexts = contexts;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            super.run();
        } finally {
            // Clearing in finally empties every slot even when the target throws, though the
            // holder itself stays attached to the thread.
            if (this.contexts != null) {
                this.contexts.clear();
            }
        }
    }
}
