/*
 * Drives whole game features end to end through Play. Each test starts a fresh Engine at the menu
 * or in round 1, then feeds it key presses, held keys, clicks, mouse positions and focus, and runs
 * frames. It reads private Engine and manager fields by reflection and samples the rendered
 * pixels. Sounds are observed through Play.played, which records the key of each sound played, and
 * music through the Mixer's Music object. The GAMESTATS static flags carry menu choices and
 * toggles into the game, so Play.menu resets them before each test.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import syroza.entity.BasicEnemy;
import syroza.entity.Bullet;
import syroza.entity.Enemy;
import syroza.entity.Hero;
import syroza.entity.Powerup;
import syroza.entity.bosses.Scrapper;
import syroza.entity.enemies.Thrush;
import syroza.managers.BackgroundManager;
import syroza.managers.PowerUpManager;
import syroza.mixer.Mixer;
import syroza.resources.Resources;

import java.awt.Point;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;

/** One test a job of shared/JOBS.md, through Engine on the launcher's container. */
class JobsTest {

	@Test
	void start() throws Exception {
		Play p = Play.menu();
		p.frames(3);
		Resources r = p.resources();
		// After three frames at the menu, every image, sprite and sound map that Resources holds
		// should have no null entry.
		for (String map : new String[] { "images", "sprites", "sounds" })
			assertFalse(Play.<Map<String, ?>>get(r, map).containsValue(null), map);
		assertNotNull(r.getGameMusic());
		assertFalse(GAMESTATS.IN_GAME);
		// The menu shows the "metal" background, while a started game shows "stars".
		assertEquals("metal", background(p));
		// The studio line, white on the window's black.
		assertTrue(p.pixelIs(220, 469, Color.white));
		// At a speed that does not divide the height, a tile that wraps stays joined to the other.
		BackgroundManager bg = Play.get(p.engine, "bgManager");
		// 7 does not divide 480, so over 70 frames (490 pixels) a tile wraps mid-step, and the two
		// y values must still be exactly 480 apart.
		bg.setMovementSpeed(7);
		p.frames(70);
		assertEquals(480, Math.abs(Play.<Point>get(bg, "bg1").y - Play.<Point>get(bg, "bg2").y));
	}

	@Test
	void mainMenu() throws Exception {
		Play p = Play.menu();
		p.press(Input.KEY_W);
		assertEquals(1, (int) Play.get(p.mainMenu(), "selectIndex"));
		// List equality shows that a single move plays exactly one "select" and nothing else.
		assertEquals(List.of("select"), p.played);
		p.press(Input.KEY_DOWN);
		assertEquals(0, (int) Play.get(p.mainMenu(), "selectIndex"));
		// Space on entry 0 opens the game-mode list, plays "click", and starts that list's
		// selection at 1.
		p.press(Input.KEY_SPACE);
		assertTrue(p.played.contains("click"));
		assertTrue((boolean) Play.get(p.mainMenu(), "gameMode"));
		assertEquals(1, (int) Play.get(p.mainMenu(), "selectIndex"));

		// On a fresh menu, S then Enter should leave the main list for options.
		p = Play.menu();
		p.press(Input.KEY_S);
		p.press(Input.KEY_ENTER);
		assertTrue((boolean) Play.get(p.mainMenu(), "options"));
		assertFalse((boolean) Play.get(p.mainMenu(), "main"));
	}

	@Test
	void difficulty() throws Exception {
		int[] difficulties = { 2, 5, 10, 25 };
		// The game-mode list opens on index 1, so entry 0 needs one Up and entry i above 1 needs i
		// - 1 Downs.
		for (int i = 0; i < 4; i++) {
			Play p = Play.menu();
			p.press(Input.KEY_SPACE);
			if (i == 0)
				p.press(Input.KEY_UP);
			for (int d = 1; d < i; d++)
				p.press(Input.KEY_DOWN);
			p.press(Input.KEY_SPACE);
			assertTrue(GAMESTATS.IN_GAME);
			assertEquals(difficulties[i], GAMESTATS.GAME_DIFFICULTY);
			assertEquals("stars", background(p));
		}
		// Two Ups from index 1 should reach an entry that returns to the main menu without
		// starting a game.
		Play p = Play.menu();
		p.press(Input.KEY_SPACE);
		p.press(Input.KEY_UP);
		p.press(Input.KEY_UP);
		p.press(Input.KEY_SPACE);
		assertFalse(GAMESTATS.IN_GAME);
		assertTrue((boolean) Play.get(p.mainMenu(), "main"));
	}

	@Test
	void options() throws Exception {
		Play p = Play.menu();
		p.press(Input.KEY_DOWN);
		p.press(Input.KEY_SPACE);
		// "Cinematic Mode[off]" is one character longer than "...[on]".
		assertTrue(p.pixelIs(424, 332, Color.white));
		p.press(Input.KEY_SPACE);
		assertTrue(GAMESTATS.CINEMATIC);
		assertTrue(p.pixelIs(424, 332, Color.black));
		// Each of the next three entries is toggled with one Space, after which mouse control and
		// both mutes are on.
		for (int i = 1; i < 4; i++) {
			p.press(Input.KEY_DOWN);
			p.press(Input.KEY_SPACE);
		}
		assertTrue(GAMESTATS.MOUSE_CONTROLLED && GAMESTATS.MUTE_SOUNDS && GAMESTATS.MUTE_MUSIC);
		// The entry after these returns to the main menu and does not start a game.
		p.press(Input.KEY_DOWN);
		p.press(Input.KEY_SPACE);
		assertTrue((boolean) Play.get(p.mainMenu(), "main"));
		assertFalse(GAMESTATS.IN_GAME);
	}

	@Test
	void rounds() throws Exception {
		Play p = Play.inGame();
		assertEquals(1, (int) Play.get(p.engine, "level"));
		assertEquals(0, p.hero().getScore());
		// Round 1 holds a single Thrush.
		assertEquals(1, p.enemies().size());
		assertTrue(p.enemies().getEnemy(0) instanceof Thrush);
		int roundX = Play.get(p.engine, "roundX");
		p.frames(1);
		assertTrue((int) Play.get(p.engine, "roundX") > roundX);

		// Emptying the enemy list ends the round on the next frame, which moves to level 2 and
		// raises the score from 0 to 15.
		p.enemies().getEnemyVector().clear();
		p.frames(1);
		assertEquals(2, (int) Play.get(p.engine, "level"));
		assertEquals(-250 + 11, (int) Play.get(p.engine, "roundX"));
		assertEquals(15, p.hero().getScore());
		// Clearing levels 2 to 4 reaches level 5, which at difficulty 5 brings the Scrapper boss
		// and a second enemy type.
		for (int level = 3; level <= 5; level++) {
			p.enemies().getEnemyVector().clear();
			p.frames(1);
		}
		assertTrue(p.enemies().getEnemy(0) instanceof Scrapper);
		assertEquals(2, (int) Play.get(p.engine, "enemyTypes"));
	}

	@Test
	void moving() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		int x = h.getX(), speed = h.getSpeed();
		assertEquals(4, speed, "the speed that newGame sets lasts");
		// Holding D for one frame moves x right by exactly one speed.
		p.down.add(Input.KEY_D);
		p.frames(1);
		assertEquals(x + speed, h.getX());
		p.down.clear();
		p.down.add(Input.KEY_UP);
		p.down.add(Input.KEY_LEFT);
		// 150 frames of Up and Left push the hero into its limits: y stops near 150 rather than 0,
		// and x stops near 0.
		p.frames(150);
		assertTrue(h.getY() >= 150 && h.getY() < 150 + 2 * speed, "y " + h.getY());
		assertTrue(h.getX() >= 0 && h.getX() < 2 * speed, "x " + h.getX());

		p.down.clear();
		// Under mouse control the hero should settle within one speed of the cursor and then stay
		// still for 5 frames.
		GAMESTATS.MOUSE_CONTROLLED = true;
		p.mouseX = 400;
		p.mouseY = 300;
		p.frames(150);
		assertTrue(Math.abs(h.getCenterX() - 400) < speed && Math.abs(h.getCenterY() - 300) < speed);
		x = h.getX();
		p.frames(5);
		assertEquals(x, h.getX());
	}

	@Test
	void shooting() throws Exception {
		Play p = Play.inGame();
		p.down.add(Input.KEY_SPACE);
		// Two frames of held Space should give only one friendly shot, and the default "bullet"
		// weapon stays at 999.
		p.frames(2);
		List<Bullet> bullets = p.bullets().getBulletsVector();
		assertEquals(1, bullets.size());
		assertTrue(bullets.get(0).isFriendlyBullet());
		assertEquals(999, p.weapon("bullet").getAmmo());
		assertTrue(p.played.contains("bullet"));

		p.hero().unlock("missile");
		p.hero().unlock("plasma");
		p.press(Input.KEY_2);
		// 25 frames of missile fire should spend exactly one missile.
		p.frames(25);
		assertEquals(9, p.weapon("missile").getAmmo());
		assertTrue(p.played.contains("missile"));

		// With no ammo the next shot switches to the next unlocked weapon with ammo.
		p.weapon("missile").setAmmo(0);
		// With the missile empty, firing moves the selection to plasma and draws plasma below 45.
		p.frames(200);
		assertEquals("plasma", Play.get(p.engine, "selectedBullet"));
		assertTrue(p.weapon("plasma").getAmmo() < 45);
	}

	@Test
	void choosingAWeapon() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		h.unlock("missile");
		h.unlock("plasma");
		// Selecting the missile sets the hero's strength, bullet speed and shoot delay to 50, 20
		// and 75.
		p.press(Input.KEY_2);
		assertEquals("missile", Play.get(p.engine, "selectedBullet"));
		assertEquals(50, h.getStrength());
		assertEquals(20, h.getBulletSpeed());
		assertEquals(75, h.getShootDelay());
		// Key 3 is the laser, which is still locked here, so the selection stays on missile.
		p.press(Input.KEY_3);
		assertEquals("missile", Play.get(p.engine, "selectedBullet"));
		// Q steps back and E forward through the unlocked weapons in the order bullet, missile,
		// plasma, wrapping at both ends; Tab also steps forward.
		String[] steps = { "bullet", "plasma", "bullet", "missile", "plasma", "missile" };
		int[] keys = { Input.KEY_Q, Input.KEY_Q, Input.KEY_E, Input.KEY_TAB, Input.KEY_E, Input.KEY_Q };
		for (int i = 0; i < keys.length; i++) {
			p.press(keys[i]);
			assertEquals(steps[i], Play.get(p.engine, "selectedBullet"), "step " + i);
		}
		// Under mouse control a positive wheel step moves from missile to plasma, and a negative
		// one moves back.
		GAMESTATS.MOUSE_CONTROLLED = true;
		p.engine.mouseWheelMoved(120);
		p.frames(1);
		assertEquals("plasma", Play.get(p.engine, "selectedBullet"));
		p.engine.mouseWheelMoved(-120);
		p.frames(1);
		assertEquals("missile", Play.get(p.engine, "selectedBullet"));
	}

	@Test
	void combat() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		h.setHealth(100);
		Enemy shooter = new Enemy(h.getX(), h.getY() - 20, 10, 10);
		p.bullets().addBullet(p.resources().getImage("bullet2"), shooter, "bullet", false);
		h.setGod(true);
		// God mode should keep health at 100 for a frame; without it the shot takes 10, plays
		// "hurt" and tints the effect sheet red.
		p.frames(1);
		assertEquals(100, h.getHealth());
		h.setGod(false);
		p.frames(1);
		assertEquals(90, h.getHealth());
		assertTrue(p.played.contains("hurt"));
		assertEquals(1f, GAMESTATS.EFFECT_SHEET.r);
		assertTrue(GAMESTATS.EFFECT_SHEET.a > 0.2f);

		// A Thrush centred just above the hero meets the first shot of held Space, which should
		// drop its health to 5 and add 5 to the score.
		BasicEnemy thrush = new Thrush(p.resources().getImage("thrush"), Color.white, h.getCenterX() - 21, h.getY() - 40, 42, 50);
		p.enemies().spawnEnemy(thrush);
		int score = h.getScore();
		p.played.clear();
		p.down.add(Input.KEY_SPACE);
		p.frames(1);
		p.down.clear();
		assertEquals(5, thrush.getHealth());
		assertEquals(score + 5, h.getScore());
		assertTrue(p.played.contains("hurt"));

		BasicEnemy boss = new Scrapper(p.resources().getImage("scrapper"), Color.white, 300, 50, 84, 90);
		p.enemies().spawnEnemy(boss);
		// The Thrush goes from 5 to -5 and the boss is pushed far below zero, so both are removed
		// within two frames, their getScore values are added, and an explosion with particles
		// follows.
		thrush.decHealth(10);
		boss.decHealth(1000);
		p.frames(2);
		assertFalse(p.enemies().getEnemyVector().contains(thrush) || p.enemies().getEnemyVector().contains(boss));
		assertEquals(score + 5 + thrush.getScore() + boss.getScore(), h.getScore());
		assertTrue(p.played.contains("explosion"));
		assertTrue(((syroza.managers.ParticleManager) Play.get(p.engine, "particleManager")).getParticleCount() > 0);
		boolean bossDrop = false;
		for (Powerup drop : Play.<List<Powerup>>get(p.powerups(), "powerups"))
			bossDrop |= drop.getPowerUpType() == "missile";
		assertTrue(bossDrop, "the boss drops its weapon");
	}

	@Test
	void powerups() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		PowerUpManager pum = p.powerups();
		h.setHealth(40);
		// One drop lands on the hero and is caught on the next frame; the other starts at y 470
		// and falls off within three frames.
		pum.addPowerUp(p.drop("repair"));
		pum.addPowerUp(p.drop("points", 0, 470));
		p.frames(1);
		assertEquals("repair", pum.getStoredPowerup(0));
		p.press(Input.KEY_Z);
		// Z uses slot 0: repair lifts health from 40 to 90, empties the slot and shows "REPAIR".
		assertEquals(90, h.getHealth());
		assertEquals("empty", pum.getStoredPowerup(0));
		assertTrue(Play.<List<String>>get(p.engine, "powerupTexts").contains("REPAIR"));
		p.frames(3);
		assertEquals(0, Play.<List<?>>get(pum, "powerups").size(), "the far drop fell off the screen");

		// The weapon drop unlocks and selects the missile without taking a slot, while speed waits
		// in slot 0 for Z.
		pum.addPowerUp(p.drop("speed"));
		pum.addPowerUp(p.drop("missile"));
		p.frames(3);
		assertTrue(h.unlocked("missile"));
		assertEquals("missile", Play.get(p.engine, "selectedBullet"));
		p.press(Input.KEY_Z);
		// Speed raises 3 to 5 for 35 seconds and draws a yellow timer in the HUD.
		assertEquals(5, h.getSpeed());
		assertEquals(35, h.getPowerupTime());
		assertTrue(p.pixelIs(530, 17, Color.yellow), "time left in the HUD");
		// Setting runtime equal to powerupTime makes the effect due, so the next frame ends it:
		// speed returns to 3 and the timer disappears.
		Play.set(h, "runtime", Play.get(h, "powerupTime"));
		p.frames(1);
		assertEquals(0, h.getPowerupTime());
		assertEquals(3, h.getSpeed());
		assertFalse(p.pixelIs(530, 17, Color.yellow));
	}

	@Test
	void pause() throws Exception {
		Play p = Play.inGame();
		Music music = p.<Mixer>get(p.engine, "mixer").getMusic(true);
		assertTrue(music.playing());
		// Escape pauses and stops the music, and P resumes and restarts it.
		p.press(Input.KEY_ESCAPE);
		assertTrue(GAMESTATS.PAUSED);
		assertFalse(music.playing());
		assertTrue(p.pixelIs(270, 230, Color.white), "the pause screen");
		p.press(Input.KEY_P);
		assertFalse(GAMESTATS.PAUSED);
		assertTrue(music.playing());
		p.press(Input.KEY_P);
		// Enter on the pause screen resumes as well, and so does a click after Escape.
		p.press(Input.KEY_ENTER);
		assertFalse(GAMESTATS.PAUSED);
		p.press(Input.KEY_ESCAPE);
		p.click();
		assertFalse(GAMESTATS.PAUSED);
		// Losing window focus should pause the game on the next update.
		p.focus = false;
		p.frames(1);
		assertTrue(GAMESTATS.PAUSED);

		p.hero().setScore(300);
		// Space is pressed again and again in play, and the menu must not take it.
		p.keys.press(Input.KEY_SPACE);
		// Y on the pause screen quits to the menu, resetting the score from 300 to 0 and stopping
		// the music.
		p.down.add(Input.KEY_Y);
		p.frames(2);
		assertFalse(GAMESTATS.IN_GAME || GAMESTATS.PAUSED);
		assertEquals(0, p.hero().getScore());
		assertFalse(music.playing());
	}

	@Test
	void gameOverAndRestart() throws Exception {
		// Enter, R and a click (-1 takes the click branch below) should each restart the game
		// after game over.
		for (int restart : new int[] { Input.KEY_ENTER, Input.KEY_R, -1 }) {
			Play p = Play.inGame();
			Hero h = p.hero();
			h.setScore(500);
			h.unlock("missile");
			p.weapon("missile").setAmmo(3);
			p.powerups().addPowerUp(p.drop("two"));
			p.enemies().getEnemyVector().clear();
			p.frames(1);
			assertEquals("two", p.powerups().getStoredPowerup(0));
			// Zero health ends the game on the next frame and shows the red Game Over.
			h.setHealth(0);
			p.frames(1);
			assertTrue(p.pixelIs(240, 230, Color.red), "Game Over");
			if (restart < 0)
				p.click();
			else
				p.press(restart);
			// A restart should reset the level, score, health, unlocks, missile ammo (back to 10)
			// and the powerup slots.
			assertEquals(1, (int) Play.get(p.engine, "level"));
			assertEquals(0, h.getScore());
			assertEquals(100, h.getHealth());
			assertFalse(h.unlocked("missile"));
			assertEquals(10, p.weapon("missile").getAmmo());
			assertEquals("empty", p.powerups().getStoredPowerup(0));
			assertFalse(p.pixelIs(240, 230, Color.red));
		}
	}

	@Test
	void togglesInPlay() throws Exception {
		Play p = Play.inGame();
		Music music = p.<Mixer>get(p.engine, "mixer").getMusic(true);
		assertTrue(p.pixelIs(17, 17, Color.yellow), "the score in the HUD");
		// F1 to F4 toggle cinematic mode (which hides the HUD score), mouse control, sound mute
		// and music mute; music stops only within the frames after F4.
		p.press(Input.KEY_F1);
		assertTrue(GAMESTATS.CINEMATIC);
		assertFalse(p.pixelIs(17, 17, Color.yellow));
		p.press(Input.KEY_F2);
		assertTrue(GAMESTATS.MOUSE_CONTROLLED);
		p.press(Input.KEY_F3);
		assertTrue(GAMESTATS.MUTE_SOUNDS);
		assertTrue(music.playing());
		p.press(Input.KEY_F4);
		assertTrue(GAMESTATS.MUTE_MUSIC);
		p.frames(2);
		assertFalse(music.playing());
	}

	@Test
	void cheats() throws Exception {
		Play p = Play.inGame();
		Hero h = p.hero();
		// H alone sets health to 100000, H with K leaves 99999, and J with L unlocks every weapon
		// at 999 ammo.
		p.press(Input.KEY_H);
		assertEquals(100000, h.getHealth());
		p.press(Input.KEY_H, Input.KEY_K);
		assertEquals(99999, h.getHealth());
		p.press(Input.KEY_J, Input.KEY_L);
		for (String w : new String[] { "missile", "laser", "plasma", "railgun", "grenade", "fireball", "iceball", "mine", "acid" }) {
			assertTrue(h.unlocked(w), w);
			assertEquals(999, p.weapon(w).getAmmo(), w);
		}
		List<String> texts = Play.get(p.engine, "powerupTexts");
		assertTrue(texts.contains("Insane health") && texts.contains("Unlocked all"));
		// A white "Cheater" mark shows until a restart with R clears it.
		assertTrue(p.pixelIs(275, 14, Color.white), "Cheater");
		h.setHealth(0);
		p.press(Input.KEY_R);
		assertFalse(p.pixelIs(275, 14, Color.white));
	}

	@Test
	void soundAndMusic() throws Exception {
		Play p = Play.menu();
		Music music = p.<Mixer>get(p.engine, "mixer").getMusic(true);
		// Music should stay off in the game-mode list and start once the game begins.
		p.press(Input.KEY_SPACE);
		assertFalse(music.playing());
		p.press(Input.KEY_SPACE);
		assertTrue(music.playing());
		// Key 1 plays "itemSelect", but once MUTE_SOUNDS is set nothing is recorded.
		p.press(Input.KEY_1);
		assertTrue(p.played.contains("itemSelect"));
		GAMESTATS.MUTE_SOUNDS = true;
		p.played.clear();
		p.press(Input.KEY_1);
		assertEquals(List.of(), p.played);

		GAMESTATS.MUTE_MUSIC = true;
		// With MUTE_MUSIC on, pausing and resuming leaves the music stopped, and clearing the flag
		// lets the next frame start it.
		p.press(Input.KEY_ESCAPE);
		p.press(Input.KEY_ESCAPE);
		assertFalse(music.playing());
		GAMESTATS.MUTE_MUSIC = false;
		p.frames(1);
		assertTrue(music.playing());
	}

	/**
	 * Name of the background in use, read from the Engine's private BackgroundManager.
	 */
	private static String background(Play p) {
		return Play.<BackgroundManager>get(p.engine, "bgManager").getName();
	}
}
