/*
 * Runs a vertical shooter on Slick's BasicGame loop: init builds the resource store, the sound
 * mixer and the menu, background, bullet, enemy and particle managers, links them to one Hero and
 * a shared weapon map, then starts a game. Each update reads input through keyEvents and starts a
 * new round through verifyRound once the enemy list is empty. It steps the managers only while in
 * game and unpaused. render then draws background, menu or playfield, HUD and overlays in layer
 * order. Mode flags live in static GAMESTATS fields; the static weaponID is mapped to a weapon key
 * by getCurrentWeapon and applied to the hero by switchToWeapon.
 */
package syroza;

import syroza.entity.Hero;
import syroza.entity.bosses.Aegis;
import syroza.entity.bosses.Altair;
import syroza.entity.bosses.Andromeda;
import syroza.entity.bosses.Destroyer;
import syroza.entity.bosses.Genesis;
import syroza.entity.bosses.Hawk;
import syroza.entity.bosses.Invincible;
import syroza.entity.bosses.Raven;
import syroza.entity.bosses.Scrapper;
import syroza.entity.bosses.Wren;
import syroza.entity.enemies.Cammo;
import syroza.entity.enemies.Democritus;
import syroza.entity.enemies.Devastator;
import syroza.entity.enemies.Endeavour;
import syroza.entity.enemies.Executor;
import syroza.entity.enemies.Hornet;
import syroza.entity.enemies.Illustrious;
import syroza.entity.enemies.Pioneer;
import syroza.entity.enemies.Sentinel;
import syroza.entity.enemies.Thrush;
import syroza.gui.Font;
import syroza.managers.BackgroundManager;
import syroza.managers.BulletManager;
import syroza.managers.EnemyManager;
import syroza.managers.MenuManager;
import syroza.managers.ParticleManager;
import syroza.mixer.Mixer;
import syroza.resources.Resources;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * Holds all per-session game state; the fields below are created in init, and every other method
 * assumes init has already run.
 */
public class Engine extends BasicGame {
	/**
	 * Game Engine.
	 **/
	private int level, roundX;
	/**
	 * darken is black at 0.75 alpha, laid over the playfield on the death and scoreboard screens.
	 */
	private Color darken, newScore;
	private Image scoreboard;
	/**
	 * Set by the cheat keys, shown as a label during play, and cleared by newGame.
	 */
	private boolean cheater;
	private InputField inputField;
	/*Managers*/
	private Resources resources;
	private MenuManager menuManager;
	private BackgroundManager bgManager;
	private BulletManager bulletManager;
	private EnemyManager enemyManager;
	private ParticleManager particleManager;
	private Mixer mixer;
	/*Main entities*/
	private Hero hero;
	/*Other global*/
	private Map<String, BulletType> weapon;
	/**
	 * powerupTexts and powerupTextXY are parallel: entry i of one belongs to entry i of the other,
	 * so every add and remove must touch both at the same index.
	 */
	private Vector<String> powerupTexts;
	private Vector<Point> powerupTextXY;
	/**
	 * Key into weapon for the weapon in use; changed only through switchToWeapon and
	 * setDefaultWeapons.
	 */
	private String selectedBullet;
	/**
	 * Static, so it is shared by every Engine instance and can be set from outside through
	 * setWeaponID; 0 and any value outside 1 to 10 map to "bullet" in getCurrentWeapon.
	 */
	private static int weaponID = 1;
	/*Font*/
	private Font font;
	/**
	 * seed is drawn once per init and reused by every verifyRound call; enemyTypes is how many
	 * normal enemy kinds, 1 to 10, a round can draw from.
	 */
	private int seed, enemyTypes;
	private int winWidth, winHeight;
	
	public Engine() {
		super("Galactic Warrior");
		level = 0;
		roundX = 0;
		cheater = false;
		enemyTypes = 1;
		selectedBullet = "bullet";
	}
	/**
	 * Order matters here: weapons before the hero, which reads the "bullet" entry, managers and
	 * hero before the links between them, and newGame last since it uses all of them.
	 */
	@Override
	public void init(GameContainer gc) throws SlickException {
		/*Run in applet mode*/		
		GAMESTATS.APPLET = true;
		
		// update never reads delta, so all movement is per frame at the 60 fps target.
		gc.setMaximumLogicUpdateInterval(60);
		gc.setTargetFrameRate(60);
		gc.setAlwaysRender(true);
		gc.setVSync(true);
		gc.setShowFPS(false);
		
		// A random int from 0 to 999999 that seeds the enemy kind draws in verifyRound.
		seed = (int)(Math.random()*1000000);
		
		powerupTexts = new Vector<String>();
		powerupTextXY = new Vector<Point>();

		weapon = new HashMap<String, BulletType>();
		// Must run before the hero is built, which reads the "bullet" entry for its shot delay and
		// speed.
		setDefaultWeapons();
		
		winWidth = gc.getWidth();
		winHeight = gc.getHeight();
		
		resources = new Resources();
		mixer = new Mixer();
		
		menuManager = new MenuManager(resources, mixer);
		bgManager = new BackgroundManager(winWidth, winHeight);
		bulletManager = new BulletManager(winWidth, winHeight);
		// The enemy manager gets the bullet manager here; the reverse link is added later through
		// setEnemyManager.
		enemyManager = new EnemyManager(resources, bulletManager, winWidth, winHeight);
		particleManager = new ParticleManager(resources.getImage("particle"), winWidth, winHeight);
		scoreboard = resources.getImage("scoreboard");
		
		darken = new Color(Color.black);
		darken.a = 0.75f;
		
		newScore = new Color(Color.cyan);
		newScore.a = 0.25f;

		/*Reset effect sheet*/
		GAMESTATS.EFFECT_SHEET.a = 0.0f;
		
		/*Zero definitions - Start.*/
		
		/*Font*/
		font = new Font(resources.getImage("font"));
		/*Inputfield manager*/
		inputField = new InputField(font);
		// Centres the input field horizontally from its own width.
		inputField.x = winWidth/2 - inputField.width/2;
		inputField.y = 50;
		/*Hero*/
		hero = new Hero(
			resources.getImage("hero"),
			Color.decode("0xFFFFFF"),
			winWidth/2 - resources.getImage("hero").getWidth()/2,
			winHeight - resources.getImage("hero").getHeight(),
			50, 50
		);
		hero.setBoundaries(0, 150, winWidth, winHeight);
		hero.lockInBounds(true);
		hero.setShootDelay(weapon.get("bullet").getDelay());
		hero.setBulletSpeed(weapon.get("bullet").getSpeed());
		hero.setSpeed(4);
		
		/*Set managers spare object links*/
		enemyManager.setHero(hero);
		enemyManager.setMixer(mixer);
		enemyManager.setParticleManager(particleManager);
		// The power-up manager gets the same map object as weapon, so any change it makes to an
		// entry is seen by the HUD and by useSelectedWeapon.
		enemyManager.getPUM().setAmmoRef(weapon);
		
		bulletManager.setEnemyManager(enemyManager);
		bulletManager.setParticleManager(particleManager);
		bulletManager.setMixer(mixer);
		bulletManager.setHero(hero);
		
		/*Background*/
		bgManager.setMovementSpeed(1.0f);
		// Menu background; update swaps between this "metal" set and a "stars" set by comparing
		// getName.
		bgManager.loadBackground("metal", resources.getImage("metalCurves"), resources.getImage("gradient2"), resources.getImage("metal"));
		
		/*Mixer*/
		mixer.setSounds(resources.getSounds());
		mixer.setGameMusic(resources.getGameMusic());
		
		/*Game Initialization*/
		newGame();
	}
	/**
	 * Draw order is layer order, later calls covering earlier ones. The round banner position and
	 * the floating power-up texts are advanced here, so they move only on frames drawn in game and
	 * unpaused.
	 */
	@Override
	public void render(GameContainer gc, Graphics g) throws SlickException {
		/*1. Render background base.*/
		bgManager.render();
		
		/*Render front menu*/
		if(!GAMESTATS.IN_GAME) {
			menuManager.render();
			
			// A gray copy one pixel right and down is drawn first, then white on top, giving a
			// drop shadow.
			font.drawText("NOVA HALO STUDIOS", 216, winHeight-12, 10, 5, Color.gray);
			font.drawText("NOVA HALO STUDIOS", 215, winHeight-13, 10, 5, Color.white);
		}
		/*When we're in the middle of a game*/
		if(GAMESTATS.IN_GAME && !GAMESTATS.PAUSED){
			/*2. Render god particle effects*/
			if(hero.isGod() && Math.random()>=0.90f) {
				// God mode emits particles on about one frame in ten, since Math.random() must
				// reach 0.90.
				particleManager.addParticles(1, 1, hero.getCenterX(), hero.getCenterY(), 1, 1, Color.cyan, 35);
				particleManager.addParticles(1, 1, hero.getCenterX(), hero.getCenterY(), 1, 1, Color.white, 35);
			}
			
			/*3. Render the Hero*/
			hero.render(g);
			/*4. Render the bullets vector*/
			bulletManager.render(g);
			/*5. Render the enemyVector*/
			enemyManager.render(g);
			
			/*6. Render the hud*/
			if(!GAMESTATS.CINEMATIC) {
				/*Score*/
				font.drawText("SCORE:"+hero.getScore()+"_LEVEL:"+level, 15, 15, 10, 5, Color.yellow);
				/*Current ammo of the selected bullet.*/		
				font.drawText("@SELECTED BULLET(:"+selectedBullet.toUpperCase()+"%_AMMO(:"+weapon.get(selectedBullet).getAmmo(), 15, winHeight-32, 10, 5, Color.lightGray);
				/*Hero health*/
				font.drawText("HP", winWidth-100, winHeight-35, 15, 10, Color.green);
				// Health is rounded to the nearest whole number for display.
				font.drawText(":"+Math.round(hero.getHealth()), winWidth-70, winHeight-32, 10, 5, Color.lightGray);
				/*Current powerup in action*/
				if(hero.getPowerupTime() > 0) {
					String powerupTime = "POWERUP:"+hero.getPowerupTime();
					// Right-aligns the text at 10 pixels per character: "POWERUP:1234" has 12
					// characters and starts at winWidth - 135.
					font.drawText(powerupTime, winWidth-(powerupTime.length()*10)-15, 15, 10, 5, Color.yellow);
				}
			}
			/*7. Render particles*/
			particleManager.render();
			// Centred by estimating 15 pixels per character.
			if(cheater)
				font.drawText("Cheater", winWidth/2-("Cheater".length()*15)/2 , 10, 15, 10, Color.white);
			
			if(!GAMESTATS.CINEMATIC) {
				/*8. Render weapon info*/
				int offset		= 5;
				int offsetY		= 52;
				// Icons sit 20 pixels apart from x = 25; the one matching selectedBullet is white,
				// the rest dark gray, and the lock image drawn after them covers each weapon the
				// hero has not unlocked, except the default bullet, which has no lock.
				resources.getImage("bullet_ico").draw(offset+20, winHeight-offsetY, 16,16, selectedBullet == "bullet"		? Color.white : Color.darkGray);
				resources.getImage("missile_ico").draw(offset+40, winHeight-offsetY, 16,16, selectedBullet == "missile" 	? Color.white : Color.darkGray);
				resources.getImage("laser_ico").draw(offset+60, winHeight-offsetY, 16,16, selectedBullet == "laser" 		? Color.white : Color.darkGray);
				resources.getImage("plasma_ico").draw(offset+80, winHeight-offsetY, 16,16, selectedBullet == "plasma" 		? Color.white : Color.darkGray);
				resources.getImage("railgun_ico").draw(offset+100, winHeight-offsetY, 16,16, selectedBullet == "railgun" 	? Color.white : Color.darkGray);
				resources.getImage("grenade_ico").draw(offset+120, winHeight-offsetY, 16,16, selectedBullet == "grenade" 	? Color.white : Color.darkGray);
				resources.getImage("fireball_ico").draw(offset+140, winHeight-offsetY, 16,16, selectedBullet == "fireball" 	? Color.white : Color.darkGray);
				resources.getImage("iceball_ico").draw(offset+160, winHeight-offsetY, 16,16, selectedBullet == "iceball" 	? Color.white : Color.darkGray);
				resources.getImage("mine_ico").draw(offset+180, winHeight-offsetY, 16,16, selectedBullet == "mine" 		? Color.white : Color.darkGray);
				resources.getImage("acid_ico").draw(offset+200, winHeight-offsetY, 16,16, selectedBullet == "acid" 			? Color.white : Color.darkGray);
				/*Item lock / unlock*/
				if(!hero.unlocked("missile"))	resources.getImage("locked").draw(offset+40, winHeight-offsetY, 16,16);
				if(!hero.unlocked("laser"))	resources.getImage("locked").draw(offset+60, winHeight-offsetY, 16,16);
				if(!hero.unlocked("plasma"))	resources.getImage("locked").draw(offset+80, winHeight-offsetY, 16,16);
				if(!hero.unlocked("railgun"))	resources.getImage("locked").draw(offset+100, winHeight-offsetY, 16,16);
				if(!hero.unlocked("grenade"))	resources.getImage("locked").draw(offset+120, winHeight-offsetY, 16,16);
				if(!hero.unlocked("fireball"))	resources.getImage("locked").draw(offset+140, winHeight-offsetY, 16,16);
				if(!hero.unlocked("iceball"))	resources.getImage("locked").draw(offset+160, winHeight-offsetY, 16,16);
				if(!hero.unlocked("mine"))	resources.getImage("locked").draw(offset+180, winHeight-offsetY, 16,16);
				if(!hero.unlocked("acid"))	resources.getImage("locked").draw(offset+200, winHeight-offsetY, 16,16);
				/*Powerup storage*/
				int offsetP = 529;
				// Three stored power-up slots whose names serve directly as image keys; "speed" is
				// the one exception, drawn with the "speedBooster" image.
				for(int p = 0; p < 3; p++) {
					String powerup = enemyManager.getPUM().getStoredPowerup(p);
					resources.getImage(powerup != "speed" ? powerup : "speedBooster").draw(offsetP+20+(p*20.0f), winHeight-offsetY-1, 16,16, Color.white);
				}
			}
			/*9. Round announcement*/
			if(roundX <= winWidth) {
				// Integer step of one hundredth of the distance to winWidth + 250, so it slows
				// toward the right; with winWidth 640, roundX -250 moves by 11 and roundX 640 by
				// 2, so it never stalls before passing winWidth.
				roundX += (winWidth + 250 - roundX)/100;
				
				/*Draw shadow*/
				font.drawText("ROUND "+level, roundX+2, ((winHeight/2)+2)-20, 30, 20, Color.decode("0x014204"));
				/*Draw text*/
				font.drawText("ROUND "+level, roundX, (winHeight/2)-20, 30, 20, Color.decode("0x016305"));
			}
			/*10. Render Powerup text*/
			int playerTextY;
			// An entry stays while (y + 25) / 60 is at least 1, that is y >= 35, and rises by that
			// integer each frame: a text at y 400 moves 7 pixels up, slowing as it nears the top.
			for(int i = 0; i < powerupTexts.size(); i++) {
				/*Move the text*/
				if((powerupTextXY.get(i).y+25)/60 > 0) {
					Color c = new Color(Color.green);
					// The position before this frame's move picks the alpha band below.
					playerTextY = powerupTextXY.get(i).y;
					powerupTextXY.get(i).y -= (playerTextY+25)/60;
					
					/*Update color*/
					if(playerTextY < 50)
						c.a = 0.1f;
					else if(playerTextY <= 100 && playerTextY > 49)
						c.a = 0.2f;
					else if(playerTextY <= 200 && playerTextY > 99)
						c.a = 0.5f;
					else if(playerTextY <= 300 && playerTextY > 199)
						c.a = 0.8f;
					else if(playerTextY <= winHeight && playerTextY > 299)
						c.a = 1f;
					// A y under 50 only occurs as 35 to 49, since smaller values are removed; a y
					// beyond winHeight matches no band and keeps the copied green's alpha. In
					// cinematic mode the text still moves but is not drawn.
					if(!GAMESTATS.CINEMATIC)
						font.drawText(powerupTexts.get(i), powerupTextXY.get(i).x, playerTextY, 10, 5, c);
				}
				else {
					// Removing from both vectors at i and stepping i back keeps the following
					// entry from being skipped.
					powerupTextXY.remove(i);
					powerupTexts.remove(i);
					i--;
				}
			}
			/*11. Hero death screen*/
			if(hero.isDead() && !GAMESTATS.SHOW_SCOREBOARD) {
				// Plain death screen; a left click, or R or Enter, restarts through keyEvents.
				g.setColor(darken);
				g.fillRect(0,0,winWidth,winHeight); {
					/*Draw shadow*/
					font.drawText("Game Over", 236, ((winHeight/2)+3)-20, 20, 20, Color.decode("0x7F0000"));
					/*Draw text*/
					font.drawText("Game Over", 233, (winHeight/2)-20, 20, 20, Color.red);
					font.drawText("Click anywhere to restart", winWidth/2-(123), (winHeight/2)+15, 10, 5, Color.white);
				}
			}
			/*12. Hero death screen with scoreboard*/
			if(hero.isDead() && GAMESTATS.SHOW_SCOREBOARD) {
				// Centres a 300 by 375 board: 150 is half its width and 187 about half its height.
				int scoreboardX	= winWidth/2-150;
				int scoreboardY	= winHeight/2-187;
				
				// Clearing the effect sheet on each frame keeps the final overlay fully
				// transparent while the scoreboard shows.
				GAMESTATS.EFFECT_SHEET.a = 0.00f;
				g.setColor(darken);
				g.fillRect(0, 0, winWidth, winHeight); {
					scoreboard.draw(scoreboardX,scoreboardY, 300, 375);
					
					if(Math.random() >= 0.90f)
						particleManager.addParticles(1, 3, winWidth/2, winHeight/2,3,3,Color.yellow,73);
						
					if(Math.random() >= 0.90f)
						particleManager.addParticles(1, 3, winWidth/2, winHeight/2,3,3,Color.orange,73);
				}
			}
			/*13. Goodmeasure let's a scary dark mode hit over everything*/
			g.setColor(GAMESTATS.EFFECT_SHEET);
			// The effect sheet covers everything drawn before it; update fades its alpha during
			// play.
			g.fillRect(0,0,winWidth,winHeight);
		}
		else if(GAMESTATS.PAUSED && GAMESTATS.IN_GAME){
			font.drawText("PAUSED", 263, ((winHeight/2)+3)-20, 20, 20, Color.gray);
			font.drawText("PAUSED", 260, (winHeight/2)-20, 20, 20, Color.white);
			font.drawText("Press ESCAPE to contine", winWidth/2-111, (winHeight/2)+15, 10, 5, Color.white);
			// Right-aligned at 10 pixels per character with a 2-pixel margin.
			font.drawText("Press Y to go back to main menu", winWidth-(2+("Press Y to go back to main menu".length()*10)), winHeight-10, 10, 5, Color.white);
		}
		g.flush();
	}
	/**
	 * keyEvents and verifyRound run on every update in any state, before the managers step.
	 */
	@Override
	public void update(GameContainer gc, int delta) throws SlickException {
		/*Handle menu*/
		if(!GAMESTATS.IN_GAME)
			menuManager.update(gc.getInput());
			
		keyEvents(gc);
		// Because verifyRound runs even in the menu, the empty enemy list left by newGame starts
		// level 1 on the next update.
		verifyRound();
		
		// A background is loaded only when the name differs, so each set loads once per change of
		// state rather than every frame.
		if(!GAMESTATS.IN_GAME && bgManager.getName() != "metal")
			bgManager.loadBackground("metal", resources.getImage("metalCurves"), resources.getImage("gradient2"), resources.getImage("metal"));

		if(GAMESTATS.IN_GAME && bgManager.getName() != "stars")
			bgManager.loadBackground("stars", resources.getImage("stars"), resources.getImage("gradient"), resources.getImage("space"));
		
		if(GAMESTATS.IN_GAME && !GAMESTATS.PAUSED) {
			// Losing window focus pauses; regaining it does not unpause, so the player must press
			// a key or click.
			GAMESTATS.PAUSED = !gc.hasFocus();
		}
		
		/**
		 * 1. Update Background.
		 */
		bgManager.update();
		
		if(!GAMESTATS.PAUSED && GAMESTATS.IN_GAME) {
			/**
			 * 2. Update everything on the map.
			 */
			enemyManager.update();
			bulletManager.update();
			hero.updateHero();
			/*3. Update particles*/
			particleManager.update();
			/*4. Update music*/
			mixer.playGameMusic(true);
			/*5. Powerup text*/
			if(enemyManager.getPUM().getCurrentPowerup() != null) {
				// A non-null current power-up becomes a floating text at the hero's top-left, then
				// is handed back to the manager through collectedCurrentPowerup.
				Point p = new Point(hero.getX(), hero.getY());
				powerupTexts.add(enemyManager.getPUM().getCurrentPowerup());
				powerupTextXY.add(p);
				enemyManager.getPUM().collectedCurrentPowerup();
			}
			/*6. Update effect sheet*/
			if(GAMESTATS.EFFECT_SHEET.a > 0)	GAMESTATS.EFFECT_SHEET.a -= 0.01f;
			else GAMESTATS.EFFECT_SHEET.a = 0.0f;
		}
		else {
			// Music is paused whenever not in game or paused; the effect sheet fade above runs
			// only in play, at 0.01 per update, so an alpha of 1 clears in about 100 updates.
			mixer.getMusic(true).pause();
		}
	}
	/**
	 * Reads all input for one update. Toggles and pause work in any state; movement, shooting and
	 * weapon choice only for a live hero in unpaused play, and the weaponID chosen by any of those
	 * steps reaches the hero at the switchToWeapon call near the end.
	 */
	public void keyEvents(GameContainer gc) throws SlickException {
		Input input = gc.getInput();
		
		/*Toggle cinematic mode*/
		if(input.isKeyPressed(Input.KEY_F1))
			GAMESTATS.CINEMATIC = !GAMESTATS.CINEMATIC;
		/*Toggle controls*/
		if(input.isKeyPressed(Input.KEY_F2))
			GAMESTATS.MOUSE_CONTROLLED = !GAMESTATS.MOUSE_CONTROLLED;
		/*Toggle sound*/
		if(input.isKeyPressed(Input.KEY_F3))
			GAMESTATS.MUTE_SOUNDS = !GAMESTATS.MUTE_SOUNDS;
		/*Toggle music*/
		if(input.isKeyPressed(Input.KEY_F4)) {
			// Only muting pauses the music here.
			GAMESTATS.MUTE_MUSIC = !GAMESTATS.MUTE_MUSIC;
			/*Pause music*/
			if(GAMESTATS.MUTE_MUSIC)
				mixer.getMusic(true).pause();
		}
		/*Exit menu*/
		if(input.isKeyDown(Input.KEY_Y) && GAMESTATS.PAUSED) {
			// newGame runs before leaving, so the menu opens over a freshly reset game.
			newGame();
			GAMESTATS.IN_GAME = false;
			GAMESTATS.PAUSED = false;
			// A press left from play, such as Space for shooting, would choose in the menu.
			input.clearKeyPressedRecord();
		}
		/*Pause key*/
		if(
			(input.isKeyPressed(Input.KEY_ESCAPE) 		&& GAMESTATS.IN_GAME) ||
			(input.isKeyPressed(Input.KEY_P) 			&& GAMESTATS.IN_GAME) ||
			(GAMESTATS.IN_GAME && GAMESTATS.PAUSED 		&& input.isKeyPressed(Input.KEY_ENTER))
		) {
			// Escape or P toggle pause both ways; Enter only unpauses, since its clause requires
			// PAUSED.
			GAMESTATS.PAUSED = !GAMESTATS.PAUSED;
		}
		// A left click also unpauses.
		if(GAMESTATS.PAUSED && GAMESTATS.IN_GAME && input.isMousePressed(0))
			GAMESTATS.PAUSED = !GAMESTATS.PAUSED;
		
		/*Quick start mouse key*/
		if(
			(input.isKeyPressed(Input.KEY_R) 			&& GAMESTATS.IN_GAME) ||
			input.isMousePressed(Input.MOUSE_LEFT_BUTTON) ||
			(input.isKeyPressed(Input.KEY_ENTER) 		&& GAMESTATS.IN_GAME)
		) {
			// Only a dead hero restarts; the left button counts even outside a game.
			if(hero.isDead()) {
				newGame();
			}
		}
		
		if(!hero.isDead() && !GAMESTATS.PAUSED  && GAMESTATS.IN_GAME) {
			if(GAMESTATS.MOUSE_CONTROLLED) {
				/*Move the hero with the mouse*/
				int mouseX = input.getMouseX();
				int mouseY = input.getMouseY();
				
				// setGoingRight is true when the mouse is at or to the right of the center, and
				// then X is increased.
				hero.setGoingRight(hero.getCenterX() <= mouseX);
				hero.setGoingDown(hero.getCenterY() <= mouseY);
				
				if(hero.isGoingRight()) {
					// Moves one speed step toward the pointer unless already within speed pixels
					// of it: with speed 4, centre 100 and pointer 103 give no move, since a
					// 4-pixel step would reach 104 and then swing back.
					if(!equals(mouseX, hero.getCenterX(), hero.getSpeed())) hero.incX(hero.getSpeed());
				}
				else {
					if(!equals(mouseX, hero.getCenterX(), hero.getSpeed())) hero.incX(-hero.getSpeed());
				}
				
				if(hero.isGoingDown()) {
					if(!equals(mouseY, hero.getCenterY(), hero.getSpeed())) hero.incY(hero.getSpeed());
				}
				else {
					if(!equals(mouseY, hero.getCenterY(), hero.getSpeed())) hero.incY(-hero.getSpeed());
				}
			}
			else {
				/*Move hero with keyboard*/
				if(input.isKeyDown(Input.KEY_UP)	|| input.isKeyDown(Input.KEY_W)) 		hero.incY(-hero.getSpeed());
					
				// Each axis key adds its step on its own, so opposite keys cancel and diagonals
				// combine.
				if(input.isKeyDown(Input.KEY_DOWN)	|| input.isKeyDown(Input.KEY_S)) 		hero.incY(hero.getSpeed());
					
				if(input.isKeyDown(Input.KEY_LEFT)	|| input.isKeyDown(Input.KEY_A)) 		hero.incX(-hero.getSpeed());
					
				if(input.isKeyDown(Input.KEY_RIGHT)	|| input.isKeyDown(Input.KEY_D)) 		hero.incX(hero.getSpeed());
			}
			
			/*Shoot bullets*/
			if(
				input.isKeyDown(Input.KEY_SPACE) ||
				(
					input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) &&
					GAMESTATS.MOUSE_CONTROLLED
				)
			) {
				// When requestBullet allows it, useSelectedWeapon runs and the cooldown becomes
				// the weapon's delay divided by the hero's shoot speed; the cooldown is set even
				// when useSelectedWeapon switched weapons instead of firing.
				if(hero.requestBullet()) {
					useSelectedWeapon();		
					hero.setCooldown(hero.getShootDelay()/hero.getShootSpeed());
				}
			}
			/*Switch between selected bullets*/
			if		(input.isKeyPressed(Input.KEY_1)) { weaponID = 1; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_2) && hero.unlocked("missile")) { weaponID = 2; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_3) && hero.unlocked("laser")) { weaponID = 3; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_4) && hero.unlocked("plasma")) { weaponID = 4; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_5) && hero.unlocked("railgun")) { weaponID = 5; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_6) && hero.unlocked("grenade")) { weaponID = 6; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_7) && hero.unlocked("fireball")) { weaponID = 7; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_8) && hero.unlocked("iceball")) { weaponID = 8; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_9) && hero.unlocked("mine")) { weaponID = 9; mixer.playSound("itemSelect"); }
			else if	(input.isKeyPressed(Input.KEY_0) && hero.unlocked("acid")) { weaponID = 10; mixer.playSound("itemSelect"); }
			/*Back and Forth*/
			if	(input.isKeyPressed(Input.KEY_Q)) {
				mixer.playSound("itemSelect");
				// From the bullet or the 0 slot, Q wraps to the highest unlocked weapon, searching
				// from 10 down to 1.
				if(weaponID <= 1){
					if(hero.unlocked(getCurrentWeapon(10))) weaponID = 10;
					else if(hero.unlocked(getCurrentWeapon(9))) weaponID = 9;
					else if(hero.unlocked(getCurrentWeapon(8))) weaponID = 8;
					else if(hero.unlocked(getCurrentWeapon(7))) weaponID = 7;
					else if(hero.unlocked(getCurrentWeapon(6))) weaponID = 6;
					else if(hero.unlocked(getCurrentWeapon(5))) weaponID = 5;
					else if(hero.unlocked(getCurrentWeapon(4))) weaponID = 4;
					else if(hero.unlocked(getCurrentWeapon(3))) weaponID = 3;
					else if(hero.unlocked(getCurrentWeapon(2))) weaponID = 2;
					else if(hero.unlocked(getCurrentWeapon(1))) weaponID = 1;
				}
				else if(hero.unlocked(getCurrentWeapon(weaponID))) {
					// From an unlocked weapon, scans downward for the next unlocked one; reaching
					// ID 1 selects the bullet without checking it. At 5 with only 2 unlocked
					// below, 4 and 3 fail and 2 is chosen; a locked current weapon leaves weaponID
					// unchanged.
					for( int i = weaponID-1; i >= 0; --i) {
						if(i <= 1){
							weaponID = 1;
							break;
						}
						if(hero.unlocked(getCurrentWeapon(i))){
							weaponID = i;
							break;
						}
					}
				}
			}
			else if	(input.isKeyPressed(Input.KEY_E)) {
				mixer.playSound("itemSelect");
				// Steps forward to the next unlocked ID; past 10 it sets 0, which getCurrentWeapon
				// turns into "bullet". At 3 with 7 the next unlocked, weaponID becomes 7.
				for( int i = weaponID+1; i <= 11; ++i) {
					if(i > 10) {
						weaponID = 0; /*jump back to default*/
						break;
					}
							
					if(hero.unlocked(getCurrentWeapon(i))) {
						weaponID = i;
						break;
					}
				}
			}
			/*Cycle forward*/
			if	(input.isKeyPressed(Input.KEY_TAB)) {
				mixer.playSound("itemSelect");
				for( int i = weaponID+1; i <= 11; ++i) {
					if(i > 10) {
						weaponID = 0; /*jump back to default*/
						break;
					}
							
					if(hero.unlocked(getCurrentWeapon(i))) {
						weaponID = i;
						break;
					}
				}
			}
			/*Powerup storage*/
			if(input.isKeyPressed(Input.KEY_Z)) {
				// Z, X and C use stored slots 0, 1 and 2; the else chain allows one per update.
				enemyManager.getPUM().usePowerup(0);
			}
			else if(input.isKeyPressed(Input.KEY_X)) {
				enemyManager.getPUM().usePowerup(1);
			}
			else if(input.isKeyPressed(Input.KEY_C)) {
				enemyManager.getPUM().usePowerup(2);
			}
			
			// Runs on each update the hero is alive and playing, so a weaponID changed above, in
			// useSelectedWeapon or through setWeaponID reaches the hero's texture and stats here.
			switchToWeapon(weaponID);
			
			/*Cheaters.*/
			if(
				GAMESTATS.IN_GAME &&
					(input.isKeyPressed(Input.KEY_H) && input.isKeyPressed(Input.KEY_K))
			) {
				// Both keys must report a press in the same update; the floating text starts 35
				// pixels left of the hero.
				powerupTexts.add("Insane health");
				powerupTextXY.add(new Point(hero.getX()-35, hero.getY()));
				hero.setHealth(99999);
				cheater = true;
			}
			else if(
				GAMESTATS.IN_GAME &&
					(input.isKeyPressed(Input.KEY_J) && input.isKeyPressed(Input.KEY_L))
			) {
				powerupTexts.add("Unlocked all");
				powerupTextXY.add(new Point(hero.getX()-35, hero.getY()));
				// Each weapon is unlocked and given 999 ammo.
				hero.unlock("missile"); weapon.get("missile").setAmmo(999);
				hero.unlock("laser"); weapon.get("laser").setAmmo(999);
				hero.unlock("plasma"); weapon.get("plasma").setAmmo(999);
				hero.unlock("railgun"); weapon.get("railgun").setAmmo(999);
				hero.unlock("grenade"); weapon.get("grenade").setAmmo(999);
				hero.unlock("fireball"); weapon.get("fireball").setAmmo(999);
				hero.unlock("iceball"); weapon.get("iceball").setAmmo(999);
				hero.unlock("mine"); weapon.get("mine").setAmmo(999);
				hero.unlock("acid"); weapon.get("acid").setAmmo(999);
				cheater = true;
			}
		}
	}
	/**Verify the game status*/
	private void verifyRound() {
		// Reseeded from the same session seed on every call, so each round's kind draws begin the
		// same sequence; two rounds with equal enemyTypes get the same kinds in the same order.
		Random ranEnemy = new Random(seed);
		// Does nothing until every enemy is gone.
		if(enemyManager.getEnemyVector().size() <= 0) {
			/*Calculate and Pass to next level*/
			level += 1;
			// Restarts the round banner off the left edge; from level 2 on each cleared round also
			// adds 15 points.
			roundX = -250;
			
			/*Stand-by points for a successful round*/
			if(level > 1) {
				/*Score amount*/
				hero.setScore(hero.getScore()+15);
			}
			
			/*Spawn boss enemy*/
			int ranX, ranY;
			// A boss comes every GAME_DIFFICULTY levels and level / GAME_DIFFICULTY picks which of
			// ten; past the tenth no boss spawns. With a divisor of 5, level 15 gives 3 and spawns
			// Aegis.
			if(level % GAMESTATS.GAME_DIFFICULTY == 0) {
				// Half the time x is off the right edge, winWidth to 2 * winWidth - 1, otherwise
				// off the left, -110 down to -(winWidth + 109); y is 0 to 99.
				ranX = (Math.random() >= 0.50 ? (int)(Math.random()*winWidth)+winWidth : -((int)(Math.random()*winWidth)+110));
				ranY = (int)(Math.random()*100);
				
				switch(level/GAMESTATS.GAME_DIFFICULTY) {
					case 1: enemyManager.spawnEnemy(new Scrapper(resources.getImage("scrapper"), Color.white,ranX,ranY,84,90));break;
					case 2: enemyManager.spawnEnemy(new Invincible(resources.getImage("invincible"), Color.white,ranX,ranY,100,78));break;
					case 3: enemyManager.spawnEnemy(new Aegis(resources.getImage("aegis"), Color.white,ranX,ranY,98,100));break;
					case 4: enemyManager.spawnEnemy(new Wren(resources.getImage("wren"), Color.white,ranX,ranY,86,100));break;
					case 5: enemyManager.spawnEnemy(new Andromeda(resources.getImage("andromeda"), Color.white,ranX,ranY,108,102));break;
					case 6: enemyManager.spawnEnemy(new Destroyer(resources.getImage("destroyer"), Color.white,ranX,ranY,84,88));break;
					case 7: enemyManager.spawnEnemy(new Raven(resources.getImage("raven"), Color.white,ranX,ranY,92,80));break;
					case 8: enemyManager.spawnEnemy(new Genesis(resources.getImage("genesis"), Color.white,ranX,ranY,74,76));break;
					case 9: enemyManager.spawnEnemy(new Altair(resources.getImage("altair"), Color.white,ranX,ranY,88,82));break;
					case 10: enemyManager.spawnEnemy(new Hawk(resources.getImage("hawk"), Color.white,ranX,ranY,94,108));break;
				}
			}

			/*Spawn normal enemies*/
			if(enemyTypes >= 10)
				enemyTypes = 10;
			else if(level % GAMESTATS.GAME_DIFFICULTY == 0)
				enemyTypes = (level/GAMESTATS.GAME_DIFFICULTY)+1;

			// Loops while i is below level * 0.75 or three times GAME_DIFFICULTY, whichever is
			// less: level 1 allows one enemy, level 4 three. Kinds that raise i inside the switch
			// take extra slots: Hornet, Devastator, Executor, Sentinel, Cammo and Democritus take
			// two, Illustrious three.
			for(int i = 0; i < Math.min(level*0.75f, GAMESTATS.GAME_DIFFICULTY*3); i+=1) {
				ranX = (Math.random() >= 0.50 ? (int)(Math.random()*winWidth) + winWidth : -((int)(Math.random()*winWidth)+100));
				ranY = (int)(Math.random()*100);
				
				// enemyTypes is set to level / GAME_DIFFICULTY + 1 on boss levels and capped at
				// 10; nextInt(enemyTypes) + 1 draws 1 to enemyTypes, so early rounds bring only
				// Thrush.
				switch(ranEnemy.nextInt(enemyTypes) + 1) {
					case 1: enemyManager.spawnEnemy(new Thrush(resources.getImage("thrush"), Color.white,ranX,ranY,42,50));break;
					// Hornet and Endeavour take x from 0 to winWidth - 1 shifted by plus or minus
					// winWidth through negRan, plus their own random y.
					case 2: i++; enemyManager.spawnEnemy(new Hornet(resources.getImage("hornet"), Color.white,((int)(Math.random()*winWidth) + negRan() * winWidth),(int)(Math.random()*100),40,50));break;
					case 3: enemyManager.spawnEnemy(new Endeavour(resources.getImage("endeavour"), Color.white,((int)(Math.random()*winWidth) + negRan() * winWidth),(int)(Math.random()*100),50,60));break;
					case 4: i++; enemyManager.spawnEnemy(new Devastator(resources.getImage("devastator"), Color.white,ranX,ranY,60,58));break;
					case 5: i++; enemyManager.spawnEnemy(new Executor(resources.getImage("executor"), Color.white,ranX,ranY,60,42));break;
					case 6: i++; enemyManager.spawnEnemy(new Sentinel(resources.getImage("sentinel"), Color.white,ranX,ranY,50,70));break;
					case 7: i++; enemyManager.spawnEnemy(new Cammo(resources.getImage("cammo"), Color.white,ranX,ranY,60,50));break;
					case 8: i++; enemyManager.spawnEnemy(new Democritus(resources.getImage("democritus"), Color.white,ranX,ranY,46,46));break;
					case 9: enemyManager.spawnEnemy(new Pioneer(resources.getImage("pioneer"), Color.white,ranX,ranY,42,42));break;
					case 10: i += 2; enemyManager.spawnEnemy(new Illustrious(resources.getImage("illustrious"), Color.white,ranX,ranY,46,58));break;
				}
			}
		}
	}
	/**Default weapons*/
	private void setDefaultWeapons() {
		/*Reset*/
		selectedBullet = "bullet";
		// Static, so this resets weaponID for every instance. The puts below replace each entry
		// with a fresh BulletType, restoring its starting ammo, while the map object itself stays
		// the one the power-up manager holds.
		Engine.weaponID = 1;
		/*Set*/
		weapon.put("bullet",	new BulletType(999, 25, 10, 10));
		weapon.put("missile",	new BulletType(10, 75, 50, 20));
		weapon.put("laser",		new BulletType(150, 7, 2, 0));
		weapon.put("plasma",	new BulletType(45, 25, 20, 8));
		weapon.put("railgun",	new BulletType(5, 80, 250, 14));
		weapon.put("grenade",	new BulletType(15, 35, 35, 12));
		weapon.put("fireball",	new BulletType(65, 25, 13, 6));
		weapon.put("iceball",	new BulletType(35, 55, 5, 10));
		weapon.put("mine",		new BulletType(10, 45, 50, 10));
		weapon.put("acid",		new BulletType(50, 20, 15, 7));
	}
	/**
	 * Resets a session to level 0 with default weapons, no bullets, enemies, particles or
	 * power-ups, and a hero at the bottom centre with 100 health; the next verifyRound starts
	 * level 1.
	 */
	private void newGame() {
		enemyTypes = 1;
		
		setDefaultWeapons();
		// Applies the bullet's stats to the hero at once instead of waiting for keyEvents.
		switchToWeapon("bullet");
		/*Cheat verifier*/
		cheater = false;
		
		/**Reset variables*/
		bulletManager.getBulletsVector().clear();
		enemyManager.getEnemyVector().clear();
		particleManager.getParticleVector().clear();
		/*empty powerup managers*/
		enemyManager.getPUM().clear();
		enemyManager.getPUM().removeAllStoredPowerups();
		
		/*hero*/
		hero.setBulletAmount(1);
		// The setters below run after returnToDefaults, so their values are the ones left in
		// place.
		hero.returnToDefaults();
		hero.clearItemList();
		hero.setShootDelay(weapon.get("bullet").getDelay());
		hero.setBulletSpeed(weapon.get("bullet").getSpeed());
		hero.setX(winWidth/2 - resources.getImage("hero").getWidth()/2);
		hero.setY(winHeight - resources.getImage("hero").getHeight());
		hero.setHealth(100);
		hero.setSpeed(4);
		/**Scoreboard*/
		level = 0;
		hero.setScore(0);
	}
	/**Weapon Selection*/
	private void useSelectedWeapon() {
		// Out of ammo, no shot fires: the select sound plays and weaponID moves to the next
		// unlocked weapon above that still has ammo, or to 0, the bullet, if none does; keyEvents
		// then applies it through switchToWeapon.
		if(!weapon.get(selectedBullet).hasAmmo()) {
			/*Auto switch items*/
			mixer.playSound("itemSelect");
			for( int i = weaponID+1; i <= 11; ++i) {
				if(i > 10) {
					weaponID = 0; /*jump back to default*/
					break;
				}
				
				if(hero.unlocked(getCurrentWeapon(i))) {
					/*Only switch to weapons that still have ammo*/
					if(weapon.get(getCurrentWeapon(i)).hasAmmo()) {
						weaponID = i;
						break;
					}
				}
			}
			return;
		}
		// The laser also needs requestShootPermission from the bullet manager and plays no sound;
		// other weapons fire at once and play the sound named by their key.
		if(selectedBullet == "laser") {
			if(!bulletManager.requestShootPermission()) return;
		
			bulletManager.addBullet(resources.getImage(selectedBullet), hero, selectedBullet, true);
			/*Particles*/
			particleManager.addParticles(3,3,hero.getCenterX(),hero.getY(),2,2,Color.yellow,10);
			
			weapon.get(selectedBullet).decreaseAmmo(1);
		}
		else {
			bulletManager.addBullet(resources.getImage(selectedBullet), hero, selectedBullet, true);
			/*Particles*/
			particleManager.addParticles(3,3,hero.getCenterX(),hero.getY(),2,2,Color.yellow,10);
			
			weapon.get(selectedBullet).decreaseAmmo(1);
			mixer.playSound(selectedBullet);
		}
	}
	/**Switch to weapon AND update hero*/
	private void switchToWeapon(String selectedBullet) {
		// Pushes the weapon's damage, speed and delay to the hero; the key must exist in weapon,
		// as each name from getCurrentWeapon does.
		this.selectedBullet = selectedBullet;
		
		hero.setSelectedBullet(selectedBullet); /*Update texture on the hero*/
		hero.setStrength(weapon.get(selectedBullet).getDamage());
		hero.setBulletSpeed(weapon.get(selectedBullet).getSpeed());
		hero.setShootDelay(weapon.get(selectedBullet).getDelay());
	}
	private void switchToWeapon(int weaponID) {
		switchToWeapon(getCurrentWeapon(weaponID));
	}
	/**
	 * Maps 1 to 10 onto weapon keys in HUD order; any other ID, including 0, gives "bullet".
	 */
	private String getCurrentWeapon(int weaponID) {
		String selectedBullet = "bullet";
		switch(weaponID) {
			case 1: selectedBullet = "bullet";break;
			case 2: selectedBullet = "missile";break;
			case 3: selectedBullet = "laser";break;
			case 4: selectedBullet = "plasma";break;
			case 5: selectedBullet = "railgun";break;
			case 6: selectedBullet = "grenade";break;
			case 7: selectedBullet = "fireball";break;
			case 8: selectedBullet = "iceball";break;
			case 9: selectedBullet = "mine";break;
			case 10: selectedBullet = "acid";break;
		}
		return selectedBullet;
	}
	/**
	 * Math.round of a value in [0, 1) is 0 or 1, so this returns +1 or -1 with about equal odds.
	 */
	private int negRan() {
		return Math.round(Math.random()) == 1 ? 1 : -1;
	}
	/**
	 * Wheel up or zero steps forward like E, wheel down backward like Q; ignored unless mouse
	 * control is on, and applied at the next switchToWeapon in keyEvents.
	 */
	@Override
	public void mouseWheelMoved(int change) {
		if(!GAMESTATS.MOUSE_CONTROLLED) return;
		
		/*Auto switch items*/
		mixer.playSound("itemSelect");
		if(change >= 0) {
			for( int i = weaponID+1; i <= 11; ++i) {
				if(i > 10) {
					weaponID = 0; /*jump back to default*/
					break;
				}
				if(hero.unlocked(getCurrentWeapon(i))) {
					weaponID = i;
					break;
				}
			}
		}
		else {
			if(weaponID <= 1){
				if(hero.unlocked(getCurrentWeapon(10))) weaponID = 10;
				else if(hero.unlocked(getCurrentWeapon(9))) weaponID = 9;
				else if(hero.unlocked(getCurrentWeapon(8))) weaponID = 8;
				else if(hero.unlocked(getCurrentWeapon(7))) weaponID = 7;
				else if(hero.unlocked(getCurrentWeapon(6))) weaponID = 6;
				else if(hero.unlocked(getCurrentWeapon(5))) weaponID = 5;
				else if(hero.unlocked(getCurrentWeapon(4))) weaponID = 4;
				else if(hero.unlocked(getCurrentWeapon(3))) weaponID = 3;
				else if(hero.unlocked(getCurrentWeapon(2))) weaponID = 2;
				else if(hero.unlocked(getCurrentWeapon(1))) weaponID = 1;
			}
			else if(hero.unlocked(getCurrentWeapon(weaponID))) {
				for( int i = weaponID-1; i >= 0; --i) {
					if(i <= 1){
						weaponID = 1;
						break;
					}
					if(hero.unlocked(getCurrentWeapon(i))){
						weaponID = i;
						break;
					}
				}
			}
		}
	}
	/**Checks whether a lies strictly within threshold of b*/
	public static boolean equals(int a, int b, int threshold) {
		// With b 98 and threshold 4 the range is 94 to 102 with both ends excluded: 100 is true,
		// 102 is false.
		if(a > b - threshold && a < b + threshold)
			return true;
		return false;
	}
	/**
	 * Lets other classes pick the weapon by ID; keyEvents applies it on the next update the hero
	 * is alive and playing.
	 */
	public static void setWeaponID(int id) { weaponID = id; }
}
