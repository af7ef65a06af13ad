/*
 * Holds a private name constant; its constructor and update() are empty.
 */
package DAO;

public class Updater {
	private static final String DEV_UPDATE = "dev_update";
	public Updater() {
	}

	public void update() {
	}

		

}
