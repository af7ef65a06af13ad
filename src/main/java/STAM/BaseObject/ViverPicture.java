/*
 * Holds one picture row and stores its image bytes in a file in the application cache folder. The
 * constructor reads the metadata first, then calls savePicture, which names the file from camera,
 * date and index. Images of exactly 640x240 are stretched to double height before being written as
 * JPEG; bytes that ImageIO cannot decode are written unchanged. The picture is exposed as a File,
 * as an AWT Image, and as an HTML label. The table-model methods of myObject throw
 * UnsupportedOperationException.
 */
package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;
import STAM.myObject;

import XML.Lang_2;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import pl.bralelix.properties.AppFolders;

public class ViverPicture implements myObject{
    private int id;
    private String vavId;
    private String connect;
    private File picture;
    private int camera;
    private Calendar date;
    private int index;
    private int type;

   
    
    
    /**
     * savePicture has to run last, because getFileName reads the camera, date and index set just
     * before it; the image bytes are the final column read.
     */
    public ViverPicture(DbRowResult r) {
        id = r.parseInteger();
        setVavId(r.getString());
        setConnect(r.getString());
        setCamera(r.parseInteger());
        setDate(r.parseCalendar());
        setIndex(r.parseInteger());
        setType(r.parseInteger());
        setPicture(savePicture(r.getBytes()));

    }
     
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVavId() {
        return vavId;
    }

    public void setVavId(String vavId) {
        this.vavId = vavId;
    }
     
    /**
     * The name is built from the camera number, the date as yyyyMMddHHmmss and the index, for
     * example camera 0 and index 2 give "vav0" + 14 digits + "2.bmp" inside the cache folder.
     */
    public String getFileName(){
        File folder = AppFolders.getInstance().getCacheFolder();
        return new File(folder, String.format("vav%d%s%d.bmp", getCamera(),getDate().toString("yyyyMMddHHmmss"), index)).getAbsolutePath();
    }

    public File getPicture() {
        return picture;
    }
    
    /**
     * Builds the Image from the cached file's absolute path using the default AWT toolkit.
     */
    public Image getImage(){
        Toolkit toolkit =  Toolkit.getDefaultToolkit();
        return toolkit.getImage(picture.getAbsolutePath());
    }

    public void setPicture(File picture) {
        this.picture = picture;
    }

    public int getCamera() {
        return camera;
    }
    
    /**
     * Camera numbers share the input labels of ViverDefinition, so camera 0 shows as "A" and an
     * unknown number shows as an empty string.
     */
    public String getStringCamera(){
        return ViverDefinition.getStringInput(getCamera());
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }
    
    @Override
    public String getColumnName(int column) {
        return "";
    }    
    
   @Override
    public String toString() {
         return String.format("<html><b>%s: %s</b> <br>Data: %s [ %d ]</html>", 
                                 Lang_2.getText("panel_vav", "camera"), 
                                 getStringCamera(),
                                 getDate().toString(), 
                                 getIndex()+1);
    }
 
    /**
     * Returns the written file, or null if opening or writing it failed.
     */
    public File savePicture(byte[] byteArray) {
        File file = new File(String.format("%s", getFileName()));

        // Marks cached pictures for removal when the JVM exits.
        file.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);  
            // ImageIO.read returns null rather than throwing when no reader recognises the bytes,
            // which selects the raw-write branch below.
            BufferedImage sourceImage = ImageIO.read(new ByteArrayInputStream(byteArray));
            if (sourceImage != null) {
                BufferedImage completeField;
                int width = sourceImage.getWidth();
                int heigth = sourceImage.getHeight();
                // a 640x240 image is stretched to double height
                if(width == 640 && heigth == 240){
                    // A 640x240 source becomes a 640x480 RGB image: it is scaled with SCALE_FAST
                    // and drawn at the origin of the new buffer.
                    Image image2H = sourceImage.getScaledInstance(width, heigth*2, Image.SCALE_FAST);
                    completeField = new BufferedImage(width,heigth*2, BufferedImage.TYPE_INT_RGB);
                    completeField.getGraphics().drawImage(image2H, 0, 0, null);   
                }else{
                     completeField = sourceImage;
                }
                // Decoded images are always written as JPEG, whatever their source format.
                ImageIO.write(completeField, "jpg", out);
            } else {// No picture or other format
                out.write(byteArray);
            }
        }catch(FileNotFoundException ex){
            // An unopenable file returns null without logging; any other failure returns null and
            // is logged as SEVERE.
            file = null;
        } catch (Exception ex) {
            file = null;
            Logger.getLogger(ViverPicture.class.getName()).log(Level.SEVERE,  ex.getMessage(), ex);
        }finally{      
            // The stream is closed in every case; an error while closing is only logged and does
            // not change the returned file.
            try {
                if(out != null) 
                    out.close();
            } catch (IOException ex) {
                Logger.getLogger(ViverPicture.class.getName()).log(Level.SEVERE, null, ex);
            }            
        }
        
        return file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object[] getTableObject() {
      throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isValidate(Object[] filtr) {
       throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setIndexTableModel(int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getIndexTableModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
