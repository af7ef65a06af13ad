/*
 * JavaBeans metadata for PanelKindsEvents, giving GUI builders the display name "PanelKindsEvents"
 * and no icon.
 */
package SyriNia;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class PanelKindsEventsBeanInfo extends SimpleBeanInfo implements BeanInfo{
    private Class beanClass = PanelKindsEvents.class;
    
    @Override
    public BeanDescriptor getBeanDescriptor(){
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("PanelKindsEvents");
        return bd;
    }
    
    @Override
    public Image getIcon(int iconKind){
        Image img = null;
        return img;
    }
}
