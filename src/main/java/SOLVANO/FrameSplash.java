/*
 * Shows an undecorated, non-focusable startup window with an image above a progress bar and a
 * label on a black panel. The constructor builds it, resets the bar to 0, sizes it to 500 by 130
 * and shows it. Each setText call then advances the bar one step out of 5.
 */
package SOLVANO;

import SyriNia.Frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class FrameSplash extends Frame {
    private static final int DEFAULT_WIDTH = 500;
    private static final int DEFAULT_HEIGHT = 130;
    private JLabel jLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JProgressBar jProgressBar;

    public FrameSplash () {
        super("Stam-2 Klient");

        initComponents();

        // Overrides the value 2 set in initComponents so progress starts empty; setSize then
        // replaces the packed size.
        jProgressBar.setValue(0);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(getCentralLocation());
        setVisible(true);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jProgressBar = new JProgressBar();
        jLabel = new JLabel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();

        // Closing this window exits the application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setFocusCycleRoot(false);
        setFocusable(false);
        setFocusableWindowState(false);
        setResizable(false);
        setUndecorated(true);
        jPanel1.setLayout(new GridLayout(2, 0));
        jPanel1.setBackground(Color.black);

        jProgressBar.setBackground(Color.white);
        jProgressBar.setForeground(Color.darkGray);
        // Five steps; because the bar paints its string as a percentage, three setText calls show
        // 60%.
        jProgressBar.setMaximum(5);
        jProgressBar.setValue(2);
        jProgressBar.setStringPainted(true);
        jPanel1.add(jProgressBar);
        jLabel.setForeground(Color.white);
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel1.add(jLabel);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.X_AXIS));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Icony/splash.png")));
        jPanel2.add(jLabel1);
        getContentPane().add(jPanel2, BorderLayout.NORTH);
        
        pack();
    }


    /**
     * Ignores text and only advances the bar by one.
     */
    public void setText(String text) {
        incrementProgressBar();
    }


    private void incrementProgressBar() {
        jProgressBar.setValue(jProgressBar.getValue() + 1);
    }
}
