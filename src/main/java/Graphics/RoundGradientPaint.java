/*
 * Exposes Java.RoundGradientPaint under the Graphics package, passing every constructor argument
 * to it unchanged.
 */
package Graphics;

import java.awt.Color;
import java.awt.geom.Point2D;

public class RoundGradientPaint extends Java.RoundGradientPaint {

    public RoundGradientPaint(double x, double y, Color pointColor, Point2D radius, Color backgroundColor) {
        super(x, y, pointColor, radius, backgroundColor);
    }
}
