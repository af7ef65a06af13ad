/*
 * Supplies JavaBeans design-time metadata for SecretKeyField: a bean descriptor carrying a fixed
 * display name, and the palette icons a builder tool asks for by kind.
 */
package pl.bralelix.beans.controls;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class SecretKeyFieldBeanInfo extends SimpleBeanInfo implements BeanInfo {

    private Class beanClass = SecretKeyField.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(beanClass);

        bd.setDisplayName("Pole do wpisywania has\u0142a");

        return bd;
    }

    @Override
    public Image getIcon(int iconKind) {
        Image img = null;

        // Colour and mono requests of the same size share one image file; any other kind falls
        // through and returns null, which tells the tool no icon is available.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            // The leading slash resolves the path from the classpath root, so the PNG must be
            // packaged at exactly that location.
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/secretKeyField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/secretKeyField_32x32.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_16x16) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/secretKeyField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_32x32) {
            img = new ImageIcon(
                    getClass().getResource("/pl/bralelix/beans/controls/icons/secretKeyField_32x32.png")).getImage();
        }

        return img;
    }
}
