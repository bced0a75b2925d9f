package syroza.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SpriteSheet;

public class Font {

	private String fontCharacters;
	private SpriteSheet font;
	private int fontWidth = 5;
	private int fontHeight = 5;

	//Font constructor
	public Font(Image fontImage) {
		fontCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890:., ";
		// The image is read as one row of 5x5 cells, in the same order as fontCharacters.
		// getSprite(index, 0) picks a column.
		font = new SpriteSheet(fontImage, fontWidth, fontHeight);
	}

	//drawText() is used to draw colored Strings onto anything by using the fontChars texture
	//You can draw text with as many different colors you want
	//Use '_' for new line, '!' = red, '@' = green, '#' = blue, '$' = yellow
	//'%' = cyan, '&' = white, '^' = gray, '*' = black, and '(' = light gray
	public void drawText(String text, int x, int y, int width, int height, Color color) {
		Color c = color;
		int offsetY = 0;
		int offsetX = 0;
		// fontCharacters holds only capitals, so lower case input must be mapped up to match.
		text = text.toUpperCase();
		for (int l = 0; l < text.length(); l++) {
			String current = Character.toString(text.charAt(l));

			if("_".contains(current)){
				// Line spacing is the drawn height plus the 5 px cell height.
				offsetY += height+fontHeight;
				// Resets the column so character l+1 starts at x. Example: '_' at l=4 with width 8
				// sets offsetX to 40, and character 5 draws at 5*8 + x - 40 = x.
				offsetX = l*width+width;
			}else{
				if("!".contains(current)){
					c = Color.red;
					offsetX+=width;
				}else if("@".contains(current)){
					c = Color.green;
					offsetX+=width;
				}else if("#".contains(current)){
					c = Color.blue;
					offsetX+=width;
				}else if("$".contains(current)){
					c = Color.yellow;
					offsetX+=width;
				}else if("%".contains(current)){
					c = Color.cyan;
					offsetX+=width;
				}else if("^".contains(current)){
					c = Color.gray;
					offsetX+=width;
				}else if("(".contains(current)){
					c = Color.lightGray;
					offsetX+=width;
				}else if("&".contains(current)){
					c = Color.white;
					offsetX+=width;
				}else if("*".contains(current)){
					c = Color.black;
					offsetX+=width;
				}
				// Color codes also draw a sprite: they match nothing in fontCharacters, so they
				// get the last sprite, the slot of ' '. Because offsetX already grew by width, it
				// lands where the next character will be drawn.
				font.getSprite(getFontChar(text, l), 0).draw(l * width + x - offsetX, y + offsetY, width, height, c);
			}
		}
	}
	
	//This method is used to get the position of a chosen char e.g k, h or t from the fontChars texture
	private int getFontChar(String text, int charAt) {
		int charInt = fontCharacters.length() - 1;

		// The last entry (' ') is never tested, because charInt already defaults to it. Any
		// character not in the list therefore draws the ' ' sprite.
		for (int t = 0; t < fontCharacters.length() - 1; t++) {
			if (fontCharacters.charAt(t) == text.charAt(charAt)) {
				charInt = t;
				break;
			}
		}
		return charInt;
	}
}
