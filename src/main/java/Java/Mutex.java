package Java;

/**
 * Simple lock without an owner: lock waits until the lock is free, unlock always frees it, also
 * after an interrupted lock.
 */
public class Mutex {

    private boolean locked = false;

    public synchronized void lock() throws InterruptedException {
        // notify wakes one waiter. The loop checks again, so a thread that finds the lock taken by
        // another goes back to waiting.
        while (locked) {
            wait();
        }
        locked = true;
    }

    public synchronized void unlock() {
        locked = false;
        notify();
    }
}
