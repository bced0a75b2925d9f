/*
 * Draws text with the game's bitmap Font and samples screen pixels to check colour codes and line
 * breaks.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import syroza.gui.Font;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;

class FontTest {

	@Test
	void colourCodesTintWhatFollowsAndUnderscoreStartsANewLine() throws Exception {
		Play p = Play.menu();
		Font font = new Font(p.resources().getImage("font"));
		p.getGraphics().clear();
		// Expects green in the first cell, red on the second line after the underscore, and black
		// where nothing is drawn.
		font.drawText("A_!BC", 100, 100, 10, 5, Color.green);
		assertTrue(p.pixelIs(102, 102, Color.green));
		assertTrue(p.pixelIs(102, 112, Color.red));
		assertTrue(p.pixelIs(112, 112, Color.red));
		assertTrue(p.pixelIs(112, 102, Color.black));
		assertTrue(p.pixelIs(122, 112, Color.black));
	}
}
