package Java;

import java.awt.Component;
import java.awt.Image;

/**
 * Scales an image to the size of a component.
 */
public class ScalableImage {
    private final Image origin;

    public ScalableImage(Image origin) {
        this.origin = origin;
    }

    /**
     * With fit the image is stretched over the whole component, otherwise it is scaled to fit
     * inside it keeping its proportions. scaleHint is one of the Image.SCALE_* hints. While the
     * image or the component has no size yet, the original is returned.
     */
    public Image getFitImage(Component target, boolean fit, int scaleHint) {
        // With the component as observer, the size is -1 until it is known. The check below then
        // returns the original unscaled.
        int w = origin.getWidth(target), h = origin.getHeight(target);
        int tw = target.getWidth(), th = target.getHeight();
        if (w <= 0 || h <= 0 || tw <= 0 || th <= 0) {
            return origin;
        }
        if (!fit) {
            // Example: a 200x100 image in a 50x50 component gives scale min(0.25, 0.5) = 0.25, so
            // the result is 50x25.
            double scale = Math.min((double) tw / w, (double) th / h);
            // Keeps each side at least one pixel where truncation would give 0.
            tw = Math.max(1, (int) (w * scale));
            th = Math.max(1, (int) (h * scale));
        }
        return origin.getScaledInstance(tw, th, scaleHint);
    }
}
