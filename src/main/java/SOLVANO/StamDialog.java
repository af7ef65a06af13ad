/*
 * Abstract base for dialogs that report how they were closed. Each constructor forwards its
 * arguments to the matching JDialog constructor and then sets the result to RESULT_CANCEL.
 * Subclasses implement apply and setDirty, and getResult reports something other than cancel only
 * after setResult is called, for example with RESULT_APPLY.
 */
package SOLVANO;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;

public abstract class StamDialog extends JDialog{
       static public final int RESULT_APPLY = 1;
       static public final int RESULT_CANCEL = 2;
       /**
        * Starts as RESULT_CANCEL in every constructor; because it is protected, it changes only
        * through setResult or a subclass.
        */
       protected int result;
       
    /**
     * Each constructor repeats the cancel default because there is no shared initializer.
     */
    public StamDialog() {
        result = RESULT_CANCEL;
    }

    public StamDialog(Frame frame) {
        super(frame);
        result = RESULT_CANCEL;
    }

    public StamDialog(Frame frame, boolean bln) {
        super(frame,bln);
        result = RESULT_CANCEL;
    }

    public StamDialog(Frame frame, String string) {
        super(frame,string);
        result = RESULT_CANCEL;
    }

    public StamDialog(Frame frame, String string, boolean bln) {
        super(frame,string,bln);
        result = RESULT_CANCEL;
    }

    public StamDialog(Frame frame, String string, boolean bln, GraphicsConfiguration gc) {
        super(frame,string,bln,gc);
        result = RESULT_CANCEL;
    }

    public StamDialog(Dialog dialog) {
        super(dialog);
        result = RESULT_CANCEL;
    }

    public StamDialog(Dialog dialog, boolean bln) {
        super(dialog,bln);
        result = RESULT_CANCEL;
    }

    public StamDialog(Dialog dialog, String string) {
        super(dialog,string);
        result = RESULT_CANCEL;
    }

    public StamDialog(Dialog dialog, String string, boolean bln) {
        super(dialog,string,bln);
        result = RESULT_CANCEL;
    }

    public StamDialog(Dialog dialog, String string, boolean bln, GraphicsConfiguration gc) {
        super(dialog,string,bln,gc);
        result = RESULT_CANCEL;
    }

    public StamDialog(Window window) {
        super(window);
        result = RESULT_CANCEL;
    }

    public StamDialog(Window window, Dialog.ModalityType mt) {
        super(window,mt);
        result = RESULT_CANCEL;
    }

    public StamDialog(Window window, String string) {
        super(window,string);
        result = RESULT_CANCEL;
    }

    public StamDialog(Window window, String string, Dialog.ModalityType mt) {
        super(window,string,mt);
        result = RESULT_CANCEL;
    }

    public StamDialog(Window window, String string, Dialog.ModalityType mt, GraphicsConfiguration gc) {
        super(window,string,mt,gc);
        result = RESULT_CANCEL;
    }
       
       
       /**
        * Left to subclasses; this class never calls either method.
        */
       abstract public void apply();
       abstract public void setDirty(boolean dirty);

    /**
     * Returns RESULT_CANCEL unless setResult was called. setResult accepts any int, not just the
     * two constants.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
       
}
