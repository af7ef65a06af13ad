/*
 * Thread that writes the current time, taken from a Calendar's text and bolded as HTML, into a
 * Swing label once per second until interrupted.
 */
package STAM;

import javax.swing.JLabel;

public class SystemTime 
extends Thread
{
    private JLabel label;
    
    public SystemTime(JLabel label)
    {
        setLabel(label);
    }
    
    @Override
    public void run()
    {
        try
        {
            do
            {
                setClock();
                // An interrupt here throws into the empty catch and ends run; one arriving at
                // another moment is seen by the loop test instead.
                sleep(1000L);
            }
            while(!isInterrupted());
        }
        catch (InterruptedException ex)
        {
            //nothing to do
        }
    }
    
    /**
     * Set the Clock
     */
    private void setClock()
    {
        Calendar now = new Calendar();
        String time = String.format(
                "<html><b>%s</b></html>"
                , now.toString());
        label.setText(time);
    }
    
    public JLabel getLabel() {
        return label;
    }

    public void setLabel(JLabel label) {
        this.label = label;
    }
    
}
