package STAM;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

/**
 * CloseController is collection of Closeable objects, which is closed on close
 * - useful, when Closeable collection is maintained, and collection is cleaned on close.
 */
public class CloseController {
    /**
     * Shared list, so every access is guarded by its own monitor.
     */
    private final ArrayList<Closeable> collection = new ArrayList<>();
    private static CloseController instance;

    private CloseController(){
    }

    /**
     * Lazily created singleton without synchronization.
     */
    public static final CloseController getInstance() {
        if (instance == null){
            instance = new CloseController();
        }
        return instance;
    }

    public void add(Closeable e){
        synchronized (collection){
            collection.add(e);
        }
    }

    public void remove(Closeable e){
        synchronized (collection){
            collection.remove(e);
        }
    }

    public void close(){
        // Closes a snapshot outside the lock, so a close call that adds or removes entries cannot
        // deadlock or break iteration.
        ArrayList<Closeable> copy = new ArrayList<>();
        synchronized (collection){
            copy.addAll(collection);
            collection.clear();
        }
        for (Closeable c : copy){
            try {
                // One failing close does not stop the rest from being closed.
                c.close();
            } catch (IOException ex) {
                // do nothing - this exception we can ignore
            }
        }
    }
}
