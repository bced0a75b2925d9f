/*
 * Unit tests for the entity package that build entities and heroes directly, drive them with
 * repeated update calls, and check exact numbers for collision, bounds locking, health, cooldown,
 * timed powerups, weapon unlocks and enemy firing and turning. Each test builds its own objects,
 * so no state is shared between tests.
 */
package syroza.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;

class EntityTest {

	@Test
	void hitTestCountsTouchingEdges() {
		Entity e = new Entity(0, 0, 10, 10);
		// Touching counts as a hit: a box at (10,10) meets only the far corner of the 10 by 10 box
		// at the origin, while a one-pixel gap, as at x=11 or y from -6 to -1, does not.
		assertTrue(e.hitTest(new Entity(10, 10, 5, 5)));
		assertTrue(new Entity(-5, 3, 5, 2).hitTest(e));
		assertFalse(e.hitTest(new Entity(11, 0, 5, 5)));
		assertFalse(e.hitTest(new Entity(0, -6, 5, 5)));
	}

	@Test
	void aLockedEntityIsPushedBackInsideItsBounds() {
		Entity topLeft = new Entity(-2, 148, 10, 10);
		Entity bottomRight = new Entity(95, 475, 10, 10);
		for (Entity e : new Entity[] { topLeft, bottomRight }) {
			e.setSpeed(3);
			e.setBoundaries(0, 150, 100, 480);
			e.lockInBounds(true);
			e.update();
		}
		// In one update each axis outside the bounds moves by the speed of 3 toward the inside, so
		// x -2 becomes 1 and the right edge 105 becomes 102, giving x 92.
		assertEquals(1, topLeft.getX());
		assertEquals(151, topLeft.getY());
		assertEquals(92, bottomRight.getX());
		assertEquals(472, bottomRight.getY());

		Entity free = new Entity(-2, 148, 10, 10);
		free.setSpeed(3);
		free.setBoundaries(0, 150, 100, 480);
		free.update();
		// Without the lock, the same boundaries leave the position unchanged.
		assertEquals(-2, free.getX());
	}

	@Test
	void deathAndCooldown() {
		Entity e = new Entity(0, 0, 10, 10);
		e.setHealth(5);
		assertFalse(e.isDead());
		e.decHealth(8);
		assertTrue(e.isDead());
		// Health stops at zero: 5 minus 8 reads as 0, not -3.
		assertEquals(0, e.getHealth());

		e.setCooldown(2);
		e.update();
		e.update();
		// A cooldown of 2 needs a third update before a bullet is allowed.
		assertFalse(e.requestBullet());
		e.update();
		assertTrue(e.requestBullet());
	}

	@Test
	void aTimedPowerupCountsDownAndEndsInTheDefaults() {
		Hero h = new Hero(null, Color.white, 0, 0, 50, 50);
		h.setPowerupDuration(1);
		h.setBulletAmount(3);
		h.setShootSpeed(2);
		h.setSpeed(5);
		h.setGod(true);
		h.setBulletStrength(10);
		// A duration of 1 reads as 2; after 59 updates it reads 1 with the boosts kept, and the
		// next update restores bullet amount 1, shoot speed 1, speed 3, no god mode and strength
		// 0.
		assertEquals(2, h.getPowerupTime());
		for (int i = 0; i < 59; i++)
			h.updateHero();
		assertEquals(1, h.getPowerupTime());
		assertEquals(3, h.getBulletAmount());
		assertEquals(Color.cyan, h.getDefaultColor());
		h.updateHero();
		assertEquals(0, h.getPowerupTime());
		assertEquals(1, h.getBulletAmount());
		assertEquals(1, h.getShootSpeed());
		assertEquals(3, h.getSpeed());
		assertFalse(h.isGod());
		assertEquals(0, h.getBulletStrength());
	}

	@Test
	void weaponsAreUnlockedOnceUntilANewGame() {
		Hero h = new Hero(null, Color.white, 0, 0, 50, 50);
		assertFalse(h.unlocked("missile"));
		h.unlock("missile");
		h.unlock("missile");
		// Unlocking twice and then removing once leaves the weapon locked, so the repeated unlock
		// adds no second copy.
		h.removeItem("missile");
		assertFalse(h.unlocked("missile"));
		h.unlock("laser");
		h.clearItemList();
		assertFalse(h.unlocked("laser"));
	}

	@Test
	void anEnemyFiresEveryShootDelayTicksWhileAlive() {
		BasicEnemy e = new BasicEnemy(50, 50, 10, 10);
		e.setHealth(10);
		e.setShootDelay(3);
		e.update();
		e.update();
		assertFalse(e.spawnNewBullet());
		e.update();
		// With shoot delay 3 the third update requests a bullet, and bulletSpawned(true) clears
		// that request; at health 0 no bullet is requested.
		assertTrue(e.spawnNewBullet());
		e.bulletSpawned(true);
		e.update();
		assertFalse(e.spawnNewBullet());
		e.setHealth(0);
		e.update();
		e.update();
		assertFalse(e.spawnNewBullet());
	}

	@Test
	void anEnemyTurnsAtItsBounds() {
		BasicEnemy e = new BasicEnemy(50, 50, 10, 10);
		e.setHealth(10);
		e.setShootDelay(60);
		e.setSpeed(2);
		e.setMovementType(true, true, 0, 40, 100, 80);
		int minX = 50, maxEndX = 0, minY = 50, maxEndY = 0;
		for (int i = 0; i < 200; i++) {
			e.update();
			minX = Math.min(minX, e.getX());
			maxEndX = Math.max(maxEndX, e.getEndX());
			minY = Math.min(minY, e.getY());
			maxEndY = Math.max(maxEndY, e.getEndY());
		}
		// Over 200 updates at speed 2 the enemy reaches exactly the bounds, x 0 to 100 and y 40 to
		// 80, and never passes them.
		assertEquals(0, minX);
		assertEquals(100, maxEndX);
		assertEquals(40, minY);
		assertEquals(80, maxEndY);
	}
}
