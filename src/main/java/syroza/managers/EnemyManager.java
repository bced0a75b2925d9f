/*
 * Keeps the live list of enemies and runs them each frame: spawnEnemy adds an enemy and sets up
 * its weapon from a fixed table keyed by bullet type. update fires bullets through the
 * BulletManager, then turns each dead enemy into particles, drops, score and an explosion sound
 * before removing it. render draws only enemies near the window. The enemy vector is shared with
 * the PowerUpManager that setHero creates, so setHero must run before setMixer,
 * setParticleManager, render or update.
 */
package syroza.managers;

import syroza.BulletType;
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

public class EnemyManager {

	private Resources resources;
	private PowerUpManager powerUpManager;
	private ParticleManager particleManager;
	private Mixer mixer;
	private BulletManager bulletManager;
	/**
	 * Weapon settings per bullet-type name, filled once by setDefaultWeapons; spawnEnemy looks up
	 * each new enemy's type here.
	 */
	private Map<String, BulletType> bulletTypes;
	/**
	 * The same vector is handed to the PowerUpManager in setHero and returned by getEnemyVector,
	 * so removals in update are seen by every holder.
	 */
	private Vector<BasicEnemy> enemies;
	private Hero hero;
	private int winWidth, winHeight;

	public EnemyManager(Resources resources, BulletManager bulletManager,
			int winWidth, int winHeight) {
		enemies = new Vector<BasicEnemy>();
		this.resources = resources;
		this.bulletManager = bulletManager;
		this.winWidth = winWidth;
		this.winHeight = winHeight;
		// Must run before any spawnEnemy call, since that call reads bulletTypes.
		setDefaultWeapons();
	}

	public void render(Graphics g) {
		for (int e = 0; e < enemies.size(); e++) {
			BasicEnemy enemy = enemies.get(e);
			// Dead enemies are skipped here; they stay in the list only until the next update
			// removes them.
			if (!enemy.isDead() && isInBounds(enemy))
				enemy.render(g);
		}
		// render PUM
		powerUpManager.render(g);
	}

	public void update() {
		for (int e = 0; e < enemies.size(); e++) {
			BasicEnemy enemy = enemies.get(e);

			if (!enemy.isDead()) {
				// spawn new bullet
				if (enemy.spawnNewBullet()) {
					if (enemy.getBulletType() != "bullet") {
						// the generic 'bullet' weapon uses the bullet2 image
						bulletManager.addBullet(
								resources.getImage(enemy.getBulletType()),
								enemy, enemy.getBulletType(), false);
					} else
						bulletManager.addBullet(resources.getImage("bullet2"),
								enemy, enemy.getBulletType(), false);
					enemy.bulletSpawned(true);
				}
				enemy.update();
			} else {
				// add particles
				particleManager.addParticles(25, 5, enemies.get(e)
						.getCenterX(), enemies.get(e).getCenterY(), 2, 2,
						Color.orange, 30);
				// Together with the orange burst above, this makes 30 particles per death, and the
				// red ones live half as long.
				particleManager.addParticles(5, 5, enemies.get(e).getCenterX(),
						enemies.get(e).getCenterY(), 2, 2, Color.red, 15);

				// An enemy flagged as carrying a power-up gets a draw from pickRandomPowerUp
				// instead of the roughly ten percent chance below.
				if (enemy.containsPowerUp()) {
					pickRandomPowerUp(enemy);
				} else if (Math.random() >= 0.90f) {
					// sometimes drop something
					if (!hero.unlocked(enemy.getBulletType())) {
						// A weapon the hero has not unlocked drops as that weapon. The generic
						// bullet type drops ammo instead, as an already unlocked weapon does.
						if (enemy.getBulletType() != "bullet")
							powerUpManager.dropContainingWeapon(enemy);
						else
							powerUpManager.addPowerUp(new Powerup(resources
									.getImage("ammo"), Color.white, enemy
									.getCenterX(), enemy.getCenterY(), 16, 16,
									"ammo"));

					} else
						powerUpManager.addPowerUp(new Powerup(resources
								.getImage("ammo"), Color.white, enemy
								.getCenterX(), enemy.getCenterY(), 16, 16,
								"ammo"));

				}

				// Bosses always drop, on top of any drop above, by the same weapon-or-ammo rule.
				if (enemy.isBoss()) {
					if (!hero.unlocked(enemy.getBulletType())) {
						if (enemy.getBulletType() != "bullet")
							powerUpManager.dropContainingWeapon(enemy);
						else
							powerUpManager.addPowerUp(new Powerup(resources
									.getImage("ammo"), Color.white, enemy
									.getCenterX(), enemy.getCenterY(), 16, 16,
									"ammo"));

					} else
						powerUpManager.addPowerUp(new Powerup(resources
								.getImage("ammo"), Color.white, enemy
								.getCenterX(), enemy.getCenterY(), 16, 16,
								"ammo"));
				}

				// Score is credited once, in the update that first sees the enemy dead, because
				// the enemy is removed right after.
				hero.setScore(hero.getScore() + enemies.get(e).getScore());

				mixer.playSound("explosion");

				// Stepping e back makes the next pass read the enemy that shifted into this slot;
				// without it that enemy would be skipped for a frame.
				enemies.remove(e);
				e--;

			}
		}
		// Power-ups, including any dropped this frame, advance after all enemies.
		powerUpManager.update();
	}

	/**
	 * Adds the enemy, then sets its damage, bullet speed and firing intervals from its bullet
	 * type's table entry. A type missing from the table makes get return null, and the call fails
	 * with a NullPointerException after the enemy was already added.
	 */
	public void spawnEnemy(BasicEnemy enemy) {
		enemies.add(enemy);
		enemy.setStrength(bulletTypes.get(enemy.getBulletType()).getDamage());
		enemy.setBulletSpeed(bulletTypes.get(enemy.getBulletType()).getSpeed());
		// For a delay of 8, a regular enemy gets 8 and 40, while a boss gets 8 and 8.
		if (!enemy.isBoss()) {
			// regular enemies get a five times longer sub-delay
			enemy.setBulletInterval(bulletTypes.get(enemy.getBulletType())
					.getDelay(), bulletTypes.get(enemy.getBulletType())
					.getDelay() * 5);
		} else
			// bosses use the plain delay for both
			enemy.setBulletInterval(bulletTypes.get(enemy.getBulletType())
					.getDelay(), bulletTypes.get(enemy.getBulletType())
					.getDelay());
	}

	public BasicEnemy getEnemy(int enemy) {
		return enemies.get(enemy);
	}

	public Vector<BasicEnemy> getEnemyVector() {
		return enemies;
	}

	public int size() {
		return enemies.size();
	}

	public void setHero(Hero hero) {
		this.hero = hero;
		// Because the PowerUpManager is created here, setMixer, setParticleManager, getPUM, render
		// and update all need setHero to have run first; calling it again replaces the manager and
		// whatever state it held.
		powerUpManager = new PowerUpManager(hero, enemies, bulletManager,
				resources);
	}

	public void setMixer(Mixer mixer) {
		this.mixer = mixer;
		powerUpManager.setMixer(mixer);
	}
	
	public void setParticleManager(ParticleManager	p){
		particleManager = p;
		powerUpManager.setParticleManager(p);
	}

	/**
	 * Rounding makes ran run from 0 to 12, with 0 and 12 coming up half as often as the other
	 * values. Nothing drops when ran exceeds the enemy's power-up level or when ran is 0, so
	 * higher levels reach more of the list. For example, level 5 with ran 3 drops a speed booster,
	 * while ran 7 drops nothing.
	 */
	private void pickRandomPowerUp(BasicEnemy enemy) {
		int ran = (int) Math.round(Math.random() * 12);
		if (enemy.getPowerupLevel() < ran) {
			return;
		} else {
			if (ran == 1) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("repair"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "repair"));
			} else if (ran == 2) {
				powerUpManager.addPowerUp(new Powerup(
						resources.getImage("ammo"), Color.white, enemy
								.getCenterX(), enemy.getCenterY(), 16, 16,
						"ammo"));
			} else if (ran == 3) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("speedBooster"), Color.white, enemy
						.getCenterX(), enemy.getCenterY(), 16, 16, "speed"));
			} else if (ran == 4) {
				powerUpManager.addPowerUp(new Powerup(resources.getImage("two"),
						Color.white, enemy.getCenterX(), enemy.getCenterY(),
						16, 16, "two"));
			} else if (ran == 5) {
				powerUpManager.addPowerUp(new Powerup(
						resources.getImage("three"), Color.white, enemy
								.getCenterX(), enemy.getCenterY(), 16, 16,
						"three"));
			} else if (ran == 6) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("faster"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "faster"));
			} else if (ran == 7) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("damage"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "damage"));
			} else if (ran == 8) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("immune"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "immune"));
			} else if (ran == 9) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("points"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "points"));
			} else if (ran == 10) {
				powerUpManager.addPowerUp(new Powerup(resources.getImage("bomb"),
						Color.white, enemy.getCenterX(), enemy.getCenterY(),
						16, 16, "bomb"));
			} else if (ran == 11) {
				powerUpManager.addPowerUp(new Powerup(resources
						.getImage("ambush"), Color.white, enemy.getCenterX(),
						enemy.getCenterY(), 16, 16, "ambush"));
			} else if (ran == 12) {
				powerUpManager.addPowerUp(new Powerup(
						resources.getImage("shield"), Color.white, enemy
								.getCenterX(), enemy.getCenterY(), 16, 16,
						"shield"));
			}
		}

	}

	public PowerUpManager getPUM() {
		return powerUpManager;
	}

	/**
	 * True while the enemy lies less than one of its own sizes outside the window; with a width of
	 * 32, its x must stay above -32 and its end x below the window width plus 32.
	 */
	private boolean isInBounds(BasicEnemy e) {
		if (e.getX() > -e.getWidth() && e.getEndX() < winWidth + e.getWidth()
				&& e.getY() > -e.getHeight()
				&& e.getEndY() < winHeight + e.getHeight())
			return true;
		else
			return false;

	}

	/**
	 * Only these ten names are known to spawnEnemy, so every spawned enemy must use one of them.
	 */
	private void setDefaultWeapons() {
		bulletTypes = new HashMap<String, BulletType>();

		bulletTypes.put("bullet", new BulletType(999, 30, 5, 10));
		bulletTypes.put("missile", new BulletType(999, 100, 25, 20));
		bulletTypes.put("laser", new BulletType(999, 40, 7, 0));
		bulletTypes.put("plasma", new BulletType(999, 35, 7, 8));
		bulletTypes.put("railgun", new BulletType(999, 100, 45, 14));

		bulletTypes.put("grenade", new BulletType(999, 40, 10, 12));
		bulletTypes.put("fireball", new BulletType(999, 30, 6, 6));
		bulletTypes.put("iceball", new BulletType(999, 70, 5, 10));
		bulletTypes.put("mine", new BulletType(999, 50, 15, 10));
		bulletTypes.put("acid", new BulletType(999, 25, 5, 7));
	}

}
