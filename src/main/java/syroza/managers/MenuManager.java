/*
 * Holds named menus and forwards render and update to whichever one goTo last selected, starting
 * with the main menu.
 */
package syroza.managers;

import syroza.gui.BasicMenu;
import syroza.menus.MainMenu;
import syroza.mixer.Mixer;
import syroza.resources.Resources;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Input;

public class MenuManager {

	private Map<String, BasicMenu> menus;
	private String currentMenu = "mainMenu";

	public MenuManager(Resources resources, Mixer mixer) {
		menus = new HashMap<String, BasicMenu>();

		// main menu
		menus.put("mainMenu", new MainMenu(resources, mixer));

	}

	/**
	 * Only "mainMenu" is registered, so any other name makes the next render or update fail on a
	 * null lookup.
	 */
	public void goTo(String menu) {
		currentMenu = menu;
	}

	public void render() {
		menus.get(currentMenu).render();
	}

	public void update(Input input) {
		menus.get(currentMenu).update(input);
	}

}
