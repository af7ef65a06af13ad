package STAM.Reports;

import STAM.BaseObject.User;
import STAM.FilterEvent;

/**
 * A log report for one employee. It always makes the subscriber visible (true is passed to the
 * super constructor), and statistics are off until setStats(true) is called.
 */
public class EmployeeLogReport extends LogReport{
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    private final User employee;
    /**
     * When true, the printer gathers and prints the statistics page.
     */
    private boolean stats;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public EmployeeLogReport(FilterEvent filterEvent, User employee, boolean detailed) {
        super(filterEvent, detailed, true);
        this.employee = employee;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Getters & Setters ***">
    /**
     * @return the employee
     */
    public User getEmployee() {
        return employee;
    }

    /**
     * @return the stats
     */
    public boolean isStats() {
        return stats;
    }

    /**
     * @param stats the stats to set
     */
    public void setStats(boolean stats) {
        this.stats = stats;
    }
    // </editor-fold>
}
