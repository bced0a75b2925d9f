/*
 * The player entity. updateHero wraps Entity.update, sets the colour each frame to cyan in god
 * mode and white otherwise, and resets all powerup effects once runtime reaches powerupTime.
 * Powerup durations are given in seconds and stored as runtime ticks at 60 per second. A list of
 * item names records unlocks, and unlock skips names already present.
 */
package syroza.entity;

import java.util.Vector;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Hero extends Entity {

	private int powerupTime = 0, amountOfBullets = 1;
	private boolean hasPowerup;
	private int shootSpeed = 1;
	private boolean god = false;
	private int bulletStrength = 0;
	private String selectedBullet = "bullet";
	private boolean goingDown = true, goingRight = false;
	
	// Items
	private Vector<String> items = new Vector<String>();
	
	public Hero(Image sprite, Color defaultColor, int x, int y, int width, int height)
	{
		super(sprite, defaultColor, x, y, width, height);
		
		// Default health
		setHealth(100.0f);
		
		// Default strength
		setStrength(10);
	}

	public void updateHero()
	{
		// Runs the base update first, so runtime has already advanced when expiry is checked
		// below.
		update();
		
		if (god)
			setDefaultColor(Color.cyan);
		else 
			setDefaultColor(Color.white);
		
		// Check for expired powerups
		if (getRuntime() >= powerupTime &&  hasPowerup)
		{
			// hasPowerup gates this block, so the reset to defaults happens once per expiry and
			// not on every later frame.
			hasPowerup = false;
			powerupTime = 0;
			returnToDefaults();
		}
		
	}
	
	public int getBulletStrength()
	{
		return bulletStrength;
	}
	
	public void setBulletStrength(int strength)
	{
		bulletStrength = strength;
	}
	
	public boolean isGod()
	{
		return god;
	}
	
	public void setGod(boolean god)
	{
		this.god = god;
	}
	
	public int getShootSpeed()
	{
		return shootSpeed;
	}
	
	public void setShootSpeed(int speed)
	{
		shootSpeed = speed;
	}
	
	public String getSelectedBullet()
	{
		return selectedBullet;
	}
	
	public void setSelectedBullet(String bullet)
	{
		selectedBullet = bullet;
	}
	
	public void setPowerupDuration(int duration)
	{
		// A duration of 0, as returnToDefaults sets, leaves no powerup running.
		hasPowerup = duration > 0;
		// At runtime 100, a 5-second duration gives powerupTime 100 + 300 = 400.
		powerupTime = getRuntime() + (duration * 60);
	}
	
	public void setBulletAmount(int amount)
	{
		amountOfBullets = amount;
	}
	
	public void unlock(String item)
	{
		if (!unlocked(item))
			items.add(item);
	}
	
	public void removeItem(String item)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i) == item)
			{
				items.remove(i);
				// Setting i to the size ends the loop after the first match, so only one entry is
				// removed.
				i = items.size();
			}
		}
	}
	
	/**
	 * Clear item list
	 */
	public void clearItemList()
	{
		items.clear();
	}
	
	public int getBulletAmount()
	{
		return amountOfBullets;
	}
	
	/**
	 * Return to defaults
	 */
	public void returnToDefaults()
	{
		// Bullet amount
		setBulletAmount(1);
		
		// Shoot speed
		setShootSpeed(1);
		
		// Duration of powerups
		setPowerupDuration(0);
		
		// Player speed
		setSpeed(3);
		
		// Godmode
		setGod(false);
		
		// Bullet strength
		setBulletStrength(0);
	}
	
	public void setGoingDown(boolean goingDown)
	{
		this.goingDown = goingDown;
	}
	
	public void setGoingRight(boolean goingRight)
	{
		this.goingRight = goingRight;
	}
	
	public boolean isGoingDown()
	{
		return goingDown;
	}
	
	public boolean isGoingRight()
	{
		return goingRight;
	}
	
	public int getPowerupTime()
	{
		// While ticks remain, this returns whole seconds plus one: 300 ticks give 6 and 59 give 1.
		// At zero or below it divides directly, so 0 to -59 give 0.
		if (powerupTime - getRuntime() >= 1)
			return ((powerupTime - getRuntime()) / 60) + 1;
		else 
			return (powerupTime - getRuntime()) / 60;
	}
	
	/**
	 * Check for item lock
	 * @param item Item
	 */
	public boolean unlocked(String item)
	{
		// False statement
		boolean alreadyIn = false;
		
		// Check if the new item isn't already in the item list
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i) == item) 
			{
				alreadyIn = true;
				// Ends the search at the first match.
				i = items.size();
			}
		}
		
		return alreadyIn;
	}
	
}
