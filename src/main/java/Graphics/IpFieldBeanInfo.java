/*
 * Describes IpField to bean-aware GUI builders: a descriptor with the display name "Ip field" and
 * icons loaded as resources relative to this class. Color and mono requests share the same 16x16
 * or 32x32 file, and any other icon kind gets null.
 */
package Graphics;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class IpFieldBeanInfo extends SimpleBeanInfo implements BeanInfo {
	
	private Class beanClass; 
	
	public IpFieldBeanInfo(){ 
		beanClass = IpField.class; 
		}
	
	public BeanDescriptor getBeanDescriptor() { 
		BeanDescriptor bd = new BeanDescriptor(beanClass); 
		bd.setDisplayName("Ip field"); return bd; 
		}
	
	public Image getIcon(int iconKind) { 
		Image img = null; 
		if ( iconKind == BeanInfo.ICON_COLOR_16x16 ) 
			{
			img = loadImage ("Icons/IpField_16x16.png");
			} 
		else if ( iconKind == BeanInfo.ICON_COLOR_32x32 ) 
			{
			img = loadImage ("Icons/IpField_32x32.png"); 
			}
		else if ( iconKind == BeanInfo.ICON_MONO_16x16 ) 
			{
			img = loadImage ("Icons/IpField_16x16.png");
			} 
		else if ( iconKind == BeanInfo.ICON_MONO_32x32 ) 
			{
			img = loadImage ("Icons/IpField_32x32.png");
			}
		return img; 
		}
	}
