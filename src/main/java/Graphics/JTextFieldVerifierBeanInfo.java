/*
 * Describes JTextFieldVerifier to bean-aware GUI builders with the display name "Text Verifier".
 * Its icons reuse the IpField image files, loaded relative to this class. Color and mono requests
 * share the 16x16 or 32x32 file, and any other icon kind gets null.
 */
package Graphics;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class JTextFieldVerifierBeanInfo extends SimpleBeanInfo implements BeanInfo {
	
	private Class beanClass; 
	
	public JTextFieldVerifierBeanInfo(){ 
		beanClass = JTextFieldVerifier.class; 
		}
	
	public BeanDescriptor getBeanDescriptor() { 
		BeanDescriptor bd = new BeanDescriptor(beanClass); 
		bd.setDisplayName("Text Verifier"); return bd; 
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
