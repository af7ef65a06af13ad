package SyriNia;

import STAM.Dokument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Okno bazowe aplikacji: tytuł, ikona okna i paska zadań, rozmiar ograniczony do ekranu,
 * identyfikator pomocy i zamykanie klawiszem ESC.
 */
public class Frame extends JFrame{
	private static final String ESC_ACTION = "escapeAction";

	public Frame(){
		
	}
	public Frame(String title){
		this(title,"");
	}
	
	public Frame(String title,String iconFileName){
		this(title,iconFileName,"");
	}

	/**
	 * @param frameIcon ikona okna, np. "Icony/Frame/frameHistory.png"
	 * @param taskbarIcon ikona paska zadań, np. "Icony/mainHistory.png"
	 */
	public Frame(String title,String frameIcon,String taskbarIcon){
		super(title);
		// Icons are classpath resources; a missing one is left out, so the frame may have no icon.
		ArrayList<Image> images=new ArrayList<Image>();
		for(String name:new String[]{frameIcon,taskbarIcon}){
			ImageIcon image=getIcon(name);
			if(image!=null)
				images.add(image.getImage());
		}
		setIconImages(images);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),ESC_ACTION);
		getRootPane().getActionMap().put(ESC_ACTION,new AbstractAction(){
			public void actionPerformed(ActionEvent e){
				// ESC closes the window as its close button does, by the default close operation.
				dispatchEvent(new WindowEvent(Frame.this,WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	/**
	 * Ikona z zasobów aplikacji albo null, gdy jej brak.
	 */
	public static ImageIcon getIcon(String name){
		if(name==null || name.isEmpty())
			return null;
		if(name.startsWith("/"))
			name=name.substring(1);
		java.net.URL iconUrl=Frame.class.getClassLoader().getResource(name);
		return iconUrl!=null ? new ImageIcon(iconUrl) : null;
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
	
	public static Dimension getMaxSize(){		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment(); 
        Rectangle display = ge.getMaximumWindowBounds(); 
        return new Dimension(display.width, display.height);
	}

	/**
	 * Położenie, przy którym okno o podanym rozmiarze stoi na środku ekranu.
	 */
	public static Point getCentralLocation(Dimension size){
		Point center=GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		return new Point(center.x-size.width/2,center.y-size.height/2);
	}

	public Point getCentralLocation(){
		return getCentralLocation(getSize());
	}

	public static JFrame getWindowAncestor(Component c){
		return (JFrame)SwingUtilities.getWindowAncestor(c);
	}

	/**
	 * Wyłącza zamykanie okna klawiszem ESC.
	 */
	protected void blockEsc(){
		getRootPane().getActionMap().remove(ESC_ACTION);
	}

	protected void setHelpID(String helpID){
		CSH.setHelpIDString(getRootPane(),helpID);
		if(Dokument.helpBroker!=null && Dokument.helpSet!=null)
			Dokument.helpBroker.enableHelpKey(getRootPane(),helpID,Dokument.helpSet);
	}

	/**
	 * Kolejność przechodzenia klawiszem TAB; okna ustawiają ją u siebie.
	 */
	protected void setFocusOrder(){
	}

	/**
	 * Zamknięcie okna na koniec sesji.
	 */
	public void destroy(){
		dispose();
	}
}
