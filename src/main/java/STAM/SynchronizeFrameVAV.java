package STAM;

import STAM.BaseObject.ViverPicture;

import java.io.File;

/**
 * Holds at most one picture per camera for a single frame index; a slot stays null until a picture
 * for that camera arrives.
 */
public class SynchronizeFrameVAV
{
    public static final int NUMBER_CAMERA = 4;
    private int index;
    private ViverPicture[] cameraPicture = new ViverPicture[NUMBER_CAMERA];


    public SynchronizeFrameVAV(int index)
    {
        setIndex(index);
    }

    /**
     * Add the picture passed on input to array.
     *
     * @param picture picture to be added to array
     */
    public void addPicture(ViverPicture picture)
    {
        int camera = picture.getCamera();
        // A second picture for the same camera replaces the first; a camera value outside 0..3
        // throws ArrayIndexOutOfBoundsException.
        cameraPicture[camera] = picture;
    }

    /**
     * Get the picture camera in input.
     *
     * @param camera camera index 
     * @return picture camera 
     */
    public ViverPicture getPicture(int camera)
    {
        // Only the upper bound is checked here; a negative camera still fails on the array access
        // below.
        if (camera >= NUMBER_CAMERA)
        {
            throw new ArrayIndexOutOfBoundsException(camera);
        }

        return cameraPicture[camera];
    }

    /**
     * Get the index of frame
     *
     * @return index of frame
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Set the index of frame
     *
     * @param index index of frame
     */
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    /**
     * Delete the picture files of all cameras
     */
    public void destroy()
    {
        for (int cam = 0; cam < NUMBER_CAMERA; cam++) 
        {
            ViverPicture p = getPicture(cam);
            // Cameras that never delivered a picture are skipped, so destroy works on partly
            // filled frames.
            if(p != null)
            {
                File f = p.getPicture();
                if(f != null)
                    f.delete();
            }
        }
    }

}
