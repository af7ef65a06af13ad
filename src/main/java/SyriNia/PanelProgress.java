/*
 * Covers a frame with a busy indicator: a bordered text label above an indeterminate progress bar,
 * attached by calling setGlassPane(frame) in the constructor. It also answers the
 * ListenerDefaultStam message calls. Only messageRefresh with Close does anything there, hiding
 * the panel through close(); every other call returns false.
 */
package SyriNia;

import STAM.ListenerDefaultStam;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Panel z paskiem postępu.
 * Ma tekst oraz pasek postępu.
 */
public class PanelProgress extends glassPane implements ListenerDefaultStam{
    
    public static final int SetText = 1;
    /** Zamknięcie panelu */
    public static final int Close = 100;
        
   /**
    * Tworzy nowy panel podstawowy z ustawionym napisem
    */
    public PanelProgress(Frame frame) {
        // The placeholder label from initComponents is replaced at once by the Lang_2
        // "komunikat"/"inputMessConfig_1" text, wrapped in HTML so that it shows bold and centred.
        initComponents();
        setGlassPane(frame);
        setHandleMouseEvents(true);
        String text = Lang_2.getText("komunikat", "inputMessConfig_1");
        String html = String.format("<html><center><B>%s</B></center></html>", text);
        jLabel1.setText(html);
    }
    
    /**
     * Sets the label text exactly as given, without the HTML wrapping that the constructor adds,
     * so a caller wanting the same bold centred look passes its own HTML.
     */
    public void setText(String text){
        jLabel1.setText(text);
    }
    
    /**
     * Turns mouse handling off, then hides the panel; unlike PanelMessage, it does not call
     * removeGlassPane.
     */
    public void close(){
        setHandleMouseEvents(false);   
        setVisible(false);
    }
    
/* ------------------------------------------------------------------*/

    // ----- tu zaczynają się kolejne funkcje i zdarzenia ------------------------- 

    private void initComponents() {
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jProgressBar = new JProgressBar();

        setLayout(new BorderLayout());

        jPanel5.setLayout(new GridBagLayout());

        jPanel5.setOpaque(false);
        jLabel1.setBackground(new Color(212, 208, 200));
        // The label is opaque with a fixed 310 by 100 preferred size, so longer texts are clipped
        // rather than enlarging the box.
        jLabel1.setFont(new Font("Courier New", 0, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("<html>\n\t<center><B>COM1 : Trwa szukanie karty 1 (2)</B></center><br>\n\t<center><b><i>Odczytywanie zaleglych zdarze\u0144</i></b></center>\n</html>\n\n");
        jLabel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(310, 100));
        jPanel5.add(jLabel1, new GridBagConstraints());

        // The value 10 is not displayed while the bar is indeterminate; it only shows if
        // indeterminate mode is switched off later.
        jProgressBar.setValue(10);
        jProgressBar.setIndeterminate(true);
        // The bar sits at column 0, row 1, directly below the label in the first cell, and fills
        // its cell, so it is as wide as the label.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel5.add(jProgressBar, gridBagConstraints);

        add(jPanel5, BorderLayout.CENTER);
    }

/* ------------------------------------------------------------------*/ 
    
    @Override
    public boolean messageCreate(int method, String[] table){
        // No method code is handled, so every call returns false.
        boolean ret = true;
        switch (method){
            default:
                ret = false;
        }
        return ret;
    }
           
    @Override
    public boolean messageCreate(int method, byte[] byteData, Object object){
        return false;
    }
    
    @Override
    public boolean messageCreate(int method, Vector byteVector){
        return false;
    }
    
    @Override
    public boolean messageRefresh(int method, boolean optionRefresh){
        // Close (100) is the only code handled, returning true after closing; any other code
        // returns false, whatever optionRefresh says.
        boolean ret = true;
        switch (method) {
            case Close:
                close();
                break;
            default:
                ret = false;
        }
        return ret;            
    }
    
    @Override
    public boolean messageInternal(int method, Object[] parametr){
        // No method code is handled, so every call returns false.
        boolean ret = true;
        switch (method) {
            default:
                ret = false;
        }
        return ret;
    }

// ZMIENNE 
    protected JProgressBar jProgressBar;
    private JPanel jPanel5;
    private JLabel jLabel1;
}
