package pl.bralelix.beans.verifiers;

import java.awt.Component;

/**
 * Abstract ancestor for numerical verifiers with popup messages.
 *
 *	TODO Decimal format.
 *
 */
public abstract class InputVerifier extends javax.swing.InputVerifier {

    /**
     * Parameter - automatic correction
     */
    public final static int AUTO = 1;
    /**
     * Parameter - showing warning.
     */
    public final static int WARNING = 2;
    /**
     * Parameter - triming input data.
     */
    public final static int TRIM = 4;
    /**
     * Combined parameter - showing warning+automatic correction.
     */
    public final static int AUTO_WARNING = 3;

    /**
     * A bit mask made from AUTO, WARNING and TRIM; 0 means no correction, no warning and no
     * trimming.
     */
    private int param;
    /**
     * If set, used as the dialog parent instead of the field's parent.
     */
    protected Component root;

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    protected boolean isAutoCorrect() {
        // Each check tests one bit, so AUTO_WARNING (1|2) turns on both correction and warning.
        return (param & 1) == AUTO;
    }

    protected boolean isWarning() {
        return (param & 2) == WARNING;
    }

    protected boolean isTrim() {
        return (param & 4) == TRIM;
    }

    public Component getRoot() {
        return root;
    }

    public void setRoot(Component root) {
        this.root = root;
    }
}
