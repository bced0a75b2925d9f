/*
 * Gives a BasicEnemy fixed stats of bullet speed 10, health 15 and strength 10 by calling init
 * after each superclass constructor.
 */
package syroza.entity;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Enemy extends BasicEnemy {

	public Enemy()
	{
		init();
	}
	
	public Enemy(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		init();
	}
	
	public Enemy(Image sprite, Color defaultColor, int x, int y, int width, int height)
	{
		super(sprite, defaultColor, x, y, width, height);
		init();
	}
	
	private void init()
	{
		setBulletSpeed(10);
		setHealth(15.0f);
		setStrength(10);
	}
	
}
