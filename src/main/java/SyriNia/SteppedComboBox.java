package SyriNia;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Lista rozwijana, której okienko jest tak szerokie jak najdłuższa pozycja, nawet gdy samo pole
 * jest węższe.
 */
public class SteppedComboBox<E> extends JComboBox<E> {

    private boolean layingOut;

    @Override
    public void doLayout() {
        // The flag is reset in finally, so an exception during layout cannot leave getSize
        // reporting the real width.
        layingOut = true;
        try {
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * Okienko listy bierze szerokość z getSize(): poza układaniem samego pola podaje się tu co
     * najmniej szerokość preferowaną.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            // For example, a field 80 wide with a preferred width of 150 reports 150 outside
            // layout.
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
