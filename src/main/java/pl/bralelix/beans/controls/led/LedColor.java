/*
 * Holds the three colors used to paint an LED (main fill, gradient and border). They are set once
 * through the constructor and read through getters.
 */
package pl.bralelix.beans.controls.led;

import java.awt.Color;

public class LedColor {
    Color mainColor;
    Color gradientColor;
    Color borderColor;

    public LedColor(Color mainColor, Color gradientColor, Color borderColor) {
        this.mainColor = mainColor;
        this.gradientColor = gradientColor;
        this.borderColor = borderColor;
    }

    public Color getMainColor() {
        return mainColor;
    }

    public Color getGradientColor() {
        return gradientColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }
}
