/*
 * Starts the game: an Engine in a 640 by 480 windowed AppGameContainer.
 */
package syroza;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

public class Launcher {

	public static void main(String[] args) throws SlickException {
		new AppGameContainer(new Engine(), 640, 480, false).start();
	}
}
