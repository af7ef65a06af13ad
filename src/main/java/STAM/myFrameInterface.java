package STAM;

import SyriNia.Frame;

/**
 * Okno związane z jednym abonentem: zleca zadania serwera, podaje numer swojego abonenta i samo
 * okno.
 */
public interface myFrameInterface {

    void addTask(myTask task);

    int getSubId();

    /**
     * Returns the window itself, for example as the owner of a progress panel.
     */
    Frame getFrame();
}
