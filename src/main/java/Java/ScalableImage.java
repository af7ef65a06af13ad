package Java;

import java.awt.Component;
import java.awt.Image;

/**
 * Scales an image into the size of a component, keeping its proportions.
 */
public class ScalableImage {

    private final Image origin;

    public ScalableImage(Image origin) {
        this.origin = origin;
    }

    /**
     * @param target    component whose size the image must fit in
     * @param fit       true: enlarge a smaller image as well; false: only shrink a larger one
     * @param scaleHint Image.SCALE_* hint for Image.getScaledInstance
     * @return the scaled image, or the origin itself when its size or the target's is not known
     *         yet or no scaling is needed
     */
    public Image getFitImage(Component target, boolean fit, int scaleHint) {
        int w = target.getWidth();
        int h = target.getHeight();
        int iw = origin.getWidth(null);
        int ih = origin.getHeight(null);
        if (w <= 0 || h <= 0 || iw <= 0 || ih <= 0) {
            return origin;
        }
        double scale = Math.min((double) w / iw, (double) h / ih);
        if (scale == 1 || (!fit && scale > 1)) {
            return origin;
        }
        return origin.getScaledInstance(Math.max(1, (int) (iw * scale)), Math.max(1, (int) (ih * scale)), scaleHint);
    }
}
