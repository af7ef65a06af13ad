package STAM.Reports;

import STAM.FilterEvent;

/**
 * A log report of the whole system: every event the filter selects, each printed with its
 * subscriber.
 */
public class SystemLogReport extends LogReport{
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public SystemLogReport(FilterEvent filterEvent, boolean detailed) {
        // detailed is passed through. The third argument is always true for a system report.
        super(filterEvent, detailed, true);
    }
    // </editor-fold>
}
