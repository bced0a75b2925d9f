/*
 * Checks PowerUpManager inside a live game: its three storage slots, what happens to a pickup when
 * every slot is full, and each effect whether used from a slot or taken at once. apply resets the
 * hero, then either uses a type placed in slot 0 or fills every slot so the drop is taken on
 * pickup. assertTimed checks a timed effect's length through the hero's private powerupTime.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import syroza.entity.Enemy;
import syroza.entity.Hero;
import syroza.entity.Powerup;
import syroza.managers.PowerUpManager;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;

class PowerUpManagerTest {

	@Test
	void fullSlotsTakeTimelessPickupsAtOnceAndKeepTimedOnesWaiting() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		PowerUpManager pum = p.powerups();
		// Each drop on the hero is collected on the next frame into the next free slot, in order.
		for (String type : new String[] { "two", "faster", "damage" }) {
			pum.addPowerUp(p.drop(type));
			p.frames(1);
		}
		assertEquals(List.of("two", "faster", "damage"), List.of(pum.getStoredPowerup(0), pum.getStoredPowerup(1), pum.getStoredPowerup(2)));
		// X uses slot 1: "faster" sets shoot speed 2 and frees the slot, which "immune" then
		// fills.
		p.press(Input.KEY_X);
		assertEquals(2, h.getShootSpeed());
		assertEquals("empty", pum.getStoredPowerup(1));
		pum.addPowerUp(p.drop("immune"));
		p.frames(1);
		assertEquals("immune", pum.getStoredPowerup(1));

		// With all slots full and "faster" running, "points" is taken at once for 1000, but the
		// timed "three" stays on screen as powerup 0.
		Powerup three = p.drop("three");
		pum.addPowerUp(three);
		pum.addPowerUp(p.drop("points"));
		int score = h.getScore();
		p.frames(2);
		assertEquals(score + 1000, h.getScore());
		assertEquals(1, h.getBulletAmount());
		assertSame(three, pum.getPowerUp(0));

		// Forcing the timer due ends "faster", so "three" is taken on the next frame and the hero
		// fires 3 bullets.
		Play.set(h, "runtime", Play.get(h, "powerupTime"));
		p.frames(1);
		assertEquals(3, h.getBulletAmount());
		// C uses slot 2, "damage", which sets bullet strength to 10.
		p.press(Input.KEY_C);
		assertEquals("empty", pum.getStoredPowerup(2));
		assertEquals(10, h.getBulletStrength());
	}

	@Test
	void eachEffectStoredOrTakenAtOnce() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		PowerUpManager pum = p.powerups();
		for (boolean stored : new boolean[] { true, false }) {
			// Repair adds 50 up to 100 but leaves higher health alone: 30 becomes 80, 80 becomes
			// 100, and 300 stays 300.
			for (float[] health : new float[][] { { 30, 80 }, { 80, 100 }, { 300, 300 } }) {
				h.setHealth(health[0]);
				apply(p, "repair", stored);
				assertEquals(health[1], h.getHealth());
			}
			h.setHealth(200);
			// Shield raises 200 to 500 and does not stack past 500.
			apply(p, "shield", stored);
			assertEquals(500, h.getHealth());
			apply(p, "shield", stored);
			assertEquals(500, h.getHealth());

			int score = h.getScore();
			apply(p, "points", stored);
			assertEquals(score + 1000, h.getScore());

			Enemy enemy = new Enemy(-300, 50, 10, 10);
			p.enemies().getEnemyVector().add(enemy);
			// Bomb does 50 damage even to an enemy off screen at x -300 and flashes the effect
			// sheet white at alpha 0.5.
			apply(p, "bomb", stored);
			assertEquals(15 - 50, enemy.getHealth());
			assertEquals(Color.white.g, GAMESTATS.EFFECT_SHEET.g);
			assertEquals(0.5f, GAMESTATS.EFFECT_SHEET.a);
			p.enemies().getEnemyVector().remove(enemy);

			p.bullets().getBulletsVector().clear();
			// Ambush adds 150 shots that start at y 480, the bottom edge.
			apply(p, "ambush", stored);
			assertEquals(150, p.bullets().getBulletsVector().size());
			assertEquals(480, p.bullets().getBulletsVector().get(0).getY());

			h.setSelectedBullet("missile");
			p.weapon("missile").setAmmo(995);
			// Ammo adds 50 to the selected weapon and caps it at 999: 995 becomes 999, and 10
			// becomes 60.
			apply(p, "ammo", stored);
			assertEquals(999, p.weapon("missile").getAmmo());
			h.setSelectedBullet("plasma");
			p.weapon("plasma").setAmmo(10);
			apply(p, "ammo", stored);
			assertEquals(60, p.weapon("plasma").getAmmo());

			apply(p, "speed", stored);
			assertTimed(h, 35, h.getSpeed() == 5);
			apply(p, "two", stored);
			assertTimed(h, 75, h.getBulletAmount() == 2);
			apply(p, "three", stored);
			assertTimed(h, 60, h.getBulletAmount() == 3);
			apply(p, "faster", stored);
			assertTimed(h, 25, h.getShootSpeed() == 2);
			apply(p, "immune", stored);
			assertTimed(h, 15, h.isGod());
			apply(p, "damage", stored);
			assertTimed(h, 15, h.getBulletStrength() == 10);
			assertEquals(3, h.getSpeed(), "each timed effect starts from the defaults");
			assertFalse(h.isGod());
		}
	}

	/** Uses the powerup from slot 1, or picks it up with every slot full and no timed effect running. */
	private static void apply(Play p, String type, boolean stored) {
		PowerUpManager pum = p.powerups();
		List<String> slots = Play.get(pum, "collectedPowerups");
		p.hero().returnToDefaults();
		// A stored use goes through slot 0, which must be "empty" afterwards.
		if (stored) {
			slots.set(0, type);
			pum.usePowerup(0);
			assertEquals("empty", slots.get(0));
		} else {
			// Filling all three slots with "points" forces the drop to be taken on pickup;
			// afterwards the slots are emptied for the next step.
			for (int s = 0; s < 3; s++)
				slots.set(s, "points");
			pum.clear();
			pum.addPowerUp(p.drop(type));
			pum.update();
			assertEquals(0, Play.<List<?>>get(pum, "powerups").size(), type);
			for (int s = 0; s < 3; s++)
				slots.set(s, "empty");
		}
	}

	/**
	 * Lengths are in seconds at 60 ticks each, so speed's 35 seconds puts powerupTime 2100 ticks
	 * past runtime.
	 */
	private static void assertTimed(Hero h, int seconds, boolean effect) {
		assertTrue(effect);
		assertEquals(seconds * 60, (int) Play.get(h, "powerupTime") - h.getRuntime());
	}
}
