/*
 * Holds mutable settings and state flags as public static fields that any class can read or
 * change. Difficulty starts at 5 and every flag starts false.
 */
package syroza;

import org.newdawn.slick.Color;

public class GAMESTATS {

	public static boolean APPLET = false;
	public static boolean PAUSED = false;
	public static boolean IN_GAME = false;
	public static boolean SHOW_SCOREBOARD = false;
	public static boolean MOUSE_CONTROLLED = false;
	public static boolean MUTE_MUSIC = false;
	public static boolean MUTE_SOUNDS = false;
	public static boolean CINEMATIC = false;
	public static int GAME_DIFFICULTY = 5;
	public static Color EFFECT_SHEET = Color.decode("0xFF0000"); 
	
}
