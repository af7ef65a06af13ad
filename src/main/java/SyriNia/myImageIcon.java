package SyriNia;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Obrazek z pliku (mapa, zdjęcie) z przeskalowaniem do podglądu.
 */
public class myImageIcon extends ImageIcon {

    public myImageIcon(String fileName) {
        super(fileName);
    }

    /**
     * Rozmiar obrazka przeskalowanego z zachowaniem proporcji tak, by wypełnił prostokąt
     * maxWidth x maxHeight.
     */
    public Dimension getDimensionPicture(int maxWidth, int maxHeight) {
        // The smaller ratio keeps both sides within the limits: a 400x200 picture in 100x100 gives
        // scale 0.25 and a size of 100x50.
        double scale = Math.min((double) maxWidth / getIconWidth(), (double) maxHeight / getIconHeight());
        // The casts truncate, so the result can be a pixel smaller than exact.
        return new Dimension((int) (getIconWidth() * scale), (int) (getIconHeight() * scale));
    }

    /**
     * Obrazek przeskalowany do podanego rozmiaru.
     *
     * @param observer obserwator obrazka (może być null)
     */
    public Icon getScaleIcon(Dimension size, ImageObserver observer) {
        // Each call creates a new scaled image; the original icon is left unchanged.
        ImageIcon icon = new ImageIcon(getImage().getScaledInstance(size.width, size.height, Image.SCALE_SMOOTH));
        icon.setImageObserver(observer);
        return icon;
    }
}
