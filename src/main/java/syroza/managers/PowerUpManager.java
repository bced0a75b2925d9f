package syroza.managers;

import syroza.BulletType;
import syroza.Engine;
import syroza.GAMESTATS;
import syroza.entity.BasicEnemy;
import syroza.entity.Hero;
import syroza.entity.Powerup;
import syroza.mixer.Mixer;
import syroza.resources.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

/**
 * Controls all powerups as these may span the screen at once
 *
 */
public class PowerUpManager {
	/**
	 * mixer and particleManager are assigned only through their setters. Both must be set before
	 * update collects anything, because collecting plays a sound and adds particles.
	 */
	private Mixer mixer;
	private Resources resources;
	private ParticleManager particleManager;
	private BulletManager bulletManager;
	private Vector<Powerup> powerups = new Vector<Powerup>();
	private Vector<BasicEnemy> enemies;
	private Hero hero;
	private Map<String,BulletType> weapons;
	private String collectedPowerup;
	private Vector<String> collectedPowerups = new Vector<String>();

	/**
	 * Initializes the Power up manager
	 * @param h A reference to the player's hero
	 * @param e Reference to a list of the enemies, used by the bomb powerup
	 * @param b The bullet manager so powerups that rain down bullets can do so
	 * @param res The resources of the game
	 */
	public PowerUpManager(Hero h, Vector<BasicEnemy> e, BulletManager b, Resources res){
		bulletManager = b;
		weapons = new HashMap<String,BulletType>();
		resources = res;
		enemies = e;
		hero = h;
		// There are three storage slots, and the string "empty" marks a free one. Indices passed
		// to usePowerup and getStoredPowerup must be from 0 to 2.
		for(int x=0;x<3;x++){
			collectedPowerups.add("empty");
		}
	}
	
	/**
	 * Renders all powerups onto the screen
	 * @param graphics The graphics component
	 */
	public void render(Graphics graphics){
		// While the hero is dead, powerups are neither drawn nor moved.
		if(hero.isDead())
			return;
		for(int p=0;p<powerups.size();p++){
			powerups.get(p).render(graphics);
		}
	}
	
	/**
	 * Updates all powerups, checks if they're within the hero or if they've passed the screen
	 * Checks what powerup has been collected and takes appropriate action
	 */
	public void update(){
		if(hero.isDead())
			return;
		for(int p=0;p<powerups.size();p++){
			powerups.get(p).update();
			if(hero.hitTest(powerups.get(p))){
				String ptype = powerups.get(p).getPowerUpType();
				boolean added = false;
				// Weapon pickups never go into the three storage slots. They take effect at once
				// through the weapon-unlock branch of findContainingPowerUp.
				if(ptype == "missile" || ptype == "laser" || ptype == "plasma" || ptype == "railgun" || ptype == "grenade" || ptype == "fireball" || ptype == "iceball" || ptype == "mine" || ptype == "acid"){// If this is a special weapon just use it
					// This runs before powerups.remove(p) because both findContainingPowerUp and
					// the particle calls read the powerup at index p.
					findContainingPowerUp(p);
					particleManager.addParticles(5, 5, powerups.get(p).getX(), hero.getY() + powerups.get(p).getCenterHeight(), 0, 0, Color.lightGray, 10);
					particleManager.addParticles(3, 3, powerups.get(p).getX(), hero.getY() + powerups.get(p).getCenterHeight(), 0, 0, Color.gray, 7);
					powerups.remove(p);
					p--;
				}else{
					for(int x=0;x<3;x++){
						if(collectedPowerups.get(x) == "empty"){// If there still is an empty space
							collectedPowerups.set(x, ptype);// Collect it
							powerups.remove(p);
							p--;
							added = true;
							break;
						}
					}
					if(!added){// If there was no empty space
						// When all three slots are full, the pickup is used on the spot if no
						// timed powerup is running or if its type is in the timeless list.
						// Otherwise it stays in the list and is tested again on the next update.
						if(hero.getPowerupTime() == 0 || timelessPowerup(p)){// If there isn't a powerup being used or if it can be used even when another active
							findContainingPowerUp(p);
							particleManager.addParticles(5, 5, powerups.get(p).getX(), hero.getY() + powerups.get(p).getCenterHeight(), 0, 0, Color.lightGray, 10);
							particleManager.addParticles(3, 3, powerups.get(p).getX(), hero.getY() + powerups.get(p).getCenterHeight(), 0, 0, Color.gray, 7);
							powerups.remove(p);
							p--;
						}
					}
				}
			}else{
				if(powerups.get(p).getBoundaries().y == 2)
					powerups.remove(p--);
			}
		}
	}
	
	/**
	 * Checks if the powerup at the specified index can be used even if another
	 * powerup is active
	 * @param index The index of the powerup
	 * @return True if it can be used even when the player has another active
	 */
	public boolean timelessPowerup(int index){
		String p = powerups.get(index).getPowerUpType();
		// These types skip the active-powerup check. All other non-weapon types wait until
		// getPowerupTime() is 0 when the slots are full.
		if(p.equals("repair") || p.equals("speed") || p.equals("bomb") || p.equals("ambush") || p.equals("ammo") || p.equals("shield") || p.equals("points"))
			return true;
		return false;
	}
	
	/**
	 * If there's a powerup at the collected powerup index then use it
	 * @param index The index of the powerup in the collection
	 */
	public void usePowerup(int index){
		// Using an empty slot does nothing. A used slot is freed only after its effect has been
		// applied.
		if(collectedPowerups.get(index) != "empty"){
			findContainingPowerUp(collectedPowerups.get(index));
			collectedPowerups.set(index, "empty");
		}
	}
	
	/**
	 * Returns the powerup in the collected powerups at the given index
	 * @param index The index of the powerup
	 * @return A string that represents a powerup
	 */
	public String getStoredPowerup(int index){
		return collectedPowerups.get(index);
	}
	
	/**
	 * Removes all stored powerups
	 */
	public void removeAllStoredPowerups(){
		// Only the stored slots are reset; powerups on screen stay until clear is called.
		for(int x=0;x<3;x++){
			collectedPowerups.set(x, "empty");
		}
	}
	
	/**
	 * Adds a powerup into the stream of powerups
	 * @param p The powerup to add
	 */
	public void addPowerUp(Powerup p){
		powerups.add(p);
		// Every added powerup gets the same 640 by 480 boundaries, the same extent the ambush
		// spawn range uses.
		powerups.get(powerups.size()-1).setBoundaries(640, 480, 0, 0);
	}
	
	/**
	 * Drops any powerup that the passed enemy possessed
	 * @param e The enemy to drop the powerup from
	 */
	public void dropContainingWeapon(BasicEnemy e){
		String bulletType = e.getBulletType();
		// The dropped powerup's type is the enemy's bullet type. When that is one of the nine
		// weapon names, collecting it unlocks the weapon. Its icon is looked up as that name plus
		// "_ico".
		Powerup p = new Powerup(resources.getImage(bulletType + "_ico"), Color.white, e.getCenterX(), e.getCenterY(), 16, 16, bulletType);
		addPowerUp(p);
	}
	
	/**
	 * Returns a powerup at the given index
	 * @param powerup The index of the powerup
	 * @return The powerup at the given index
	 */
	public Powerup getPowerUp(int powerup){
		return powerups.get(powerup);
	}
	
	/**
	 * Sets the particle manager
	 * @param p The particle manager
	 */
	public void setParticleManager(ParticleManager p){
		particleManager=p;
	}
	
	/**
	 * Sets the mixer
	 * @param m The mixer component
	 */
	public void setMixer(Mixer m){
		mixer = m;
	}
	
	/**
	 * Sets the bullet type map
	 * @param ammo The bullet type map
	 */
	public void setAmmoRef(Map<String,BulletType> ammo){
		weapons = ammo;
	}
	
	/**
	 * Finds out what powerup has been collected and applies its effects to the player
	 * @param p The powerup that the player has collected
	 */
	private void findContainingPowerUp(int p){
		mixer.playSound("powerup");
		if(powerups.get(p).getPowerUpType() == "repair"){
			collectedPowerup = "REPAIR";
			hero.setScore(hero.getScore() + 50);
			// Repair adds 50 but never lifts health past 100, and never lowers health that is
			// already above 100. For example, 80 becomes min(130, 100) = 100, 30 becomes 80, and
			// 300 stays at min(350, 300) = 300.
			hero.setHealth(Math.min(hero.getHealth()+50,Math.max(100, hero.getHealth())));
		}else if(powerups.get(p).getPowerUpType() == "speed"){
			collectedPowerup = "SPEED BOOSTER";
			// Each timed powerup calls returnToDefaults before setting its duration and stat, so a
			// newly collected one is set after that reset.
			hero.returnToDefaults();
			hero.setPowerupDuration(35);
			hero.setSpeed(5);
		}else if(powerups.get(p).getPowerUpType() == "bomb"){
			collectedPowerup = "BOMB";
			hero.setScore(hero.getScore() + 200);
			// The bomb writes the shared effect color in GAMESTATS: white at half alpha.
			GAMESTATS.EFFECT_SHEET = Color.decode("0xFFFFFF");
			GAMESTATS.EFFECT_SHEET.a=.5F;
			for(int e=0;e<enemies.size();e++){
				// Every enemy in the shared list loses 50 health, wherever it is.
				enemies.get(e).decHealth(50);
				particleManager.addParticles(3, 5, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.yellow, 120);
				particleManager.addParticles(2, 4, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.orange, 60);
				particleManager.addParticles(1, 3, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.white, 30);
			}
		}else if(powerups.get(p).getPowerUpType() == "ambush"){
			collectedPowerup = "AMBUSH";
			hero.setScore(hero.getScore() + 200);
			// Bullets spawn at y 480 and at a random x from 0 to 640 inclusive, since Math.round
			// can return 640.
			for(int i=0;i<150;i++)
				bulletManager.spawnBulletAt(resources.getImage("bullet"), (int)Math.round(Math.random()*640),480);
		}else if(powerups.get(p).getPowerUpType() == "ammo"){
			collectedPowerup = "AMMO";
			hero.setScore(hero.getScore() + 75);
			this.addAmmo();
		}else if(powerups.get(p).getPowerUpType() == "shield"){
			collectedPowerup = "Armour";
			hero.setScore(hero.getScore() + 50);
			// The shield raises health to at least 500 and leaves higher health unchanged.
			hero.setHealth(Math.max(500,hero.getHealth()));
		}else if(powerups.get(p).getPowerUpType() == "two"){
			collectedPowerup = "TWO BULLETS";
			hero.setScore(hero.getScore() + 125);
			hero.returnToDefaults();
			hero.setPowerupDuration(75);
			hero.setBulletAmount(2);
		}else if(powerups.get(p).getPowerUpType() == "three"){
			collectedPowerup = "THREE BULLETS";
			hero.setScore(hero.getScore() + 175);
			hero.returnToDefaults();
			hero.setPowerupDuration(60);
			hero.setBulletAmount(3);
		}else if(powerups.get(p).getPowerUpType() == "faster"){
			collectedPowerup = "Faster Shooting";
			hero.setScore(hero.getScore() + 100);
			hero.returnToDefaults();
			hero.setPowerupDuration(25);
			hero.setShootSpeed(2);
		}else if(powerups.get(p).getPowerUpType() == "immune"){
			collectedPowerup = "Immune";
			hero.setScore(hero.getScore() + 250);
			hero.returnToDefaults();
			hero.setPowerupDuration(15);
			hero.setGod(true);
		}else if(powerups.get(p).getPowerUpType() == "damage"){
			collectedPowerup = "More damage";
			hero.setScore(hero.getScore() + 250);
			hero.returnToDefaults();
			hero.setPowerupDuration(15);
			hero.setBulletStrength(10);
		}else if(powerups.get(p).getPowerUpType() == "points"){
			collectedPowerup = "1000 points";
			hero.setScore(hero.getScore() + 1000);
		}else{
			// Each call does something only when p's type equals that weapon name and the hero has
			// not unlocked it yet. So at most one call acts, and an unmatched type gets only the
			// sound.
			unlockWeapon("missile", p);
			unlockWeapon("laser", p);
			unlockWeapon("plasma", p);
			unlockWeapon("railgun", p);
			unlockWeapon("grenade", p);
			unlockWeapon("fireball", p);
			unlockWeapon("iceball", p);
			unlockWeapon("mine", p);
			unlockWeapon("acid", p);
		}
	}
	
	/**
	 * Finds out what powerup has been collected and applies its effects to the player
	 * @param p The powerup that the player has collected
	 */
	private void findContainingPowerUp(String p){
		mixer.playSound("powerup");
		if(p == "repair"){
			collectedPowerup = "REPAIR";
			hero.setScore(hero.getScore() + 50);
			hero.setHealth(Math.min(hero.getHealth()+50,Math.max(100, hero.getHealth())));
		}else if(p == "speed"){
			collectedPowerup = "SPEED BOOSTER";
			hero.returnToDefaults();
			hero.setPowerupDuration(35);
			hero.setSpeed(5);
		}else if(p == "bomb"){
			collectedPowerup = "BOMB";
			hero.setScore(hero.getScore() + 200);
			GAMESTATS.EFFECT_SHEET = Color.decode("0xFFFFFF");
			GAMESTATS.EFFECT_SHEET.a=.5F;
			for(int e=0;e<enemies.size();e++){
				enemies.get(e).decHealth(50);
				particleManager.addParticles(3, 5, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.yellow, 120);
				particleManager.addParticles(2, 4, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.orange, 60);
				particleManager.addParticles(1, 3, enemies.get(e).getCenterX(), enemies.get(e).getCenterY(), 1, 1, Color.white, 30);
			}
		}else if(p == "ambush"){
			collectedPowerup = "AMBUSH";
			hero.setScore(hero.getScore() + 200);
			for(int i=0;i<150;i++)
				bulletManager.spawnBulletAt(resources.getImage("bullet"), (int)Math.round(Math.random()*640),480);
		}else if(p == "ammo"){
			collectedPowerup = "AMMO";
			hero.setScore(hero.getScore() + 75);
			this.addAmmo();
		}else if(p == "shield"){
			collectedPowerup = "Armour";
			hero.setScore(hero.getScore() + 50);
			hero.setHealth(Math.max(500,hero.getHealth()));
		}else if(p == "two"){
			collectedPowerup = "TWO BULLETS";
			hero.setScore(hero.getScore() + 125);
			hero.returnToDefaults();
			hero.setPowerupDuration(75);
			hero.setBulletAmount(2);
		}else if(p == "three"){
			collectedPowerup = "THREE BULLETS";
			hero.setScore(hero.getScore() + 175);
			hero.returnToDefaults();
			hero.setPowerupDuration(60);
			hero.setBulletAmount(3);
		}else if(p == "faster"){
			collectedPowerup = "Faster Shooting";
			hero.setScore(hero.getScore() + 100);
			hero.returnToDefaults();
			hero.setPowerupDuration(25);
			hero.setShootSpeed(2);
		}else if(p == "immune"){
			collectedPowerup = "Immune";
			hero.setScore(hero.getScore() + 250);
			hero.returnToDefaults();
			hero.setPowerupDuration(15);
			hero.setGod(true);
		}else if(p == "damage"){
			collectedPowerup = "More damage";
			hero.setScore(hero.getScore() + 250);
			hero.returnToDefaults();
			hero.setPowerupDuration(15);
			hero.setBulletStrength(10);
		}else if(p == "points"){
			collectedPowerup = "1000 points";
			hero.setScore(hero.getScore() + 1000);
		}
	}
	
	/**
	 * Returns the current powerup to be displayed onscreen when collected
	 * @return String
	 */
	public String getCurrentPowerup(){
		return collectedPowerup;
	}
	
	/**
	 * Adds ammo to the currently selected weapon
	 */
	public void addAmmo(){
		// This relies on the map passed to setAmmoRef holding an entry for the selected weapon.
		// The map built in the constructor starts empty.
		String bullet = hero.getSelectedBullet();
		if(bullet == "missile"){
			// Every weapon's ammo is capped at 999. For example, a missile count of 995 plus 10
			// becomes 999.
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 10,999));
		}else if(bullet == "laser"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 100,999));
		}else if(bullet == "plasma"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 50,999));
		}else if(bullet == "railgun"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 5,999));
		}else if(bullet == "grenade"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 10,999));
		}else if(bullet == "fireball"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 50,999));
		}else if(bullet == "iceball"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 15,999));
		}else if(bullet == "mine"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 10,999));
		}else if(bullet == "acid"){
			weapons.get(bullet).setAmmo(Math.min(weapons.get(bullet).getAmmo() + 50,999));
		}
	}
	
	/**
	 * Unlocks the weapon which is represented by a powerup
	 * @param weapon A string representing the weapon or powerup
	 * @param p The index of the collected powerup
	 */
	public void unlockWeapon(String weapon, int p){
		if(powerups.get(p).getPowerUpType() == weapon && !hero.unlocked(weapon)){
			hero.unlock(weapon);
			if(weapon == "bullet")
				Engine.setWeaponID(1);
			else if(weapon == "missile")
				Engine.setWeaponID(2);
			else if(weapon == "laser")
				Engine.setWeaponID(3);
			else if(weapon == "plasma")
				Engine.setWeaponID(4);
			else if(weapon == "railgun")
				Engine.setWeaponID(5);
			else if(weapon == "grenade")
				Engine.setWeaponID(6);
			else if(weapon == "fireball")
				Engine.setWeaponID(7);
			else if(weapon == "iceball")
				Engine.setWeaponID(8);
			else if(weapon == "mine")
				Engine.setWeaponID(9);
			else if(weapon == "acid")
				Engine.setWeaponID(10);
			// The message is set only for a newly unlocked weapon. Picking up a weapon the hero
			// already has leaves the previous message in place.
			collectedPowerup = weapon;
		}
	}
	
	/**
	 * Returns false if the hero has the selected weapon already
	 * @param weapon The string representing the weapon
	 * @return True if the hero doesn't have the weapon
	 */
	public boolean newWeapon(String weapon){
		return !hero.unlocked(weapon);
	}
	
	/**
	 * Resets the current powerup to null
	 */
	public void collectedCurrentPowerup(){
		// getCurrentPowerup returns null after this until the next pickup sets a message.
		collectedPowerup = null;
	}
	
	/**
	 * Removes all powerups
	 */
	public void clear(){
		powerups.clear();
	}
}
