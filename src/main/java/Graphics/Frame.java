package Graphics;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class Frame extends JFrame{
	public Frame(){
		
	}
	public Frame(String title){
		this(title,"");
	}
	
	public Frame(String title,String iconFileName){
		super(title);
		// The icon is loaded as a class resource; if it is missing, the frame has no icon.
		java.net.URL iconUrl = getClass().getResource(iconFileName);
		ImageIcon image = iconUrl != null ? new ImageIcon(iconUrl) : null;
		if(image != null)
			setIconImage(image.getImage());
		else setIconImage(null);
	}
	
	@Override
	public void setSize(int w,int h){
		// Clamps the requested size to the usable screen area, which excludes task bars, so the
		// frame never opens larger than the screen.
		Dimension screenSize = getMaxSize();
		if(screenSize.width < w)
			w = screenSize.width;
		if(screenSize.height < h)
			h = screenSize.height;
		super.setSize( w,h);
	}
	
	public Dimension getMaxSize(){		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment(); 
        Rectangle display = ge.getMaximumWindowBounds(); 
        return new Dimension(display.width, display.height);
	}
}
