package syroza.gui;

import java.util.Vector;

import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

/**
 * Extends Font so a menu can draw text with drawText.
 */
public class BasicMenu extends Font{

	private Vector<BasicGui> guiTemplate = new Vector<BasicGui>();
	

	//BasicMenu Constructor
	public BasicMenu(Image font){
		super(font);
	}
	
	//Adds a basicGui to the guiTemplate
	public void addGui(BasicGui basicGui){
		guiTemplate.add(basicGui);
	}
	
	//renders all guis within the menu
	public void render(){
		// Guis are drawn in the order they were added, so later ones draw over earlier ones.
		for(int i = 0; i < guiTemplate.size(); i++){
			guiTemplate.get(i).render();
		}

	}
	
	//Updates all guis within the menu with the current input
	public void update(Input input){
		for(int i = 0; i < guiTemplate.size(); i++){
			guiTemplate.get(i).update(input);
		}
	}
	
	//If you want to change something inside a gui for example drawn text of a gui etc..
	//You have to get the gui from this method and edit what you want through the BasicGui class
	public Vector<BasicGui> getGui(){
		// Returns the live vector, so changes made through it show up in the next render and
		// update.
		return guiTemplate;

	}
	
	//Returns what size the guiTemplate
	public int getGuiSize(){
		return guiTemplate.size();
	}
	
	// getGuiAt is a specific way to getGui with the option of specifying which index to get gui from
	public BasicGui getGuiAt(int index){
		return guiTemplate.get(index);
		
	}
}
