/*
 * Checks BulletManager inside a live game built by Play.inGame. It covers how hero shots spread by
 * bullet amount, where mines stop and how they fade, the side each shot keeps in a mixed batch,
 * the laser needing an enemy on screen, and how railgun and iceball shots treat what they hit. The
 * manager's own bullet list is read directly and cleared between cases, so each assertion sees
 * only the shots added just before it.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import syroza.entity.Bullet;
import syroza.entity.Enemy;
import syroza.entity.Hero;
import syroza.managers.BulletManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

class BulletManagerTest {

	@Test
	void heroShotsFollowTheBulletAmountAndMinesGoOneAtATime() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		BulletManager bm = p.bullets();
		List<Bullet> bullets = bm.getBulletsVector();
		// Expected x velocities in creation order: one shot goes straight, two go -1 and 1, and
		// three put a straight shot first.
		List<List<Integer>> spreads = List.of(List.of(0), List.of(-1, 1), List.of(0, 1, -1));
		for (int amount = 1; amount <= 3; amount++) {
			bullets.clear();
			h.setBulletAmount(amount);
			bm.addBullet(p.resources().getImage("plasma"), h, "plasma", true);
			List<Integer> spread = new ArrayList<Integer>();
			for (Bullet b : bullets) {
				spread.add(b.getXVelocity());
				assertTrue(b.isFriendlyBullet());
				assertEquals(h.getStrength(), b.getStrength());
				assertEquals(h.getBulletSpeed(), b.getSpeed());
			}
			assertEquals(spreads.get(amount - 1), spread);
		}

		bullets.clear();
		bm.addBullet(p.resources().getImage("mine"), h, "mine", true);
		Enemy enemy = new Enemy(100, 50, 10, 10);
		bm.addBullet(p.resources().getImage("mine"), enemy, "mine", false);
		assertEquals(2, bullets.size());
		// A friendly mine should stop within the top 100 pixels, and an enemy mine within the
		// bottom 100 of the 480-high window.
		assertTrue(bullets.get(0).getDestination() <= 100);
		assertTrue(bullets.get(1).getDestination() >= 480 - 100);
		int y = bullets.get(1).getY();
		// One update should move the enemy mine down and leave it at health 99 and alpha 0.99.
		bm.update();
		assertTrue(bullets.get(1).getY() > y);
		assertEquals(99, bullets.get(1).getHealth());
		assertEquals(0.99f, bullets.get(1).getDefaultColor().a, 0.001f);

		// "bullet2" is a bullet too, and the three plasma shots before it keep their side.
		bullets.clear();
		bm.addBullet(p.resources().getImage("plasma"), h, "plasma", true);
		bm.addBullet(p.resources().getImage("bullet2"), enemy, "bullet2", false);
		// The loop above left the hero at amount 3, so plasma adds three shots and the enemy one
		// more.
		assertEquals(4, bullets.size());
		assertTrue(bullets.get(2).isFriendlyBullet());
		assertFalse(bullets.get(3).isFriendlyBullet());
	}

	@Test
	void theLaserFiresOnlyAtAnEnemyOnScreenAndHurtsIt() throws Exception {
		Play p = Play.inGame();
		p.hero().unlock("laser");
		p.press(Input.KEY_3);
		p.enemies().getEnemyVector().clear();
		// At x -200 the enemy is off screen, so 10 frames of held Space should fire nothing and
		// leave the laser at 150.
		Enemy enemy = new Enemy(-200, 50, 10, 10);
		p.enemies().getEnemyVector().add(enemy);
		p.down.add(Input.KEY_SPACE);
		p.frames(10);
		assertEquals(150, p.weapon("laser").getAmmo());
		enemy.setX(300);
		// Once the enemy is on screen, the laser gets up to 8 frames to fire its first shot.
		for (int i = 0; i < 8 && p.weapon("laser").getAmmo() == 150; i++)
			p.frames(1);
		assertEquals(149, p.weapon("laser").getAmmo());
		assertEquals(15 - 2, enemy.getHealth());
	}

	@Test
	void railgunShotsGoOnThroughAndIceballsSlowWhatTheyHit() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		BulletManager bm = p.bullets();
		p.enemies().getEnemyVector().clear();
		// Both enemies overlap just above the hero, so one hero shot can reach both in a single
		// update.
		Enemy front = new Enemy(h.getCenterX() - 20, h.getY() - 30, 40, 40);
		Enemy behind = new Enemy(h.getCenterX() - 20, h.getY() - 30, 40, 40);
		p.enemies().getEnemyVector().add(front);
		p.enemies().getEnemyVector().add(behind);
		h.setBulletStrength(3);
		bm.addBullet(p.resources().getImage("railgun"), h, "railgun", true);
		bm.update();
		assertEquals(15 - 13, front.getHealth());
		assertEquals(15 - 13, behind.getHealth());
		// After hitting both enemies, the railgun shot is still in the list.
		assertEquals(1, bm.getBulletsVector().size());

		bm.getBulletsVector().clear();
		front.setHealth(100);
		front.setSpeed(4);
		bm.addBullet(p.resources().getImage("iceball"), h, "iceball", true);
		bm.update();
		// The iceball should bring speed from 4 to 2, hurt only the first enemy, and leave the
		// list.
		assertEquals(2, front.getSpeed());
		assertEquals(100 - 13, front.getHealth());
		assertEquals(15 - 13, behind.getHealth());
		assertEquals(0, bm.getBulletsVector().size());
	}
}
