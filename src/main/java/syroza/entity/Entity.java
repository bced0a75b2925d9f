/*
 * Base class of the game's entities. It keeps position, size, health, speeds and a frame counter,
 * draws itself as a tinted sprite or a plain rectangle, and tests overlap with another entity.
 * update, called once per frame, advances runtime while alive and counts down a shot cooldown that
 * gates requestBullet. When the entity is locked in bounds, update also pushes it back inside the
 * box set by setBoundaries. getBoundaries reports which edge of that box is touched, and
 * subclasses use this to bounce.
 */
package syroza.entity;

import java.awt.Point;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class Entity {

	// Instances
	private Image sprite;
	/**
	 * Tints the sprite when one is set; otherwise it is the fill colour of the rectangle.
	 */
	private Color defaultColor;
	
	// Other
	private int speed, strength, bulletSpeed, shootDelay, 
	x, y, width, height, runtime;
	/**
	 * A float so fractional damage accumulates. isDead clamps it to 0 once it reaches zero or
	 * below.
	 */
	private float health;
	
	// Locked in bounds
	private boolean lockedInBounds;
	
	// Min & max
	private int minX, minY, maxX, maxY;
	
	// Score
	private int score;
	
	// Cooldown
	private boolean canShoot;
	/**
	 * Counts down by one per update. canShoot stays false until it reaches 0, so a cooldown of 3
	 * blocks three updates.
	 */
	private int cooldown;
	
	public Entity()
	{
		// Every constructor starts the delay at 60. Code that takes runtime modulo this delay
		// needs it to be non-zero.
		shootDelay = 60;
	}
	
	public Entity(Image sprite, Color defaultColor, int x, int y, int width, int height) 
	{
		this.sprite = sprite;
		this.defaultColor = defaultColor;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		shootDelay = 60;
	}
	
	public Entity(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		shootDelay = 60;
	}
	
	public void render(Graphics g) 
	{
		// A null sprite fails instanceof, so an entity without a sprite is drawn as a filled
		// rectangle.
		if (getSprite() instanceof Image)
			sprite.draw(x, y, width, height, defaultColor);
		else
		{
			g.setColor(getDefaultColor());
			g.fillRect(x, y, width, height);
		}
	}
	
	public void update() 
	{
		// Runtime freezes once the entity is dead, which also stops runtime-based timers such as
		// shot intervals.
		if (!isDead())
			incRuntime();
		
		if (cooldown > 0)
		{
			cooldown--;
			canShoot = false;
		}
		else canShoot = true;
		
		// On an edge the entity moves one step of its speed back inward. A speed of 0 leaves it
		// sitting on the edge.
		if (lockedInBounds)
		{
			if (getBoundaries().x == 1) incX(getSpeed());
			if (getBoundaries().x == 2) incX(-getSpeed());
			if (getBoundaries().y == 1) incY(getSpeed());
			if (getBoundaries().y == 2) incY(-getSpeed());
		}
	}
	
	public boolean requestBullet()
	{
		return canShoot;
	}
	
	public void setCanShoot(boolean can)
	{
		canShoot = can;
	}
	
	public void setCooldown(int cooldown)
	{
		this.cooldown = cooldown;
	}
	
	public void setScore(int score)
	{
		this.score = score;
	}
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	public void setBulletSpeed(int speed)
	{
		bulletSpeed = speed;
	}
	
	public void incX(int speed)
	{
		x += speed;
	}
	
	public void incY(int speed)
	{
		y += speed;
	}
	
	public void setX(int x)
	{
		this.x = x;
	}
	
	public void setY(int y)
	{
		this.y = y;
	}
	
	public void setDefaultColor(Color color)
	{
		defaultColor = color;		
	}
	
	public void setSprite(Image sprite)
	{
		this.sprite = sprite;
	}
	
	public void incRuntime()
	{
		runtime++;
	}
	
	public void setHealth(float hp)
	{
		health = hp;
	}

	public void decHealth(float amount)
	{
		health -= amount;
	}
	
	public void setStrength(int strength)
	{
		this.strength = strength;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public int getBulletSpeed()
	{
		return bulletSpeed;
	}
	
	public void setShootDelay(int delay)
	{
		shootDelay = delay;
	}
	
	public int getScore()
	{
		return score;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getCenterX()
	{
		return x + width / 2;
	}
	
	public int getCenterY()
	{
		return y + height / 2;
	}
	
	public int getEndX()
	{
		return x + width;
	}
	
	public int getEndY()
	{
		return y + height;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getCenterWidth()
	{
		return width / 2;
	}
	
	public int getCenterHeight()
	{
		return height / 2;
	}
	
	public Color getDefaultColor()
	{
		return defaultColor;
	}
	
	public Image getSprite()
	{
		return sprite;
	}
	
	public int getRuntime()
	{
		return runtime;
	}
	
	public int getShootDelay()
	{
		return shootDelay;
	}
	
	public float getHealth()
	{
		return health;
	}
	
	public int getStrength()
	{
		return strength;
	}
	
	/**
	 * All comparisons are inclusive, so merely touching edges counts as a hit. A box from x 0 to
	 * 10 hits one starting at x 10.
	 */
	public boolean hitTest(Entity e)
	{
		if (e.getEndX() >= getX() 
				&& getEndX() >= e.getX() 
				&& e.getEndY() >= getY() 
				&& getEndY() >= e.getY())
			
			return true;
		
		return false;
	}
	
	public void setBoundaries(int minX, int minY, int maxX, int maxY)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
	
	public void lockInBounds(boolean locked)
	{
		lockedInBounds = locked;
	}
	
	/**
	 * Is Dead
	 * @return If Entity is dead
	 */
	public boolean isDead()
	{
		// Besides answering, this clamps negative health to 0, so reading health after isDead
		// never shows a value below zero.
		if (health <= 0.0f) {
			health = 0.0f;
			return true;
		}
		
		return false;
	}
	
	/**
	 * 
	 * @return Point with boundaries 1=Left/Up 2=Right/Down
	 */
	public Point getBoundaries()
	{
		// Left and top are checked before right and bottom. If the entity spans the whole range,
		// it reports 1. The limits are 0 until setBoundaries is called.
		Point dir = new Point(0, 0);
		
		if (getX() <= minX)
			dir.x = 1;
		else if (getEndX() >= maxX)
			dir.x = 2;
		
		if (getY() <= minY)
			dir.y = 1;
		else if (getEndY() >= maxY)
			dir.y = 2;
		
		return dir;
	}
	
}
