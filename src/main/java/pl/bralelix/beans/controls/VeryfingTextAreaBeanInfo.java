/*
 * Supplies JavaBeans design-time metadata for VeryfingTextArea: a descriptor with a fixed display
 * name, and palette icons chosen by the kind a builder tool requests.
 */
package pl.bralelix.beans.controls;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class VeryfingTextAreaBeanInfo extends SimpleBeanInfo implements BeanInfo {

    private Class beanClass = VeryfingTextArea.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is created on each call, so nothing a caller changes on it persists.
        BeanDescriptor bd = new BeanDescriptor(beanClass);

        bd.setDisplayName("Pole Tekstowe");

        return bd;
    }

    @Override
    public Image getIcon(int iconKind) {
        Image img = null;

        // Colour and mono requests of equal size share one image file; any other kind returns
        // null, meaning no icon is offered.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            // The path starts with a slash, so it is resolved from the classpath root and the file
            // must be packaged at that location.
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/veryfingTextField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/veryfingTextField_32x32.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_16x16) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/veryfingTextField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_32x32) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/veryfingTextField_32x32.png")).getImage();
        }

        return img;
    }
}
