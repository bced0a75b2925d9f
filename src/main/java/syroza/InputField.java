/*
 * A one-line text box. update runs each frame: it records whether the mouse is over the box and,
 * only then, applies backspace and appends typed characters up to maxLength. render then draws a
 * translucent box, lighter while hovered, with the text centred. The two must stay paired, because
 * render shows the hover state from the last update.
 */
package syroza;

import syroza.gui.Font;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

/**
 * @description Simple inputfield
 */

public class InputField {

	private Font font;
	
	// Text value
	public String text = "";
	private boolean inBounds = false;
	
	// Position
	public int x = 0, y = 0;
	
	// Size
	public int width = 150;

	// Max length
	public int maxLength = 15;
	
	public InputField(Font font)
	{
		this.font = font;
	}
	
	public void render(Graphics g)
	{

		if (inBounds)
			g.setColor(new Color(0.2f, 0.2f, 0.2f, 0.5f));
		else
			g.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
		
		// The box is width + 2 wide and 12 high, the same rectangle update uses for its hover
		// test.
		g.fillRect(x, y, width + 2, 12);
		
		// Centring assumes 10 pixels per character. With width 150 and text "abc", the text starts
		// at x + 75 - 15 = x + 60.
		font.drawText(text, x + width / 2 - (text.length() * 10) / 2, y + 2, 10, 5, Color.white);
		
	}
	
	public void update(GameContainer gc)
	{
		Input input = gc.getInput();
		
		int mouseX = input.getMouseX();
		int mouseY = input.getMouseY();
		
		// Check if the mouse is in bounds
		inBounds = (mouseX >= x && mouseX <= x + width + 2 && mouseY >= y && mouseY <= y + 12);
		
		if (!inBounds)
			return;
		
		// Delete
		if (input.isKeyPressed(Input.KEY_BACK) && text.length() > 0)
		{
			System.out.println("Delete key");
			text = text.substring(0, text.length() - 1);
		}
			
		
		// Text typing
		for (int i = 0; i < 256; i++)
		{
			// Only keys whose name is exactly one character are appended, so keys with longer
			// names add nothing to the text.
			if (input.isKeyPressed(i) && Input.getKeyName(i).length() == 1 && text.length() < maxLength)
			{
				text += Input.getKeyName(i);
			}
		}
		
		
	}
	
	
}
