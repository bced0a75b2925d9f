/*
 * Holds the ammo count, fire delay, damage and speed for one kind of bullet. Each value can be
 * read or set. decreaseAmmo spends ammo and hasAmmo reports whether any is left.
 */
package syroza;

public class BulletType {

	private int ammo, delay, damage, speed;
	
	public BulletType(int ammo, int delay, int damage, int speed)
	{
		this.ammo = ammo;
		this.delay = delay;
		this.damage = damage;
		this.speed = speed;
	}
	
	public void setAmmo(int ammo)
	{
		this.ammo = ammo;
	}
	
	public void decreaseAmmo(int ammo)
	{
		// At 999 or more, ammo is set to 999 and not reduced. Below that it falls but never under
		// zero, so 5 minus 8 gives 0.
		this.ammo = (this.ammo >= 999 ? 999 : Math.max(this.ammo - ammo, 0));
	}
	
	public void setDelay(int delay)
	{
		this.delay = delay;
	}
	
	public void setDamage(int damage)
	{
		this.damage = damage;
	}
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	public int getAmmo()
	{
		return ammo;
	}
	
	public int getDelay()
	{
		return delay;
	}
	
	public int getDamage()
	{
		return damage;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public boolean hasAmmo()
	{
		if (ammo > 0)
			return true;
		
		return false;
	}
	
}
