/*
 * Describes one named LED state with an optional description and a LedColor, and exposes it as an
 * Item whose value is the state itself. Every constructor overload ends in the one taking name,
 * description and LedColor. The single-color overloads use white for both gradient and border.
 */
package pl.bralelix.beans.controls.led;

import java.awt.Color;

import javax.swing.ImageIcon;

import pl.bralelix.beans.controls.objectComboBox.Item;

public class LedState implements Item {

    private String name;
    private String description;
    private LedColor color;

    public LedState(String name, Color mainColor, Color gradientColor, Color borderColor) {
        this(name, new LedColor(mainColor, gradientColor, borderColor));
    }

    public LedState(String name, String description, Color mainColor, Color gradientColor, Color borderColor) {
        this(name, description, new LedColor(mainColor, gradientColor, borderColor));
    }

    /**
     * No description is passed here, so it stays null; the gradient and border default to white.
     */
    public LedState(String name, Color mainColor) {
        this(name, null, mainColor, Color.WHITE, Color.WHITE);
    }

    public LedState(String name, String description, Color mainColor) {
        this(name, description, mainColor, Color.WHITE, Color.WHITE);
    }

    public LedState(String name, LedColor ledColor) {
        this(name, null, ledColor);
    }

    public LedState(String name, String description, LedColor ledColor) {
        this.name = name;
        this.description = description;
        this.color = ledColor;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LedColor getColor() {
        return color;
    }

    public void setColor(LedColor color) {
        this.color = color;
    }

    @Override
    public LedState getValue() {
        return this;
    }

    @Override
    public ImageIcon getIcon() {
        // States carry no icon, so this is always null.
        return null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
