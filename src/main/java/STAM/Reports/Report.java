package STAM.Reports;

/**
 * Holds the two print options shared by all reports; both are fixed at construction.
 */
public class Report {
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    private final boolean detailed;
    private final boolean visibleSubscriber;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public Report(boolean detailed, boolean visibleSubscriber){
        this.detailed = detailed;
        this.visibleSubscriber =visibleSubscriber;
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="*** Getters & Setters ***">
    /**
     * @return the detailed
     */
    public boolean isDetailed() {
        return detailed;
    }

    /**
     * @return the visibleSubscriber
     */
    public boolean isVisibleSubscriber() {
        return visibleSubscriber;
    }
    // </editor-fold>
}
