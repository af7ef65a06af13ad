package pl.bralelix.beans.controls;

/**
 * The LED diode bean, described by LedBeanInfo: the diode of Graphics.Led.
 */
public class Led extends Graphics.Led {
}
