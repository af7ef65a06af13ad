/*
 * Checks an IP address field via the field's own checkIp. A result below 3 optionally shows a 0 to
 * 255 range warning, selects a block in the field and fails the check. Any other result passes.
 */
package Util;

import pl.bralelix.beans.verifiers.InputVerifier;

import Graphics.IpField;

import XML.Lang_2;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class IpVerifier extends InputVerifier {
    
    public IpVerifier() {
        // The no-argument constructor uses param 2.
        setParam(2);
    }
    
    public IpVerifier(int param) {
        setParam(param);
    }
    
    @Override
    public boolean verify(final JComponent input) {
        // Warning dialogs are centred on root when set, otherwise on the field's parent.
        Component cRoot = input.getParent();
        if (root != null) {
            cRoot = root;
        }
        IpField tf = (IpField) input;
        int block = tf.checkIp();
        boolean verify;
        // Results 0, 1 and 2 fail; the field then selects block + 1, so a result of 0 selects
        // block 1.
        if (block < 3) {
            if (isWarning()) {
                String head = Lang_2.getText("InputVerifier", "wrong_value");
                String mess = String.format("%s : %d - %d",
                        Lang_2.getText("InputVerifier", "value_must_be_in_the_range"),
                        0, 255);
                JOptionPane.showMessageDialog(cRoot, mess, head, JOptionPane.WARNING_MESSAGE);
            }
            tf.setSelectionBlock(block + 1);
            verify = false;
        } else {
            verify = true;
        }
        return verify;
        
    }
}
