/*
 * Runs as a thread that steps every registered Led through a repeating cycle. On each pass it sets
 * each Led's state for the current step and repaints it, then sleeps for delay milliseconds (1000
 * by default). Interrupting the thread ends the loop and prints a stop message.
 */
package Graphics;

import java.util.ArrayList;
import java.util.Iterator;

public class BlinkLeds extends Thread{
	
	private ArrayList arrayLed = new ArrayList();
	private int delay;
	private int lengthSchemat = 8;
	
	public BlinkLeds(){
		this.setDelay(1000);
	}
	
	public void addLed(Led led){
		arrayLed.add(led);
	}
	
	public void removeLed(Led led){
		arrayLed.remove(led);
	}
	
	public ArrayList getArrayLed(){
		return arrayLed;
	}
	
	public int getDelay(){
		return delay;
	}
	
	public void setDelay(int delay){
		this.delay = delay;
	}
	
	public void run(){
	    int step = 0;
		try{
			while(!isInterrupted()){
				Iterator iter = arrayLed.iterator();
				while(iter.hasNext()){
					Led led = (Led)iter.next();		
					led.setStateFromSchema(step);
					led.repaintImmediately();
				}
				sleep(delay);
				step++;
				// Steps run from 0 to 7 and then wrap, so step 8 becomes 0 again.
				if(step == lengthSchemat)
					step = 0;
			}
		}catch(InterruptedException e){				
		}		
	
			System.out.println("Blink stop");
	}
}
