/*
 * Wraps an AWT image so it can be placed on the clipboard. The image is offered in four flavors:
 * as the Image object itself, as GIF-encoded bytes, and as fixed text in two text flavors. The
 * constructor replaces the shared static image and GIF flavors with new objects and then rebuilds
 * this instance's flavor list. getTransferData chooses the result by flavor. The GIF path copies
 * the top-left 100x100 pixels through a PixelGrabber into an ARGB BufferedImage and encodes that
 * image with ImageIO.
 */
package Java.TableEx;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

public class ImageSelection implements Transferable, ClipboardOwner {
    /**
     * Shared by every instance and reassigned on each construction; DataFlavor.equals compares
     * MIME type and representation class, so flavors built by earlier instances still match the
     * new ones.
     */
    public static DataFlavor imageFlavor;
    public static DataFlavor bitmapFlavor;
    private DataFlavor[] supportedFlavors = {imageFlavor, bitmapFlavor, DataFlavor.stringFlavor, DataFlavor.getTextPlainUnicodeFlavor()};
    private Image picture;

    public ImageSelection(Image parPicture) { 
        this.picture = parPicture;
        try {
            // java.awt.Image is part of the platform, so the ClassNotFoundException branch below
            // only rethrows it as an Error.
            ImageSelection.imageFlavor = new DataFlavor(Class.forName("java.awt.Image"), "AWT Image");
            ImageSelection.bitmapFlavor = new DataFlavor("image/gif", "GIF Image");
            // the field initializer ran before the static flavors were created
            supportedFlavors = new DataFlavor[]{imageFlavor, bitmapFlavor, DataFlavor.stringFlavor, DataFlavor.getTextPlainUnicodeFlavor()};
        } catch(ClassNotFoundException e) {
            throw new Error(e);
        }
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return supportedFlavors;
    }

    /**
     * Linear scan of the four-entry list using DataFlavor.equals, so a flavor built elsewhere with
     * the same MIME type also matches.
     */
    public boolean isDataFlavorSupported(DataFlavor parFlavor) {
        for (int i=0; i<supportedFlavors.length; i++) {
            if ( parFlavor.equals(supportedFlavors[i]) )
                return true;
        }
        return false;
    }

    /**
     * Checks run in the order image, GIF, plain string, then unicode plain text; any other flavor
     * ends in UnsupportedFlavorException.
     */
    public synchronized Object getTransferData(DataFlavor parFlavor ) throws UnsupportedFlavorException {
        if(parFlavor.equals(ImageSelection.imageFlavor)) {
            return picture;
        }
        else if(parFlavor.equals(ImageSelection.bitmapFlavor)) {
            return getGifOfImage();
        }
        else if(parFlavor.equals(DataFlavor.stringFlavor)) {
            return "blaa";
        }
        else if(parFlavor.equals(DataFlavor.getTextPlainUnicodeFlavor())) {
            // The unicode text/plain flavor is represented as an InputStream, so the text is
            // returned as UTF-16 bytes; Java's UTF-16 encoder writes a byte-order mark first.
            return new ByteArrayInputStream("bleeee".getBytes(StandardCharsets.UTF_16));
        }
        throw new UnsupportedFlavorException(ImageSelection.imageFlavor);
    }

    public void lostOwnership(Clipboard parClipboard, Transferable parTransferable) {
    }

    /**
     * Reads a 100x100 region starting at (0,0) with scan size 100, so pixel (x,y) lands at index
     * y*100+x; for example, (3,2) is at 203. If the grab is interrupted, the array is returned
     * with only the entries filled so far, and the rest stay zero.
     */
    private int[] getBitmapOfImage() {
        int[] bitmap = new int[10000];
        PixelGrabber grabber = new PixelGrabber(picture, 0, 0, 100, 100, bitmap, 0, 100);
        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {/*ignored*/}
        return bitmap;
    }

    /**
     * Uses the same offset and scan size as the grab so the pixel array maps one-to-one onto the
     * 100x100 image. The encoded bytes are wrapped in a stream, and an IOException becomes an
     * Error.
     */
    private InputStream getGifOfImage() {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 100, 100, getBitmapOfImage(), 0, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new Error(e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
