/*
 * Paints an image with a line of bold Courier text drawn over it. setImage stores the given image
 * both as the original and as the one drawn. On each paint, a MediaTracker waits for the image to
 * load; when scaling is on and the panel is displayable, the drawn image is rebuilt from the
 * original through ScalableImage. viewPicture skips the update when the same index is requested
 * twice.
 */
package SyriNia;

import Java.ScalableImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class panelImageIcon extends JPanel {
  
  // atrybuty prywatne
  private static final int    SCALE         = 2;
  /**
   * Scaling runs on every paint, always starting from origin, so repeated paints never scale an
   * already scaled result.
   */
  private boolean           scaled = true;
  private boolean           fit = false;
  private Font              courierFont = new Font("Courier New", Font.BOLD, 14);
  private String            text = "";
  private Image             origin, image;
  private int               actualIndex = -1;

  // konstruktor domyślny

  public panelImageIcon() {
    this.initComponents();
    this.repaint();
  }

  public panelImageIcon(Image image) {
    this.initComponents();
    this.setImage(image);
    this.repaint();
  }

  private void initComponents() {

    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Lets the panel shrink to nothing or grow without limit, preferring 400 by 300.
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE));


  }

  private void formComponentResized(ComponentEvent evt) {
  }

// metody dostępu publicznego
  @Override
  public void paint( Graphics graphics ) {
    super.paint(graphics);
    int w = this.getSize().width;
    int h = this.getSize().height;
       
   // The image and the text are both placed relative to the panel centre minus the full text width
   // and height, so longer text moves the image left and up. With a 400 by 300 panel and empty
   // text, a 200 by 100 image lands at (100, 100); text 50 wide moves it to x = 50.
   double centralW = (w/2)-((graphics.getFontMetrics().getStringBounds(text,0,text.length(),graphics)).getWidth());
   double centralH = (h/2)-((graphics.getFontMetrics().getStringBounds(text,0,text.length(),graphics)).getHeight());
        
    // With no image the panel is only filled with its background colour, yet the text is still
    // drawn.
    if (origin == null) {
       graphics.setColor(this.getBackground());
       graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    } else {
      // Waiting for the load lets the scaler and getWidth/getHeight see a finished image; an
      // interrupt simply ends the wait.
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(image,1);
      try {
          mt.waitForID(1);
      } catch (InterruptedException ie) {}
      if (this.isScaled()&& this.isDisplayable()){
        image = new ScalableImage(origin).getFitImage(this, fit, SCALE);
      }
      mt.addImage(image,2);
      try { 
          mt.waitForID(2);
      } catch (InterruptedException ie) {}
      graphics.drawImage(image, (int)centralW-(image.getWidth(this)/2), (int)centralH-(image.getHeight(this)/2), this);

    }
     
        graphics.setFont(courierFont);
        graphics.setColor(Color.BLACK);
        graphics.drawString(text,(int) centralW,(int) centralH);

  }

  @Override
  public void update( Graphics graphics ) {

    paint( graphics );  //  call our paint method to draw our graphics

  }
  
  public Image getImage(){
    return image;
  }

  /**
   * actualIndex starts at -1, and a repeated index returns early so the same picture is not set
   * again.
   */
  public void viewPicture(int index, Image image)
  {
    if (getActualIndex() == index) {
      return;
    }

    this.setImage(image);

    setActualIndex(index);
  }
  /**
   * Toolkit.getImage loads asynchronously from the absolute path, and paint waits for it to
   * finish.
   */
  public void setImage(File file){
    Image img;
    
    if (file == null)
      img = null;
    else{
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      img = toolkit.getImage(file.getAbsolutePath());
    }
    this.setImage(img);
  }

  public void setImage(Image image) {
    this.origin = image;
    this.image = image;
    this.repaint();
  }

  public boolean isScaled() {
    return scaled;
  }

  public void setScaled(boolean scaled) {
    this.scaled = scaled;
  }

  public boolean isFit() {
    return fit;
  }

  public void setFit(boolean fit) {
    this.fit = fit;
  }

  public String getText() {
    return text;
  }
  
  /**
   * The new text shows only at the next paint, since no repaint is requested here.
   */
  public void setText(String text){
    this.text = text;
  }

  /**
   * @return the actualIndex
   */
  public int getActualIndex() {
    return actualIndex;
  }

  /**
   * @param actualIndex the actualIndex to set
   */
  public void setActualIndex(int actualIndex) {
    this.actualIndex = actualIndex;
  }
}
