/*
 * An enemy that moves and fires on its own clock. Each update advances its runtime and raises
 * newBullet every shootDelay frames. The caller reads that flag through spawnNewBullet and clears
 * it with bulletSpawned(true). Movement bounces horizontally, vertically or both between the
 * limits given to setMovementType.
 */
package syroza.entity;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class BasicEnemy extends Entity {

	private int powerupLevel;
	private String bulletType = "bullet";
	private boolean containsPowerUp;
	private boolean newBullet;
	private boolean moveLeftRight;
	private boolean moveUpDown;
	private boolean movingLeft;
	private boolean movingUp;
	private boolean boss = false;
	private int minX;
	private int minY;
	private int maxX;
	private int maxY;
	
	public BasicEnemy()
	{
		
	}
	
	public BasicEnemy(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}
	
	public BasicEnemy(Image sprite, Color defaultColor, int x, int y, int width, int height)
	{
		super(sprite, defaultColor, x, y, width, height);
	}

	public void update()
	{

		if (isDead()) return;
		
		incRuntime();
		
		// Runtime is incremented first, so the first shot comes when runtime equals shootDelay,
		// for example frame 60 with the default delay. shootDelay must not be zero, or the modulo
		// throws.
		if (getRuntime() % getShootDelay() == 0)
			newBullet = true;

		// The edge tests use the limits copied into Entity on the previous update. Touching the
		// left or top edge sends the enemy right or down, and touching the right or bottom edge
		// reverses it.
		if (getBoundaries().x == 1)
			movingLeft = false;
		
		if (getBoundaries().x == 2)
			movingLeft = true;
		
		if (getBoundaries().y == 1)
			movingUp = false;
		
		if (getBoundaries().y == 2)
			movingUp = true;
		
		if (moveUpDown)
			incY(movingUp ? -getSpeed() : getSpeed());
		
		if (moveLeftRight)
			incX(movingLeft ? -getSpeed() : getSpeed());
		
		// Entity's limits are private, so this copy is how getBoundaries on the next update sees
		// this enemy's own limits.
		setBoundaries(minX, minY, maxX, maxY);
		
	}
	
	public void setMovementType(boolean moveLeftRight, boolean moveUpDown, int minX, int minY, int maxX, int maxY)
	{
		this.moveLeftRight = moveLeftRight;
		this.moveUpDown = moveUpDown;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
	
	public void setBulletInterval(int minSpawn, int maxSpawn)
	{
		// Gives a delay from minSpawn up to maxSpawn; 30 and 60 give 30 to 60.
		setShootDelay((int)(Math.random() * (maxSpawn - minSpawn + 1) + minSpawn));
	}
	
	public void setPowerupLevel(int level)
	{
		powerupLevel = level;
	}
	
	public void setBulletType(String type)
	{
		bulletType = type;
	}
	
	public void setBoss(boolean boss)
	{
		this.boss = boss;
	}
	
	public boolean spawnNewBullet()
	{
		return newBullet;
	}
	
	public void bulletSpawned(boolean spawned)
	{
		// Passing true clears the pending shot and passing false raises it.
		newBullet = !spawned;
	}
	
	public void setContainsPowerUp(int odds)
	{
		// For odds 10, random * 10 rounds to 1 only in [0.5, 1.5), a 1 in 10 chance. Odds 1 gives
		// a 1 in 2 chance. Once set, the flag is never cleared here.
		if (Math.round(Math.random() * odds) == 1)
			containsPowerUp = true;
	}
	
	public boolean containsPowerUp()
	{
		return containsPowerUp;
	}
	
	public int getPowerupLevel() 
	{
		return powerupLevel;
	}
	
	public String getBulletType()
	{
		return bulletType;
	}
	
	public boolean isBoss()
	{
		return boss;
	}
}
