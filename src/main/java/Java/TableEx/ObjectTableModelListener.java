/*
 * Callback for add, change and remove events of ObjectTableModelEx rows.
 */
package Java.TableEx;

import java.util.EventListener;

public interface ObjectTableModelListener extends EventListener {

    void tableChanged(ObjectTableModelExEvent e);
}
