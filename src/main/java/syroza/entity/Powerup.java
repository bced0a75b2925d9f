/*
 * A falling pickup. Each update advances its runtime and moves it down 3 pixels, replacing
 * Entity's cooldown and bounds handling. It carries a type string given at construction.
 */
package syroza.entity;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Powerup extends Entity {

	private String powerUpType;
	private int moveSpeed = 3;

	public Powerup()
	{
		
	}
	
	public Powerup(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}
	
	public Powerup(Image sprite, Color defaultColor, int x, int y, int width, int height, String powerUpType)
	{
		super(sprite, defaultColor, x, y, width, height);
		
		this.powerUpType = powerUpType;
	}
	
	public void update() 
	{
		incRuntime();
		incY(moveSpeed);
	}
	
	public String getPowerUpType()
	{
		return powerUpType;
	}
	
}
