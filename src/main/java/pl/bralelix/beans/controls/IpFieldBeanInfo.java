package pl.bralelix.beans.controls;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class IpFieldBeanInfo extends SimpleBeanInfo implements BeanInfo {

    // Pole w którym przechowywana klasa komponentu Beana
    private Class beanClass = IpField.class;

    /**
     * Zwraca preferencje co do wyświetlania Beana
     * @return BeanDescriptor interface zawierający preferencje dotyczące 
     * wyswietlania
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("Ip field");
        return bd;
    }

    /**
     * Zwraca odpowiednią ikonę do Beana
     * @param iconKind 1 dla ikony o rozmiarze 16x16, 2 dla 32x32 etc
     * @return Obiekt typu <code>Image</code> z wybraną ikoną
     */
    @Override
    public Image getIcon(int iconKind) {
        Image img = null;
        // Colour and mono requests share the same icon files.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            img = new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/icons/ipField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            img = new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/icons/ipField_32x32.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_16x16) {
            img = new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/icons/ipField_16x16.png")).getImage();
        } else if (iconKind == BeanInfo.ICON_MONO_32x32) {
            img = new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/icons/ipField_32x32.png")).getImage();
        }
        // Any other iconKind value yields null, meaning no icon is provided.
        return img;
    }
}
