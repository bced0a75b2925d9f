/*
 * A projectile entity that carries a friendly flag, a bullet type name, an x velocity and a
 * destination, all set by its creator. It adds no movement of its own and inherits Entity.update.
 */
package syroza.entity;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Bullet extends Entity {

	/**
	 * A boxed Boolean that starts null. isFriendlyBullet unboxes it, so friendlyBullet must be
	 * called before it is read, or a NullPointerException follows.
	 */
	private Boolean friendlyBullet;
	private int destination;
	private int xVelocity;
	/**
	 * Only the String and sprite constructors set this. The others leave it null.
	 */
	private String bulletType; 
	
	public Bullet()
	{
		
	}
	
	public Bullet(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}
	
	public Bullet(String type)
	{
		bulletType = type;
	}

	public Bullet(Image sprite, Color defaultColor, int x, int y, int width, int height, String bulletType)
	{
		super(sprite, defaultColor, x, y, width, height);
		
		this.bulletType = bulletType;
	}
	
	public void friendlyBullet(Boolean friendly)
	{
		friendlyBullet = friendly;
	}
	
	public boolean isFriendlyBullet()
	{
		return friendlyBullet;
	}
	
	public String getBulletType()
	{
		return bulletType;
	}
	
	public void setXVelocity(int velocity)
	{
		xVelocity = velocity;
	}
	
	public void setDestination(int destination)
	{
		this.destination = destination;
	}
	
	public int getDestination()
	{
		return destination;
	}
	
	public int getXVelocity()
	{
		return xVelocity;
	}
	
}
