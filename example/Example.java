/*
 * Masks an annotated field of a bean by scanning it with DefaultBeanPropertyScanner, then hands a
 * thread-bound User to a FastThread by taking a copy of the current thread's contexts and
 * installing that copy inside the worker.
 */
import java.lang.reflect.Field;

import org.zj2.lite.common.annotation.SensitiveProperty;
import org.zj2.lite.common.bean.BeanSimplePropertyScanHandler;
import org.zj2.lite.common.bean.DefaultBeanPropertyScanner;
import org.zj2.lite.common.context.ThreadContext;
import org.zj2.lite.common.context.ThreadContexts;
import org.zj2.lite.common.context.TransmitContext;
import org.zj2.lite.common.util.FastThread;

public class Example {

    static class Account {
        String name = "alice";
        @SensitiveProperty
        String password = "secret";
    }

    static class User extends TransmitContext {
        String name = "alice";
    }

    public static void main(String[] args) throws InterruptedException {
        Account account = new Account();
        // The cast picks the simple-handler overload, which answers DEEP for every field; here
        // both values are Strings, whose class name starts with "java.", so the recursion stops
        // there.
        new DefaultBeanPropertyScanner().scan(account, (BeanSimplePropertyScanHandler) ctx -> {
            Field field = ctx.getField();
            if (field.isAnnotationPresent(SensitiveProperty.class)) {
                try {
                    // Writing works on a field that is not public because scanBean calls
                    // setAccessible(true) before handing the field over.
                    field.set(ctx.getBean(), "******");
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        System.out.println("masked password: " + account.password);

        ThreadContext<User> user = new ThreadContext<>();
        user.set(new User());
        // The snapshot is taken on this thread after set, so it holds the User that the worker
        // reads once setContexts installs it.
        ThreadContexts copy = ThreadContexts.copyContexts();
        FastThread worker = new FastThread(() -> {
            ThreadContexts.setContexts(copy);
            System.out.println("carried user in fast thread: " + user.get().name);
        });
        worker.start();
        worker.join();
    }
}
