package STAM;

import STAM.BaseObject.ViverPicture;

import SyriNia.myArrayList;

import java.util.ArrayList;

/**
 * Frames are looked up by their index; getFrame stops at the first larger index, so it relies on
 * frames being stored in ascending index order.
 */
public class ViverMovie
{
    private ArrayList<SynchronizeFrameVAV> arraySynchFrame;
    /**
     * Stays -1 until the first picture is added.
     */
    private int lastIndex = -1;
    private boolean completed = false;
    
    public ViverMovie()
    {
        setArraySynchFrame(new myArrayList<SynchronizeFrameVAV>());
    }
    
    /**
     * Delete all object
     */
    public void destroy()
    {
        for(int i = 0; i < arraySynchFrame.size(); i++)
        {
            SynchronizeFrameVAV frame = arraySynchFrame.get(i);
            frame.destroy();
        }
    }

    /**
     * Get the last index 
     * @return last index
     */
    public int getLastIndex()
    {
        return lastIndex;
    }

    /**
     * The cameras Index that have no picture in the frame at array index
     * @param arrayIndex array index of frame
     * @return cameras index
     */
    public ArrayList<Integer> getNotCompleteCamera(int arrayIndex)
    {
        ArrayList<Integer> array = new ArrayList<Integer>();
        SynchronizeFrameVAV frame;
        try
        {
            frame = arraySynchFrame.get(arrayIndex);

            for (int i = 0; i < SynchronizeFrameVAV.NUMBER_CAMERA; i++)
            {
                ViverPicture p = frame.getPicture(i);
                if (p == null)
                {
                    array.add(i);
                }
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            for (int i = 0; i < SynchronizeFrameVAV.NUMBER_CAMERA; i++)
            {
                array.add(i);
            }
        }
        return array;
    }

    /**
     * Set the last index 
     * @param lastIndex last index
     */
    public void setLastIndex(int lastIndex)
    {
        this.lastIndex = lastIndex;
    }
    
    /**
     * Add the picture to its frame, creating the frame if missing
     * @param picture picture to be added
     */
    public void addPicture(ViverPicture picture)
    {
        int index = picture.getIndex();
        // Records the index of the latest picture, even if it is lower than an earlier one.
        setLastIndex(index);
        SynchronizeFrameVAV frame = getFrame(index);
        if(frame == null)
        {
            //crea il frame
            frame = new SynchronizeFrameVAV(index);
            frame.addPicture(picture);
            // A new frame is appended at the end, so pictures must arrive with non-decreasing
            // frame indexes or getFrame may miss frames added out of order.
            getArraySynchFrame().add(frame);
        }
        else
        {
            //ha già il frame, aggiunge la foto
            frame.addPicture(picture);
        }
    }
    
    /**
     * Get the frame from array of picture 
     * @return frame
     */
    public SynchronizeFrameVAV getFrame(int index)
    {
        SynchronizeFrameVAV frame = null;
        
        // Scans until the index is found or a larger index shows it cannot follow; every other
        // outcome returns null.
        for(int i = 0; i < arraySynchFrame.size(); i++)
        {
            frame = arraySynchFrame.get(i);
            if(frame.getIndex() == index)
            {
                break;
            }
            else if (frame.getIndex() > index)
            {
                frame = null;
                break;
            }
            
            // Cleared on each pass so a full scan with no match returns null rather than the last
            // frame.
            frame = null;
        }
        
        return frame;
    }
    
    /**
     * Check whether the frame at index can be displayed.
     *
     * @param index index of frame
     * @return <b>true</b> if the movie is completed or the frame exists and is
     * not the last one, <b>false</b> else.
     */
    public boolean isCompleteToDisplay(int index)
    {
        // Once the movie is marked completed, every index counts as displayable, even one past the
        // end.
        if(completed)
            return true;
        
        SynchronizeFrameVAV frame;

        try
        {
            frame = arraySynchFrame.get(index);
            if (frame == null)
            {
                return false;
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            return false;
        }

        // The last frame may still be receiving pictures, so only frames before it count as ready;
        // with 3 frames, indexes 0 and 1 return true and index 2 returns false.
        if (index < arraySynchFrame.size() - 1)
            return true;

        return false;
    }

    /**
     * @return the completed
     */
    public boolean isCompleted()
    {
        return completed;
    }

    /**
     * @param completed the completed to set
     */
    public void setCompleted(boolean completed)
    {
        this.completed = completed;
    }
    
    /**
     * @return the arrayPicture
     */
    public ArrayList<SynchronizeFrameVAV> getArraySynchFrame()
    {
        return arraySynchFrame;
    }

    /**
     * @param arrayPicture the arrayPicture to set
     */
    public void setArraySynchFrame(ArrayList<SynchronizeFrameVAV> arrayPicture)
    {
        this.arraySynchFrame = arrayPicture;
    }

    /**
     * @return the length of arrayPicture
     */
    public int getLength()
    {
        return arraySynchFrame.size();
    }
    
    /**
     * Find the position of element
     * @param pictureIndex index of picture that is in the element
     * @return the -1 if element have not added in array
     */
    public int findElement(int pictureIndex)
    {
        for(int elementIndex = 0; elementIndex < arraySynchFrame.size(); elementIndex++)
        {
            SynchronizeFrameVAV object = arraySynchFrame.get(elementIndex);
            if(object.getIndex() == pictureIndex)
                return elementIndex;
        }
        
        return -1;
    }
}
