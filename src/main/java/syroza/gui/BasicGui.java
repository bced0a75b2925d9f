package syroza.gui;

import org.newdawn.slick.Input;

/**
 * A part of a BasicMenu, drawn and updated with it.
 */
public interface BasicGui {

	public void render();

	public void update(Input input);
}
