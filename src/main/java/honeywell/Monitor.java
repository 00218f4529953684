package honeywell;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Re-entrant locks taken and released on any object, one lock per object.
 */
public final class Monitor {
    private static final Map<Object, ReentrantLock> LOCKS = Collections.synchronizedMap(new WeakHashMap<>());

    private Monitor() {
    }

    /**
     * Takes the object's lock, waiting at most timeoutMs; false when it could not be had.
     */
    public static boolean tryEnter(Object lock, long timeoutMs) {
        try {
            return LOCKS.computeIfAbsent(lock, key -> new ReentrantLock()).tryLock(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Releases the lock that the calling thread took with tryEnter.
     */
    public static void exit(Object lock) {
        LOCKS.get(lock).unlock();
    }
}
