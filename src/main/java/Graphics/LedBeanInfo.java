package Graphics;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class LedBeanInfo extends SimpleBeanInfo implements BeanInfo {

    /**
     * Class specification
     */
    private Class beanClass = Led.class;

    public LedBeanInfo() {
    }

    /**
     * Returns description of bean environments
     * @return
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The display name is what bean builder tools show for this component.
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("Dioda Led");
        return bd;
    }


    /**
     * Returns picture icon in color or monochrome, in sizes 16x16 or 32x32 pixel
     * @param iconKind
     * @return
     */
    @Override
    public Image getIcon(int iconKind) {
        // Any icon kind other than the four standard ones returns null, which tells introspection
        // that no icon exists.
        Image img = null;
        if (iconKind==ICON_COLOR_16x16) {
            // Paths are resolved by loadImage relative to this class's package.
            img = loadImage("Icons/Led_16x16_c.png");
        }else
        if (iconKind==ICON_COLOR_32x32) {
            img = loadImage("Icons/Led_32x32_c.png");
        }else
        if  (iconKind==ICON_MONO_16x16) {
            img = loadImage("Icons/Led_16x16_m.png");
        }else
        if  (iconKind==ICON_MONO_32x32) {
            img = loadImage("Icons/Led_32x32_m.png");
        }
        return img;
    }

}
