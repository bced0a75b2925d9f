/*
 * Loads every image, sprite sheet, sound and the game music from fixed paths under resources/ at
 * construction. It keeps them in maps keyed by short names that callers look up. A load failure
 * prints a stack trace and stores null for that asset instead of stopping construction. Every
 * image is loaded with the pixelated flag set.
 */
package syroza.resources;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.SpriteSheet;

public class Resources {
	
	/**
	 * Keys are case-sensitive, and several differ from their file names (see the loading calls).
	 */
	private Map<String,Image> images=new HashMap<String,Image>();
	/**
	 * Sheets cut into fixed-size tiles, read one tile at a time through getSpriteAt.
	 */
	private Map<String,SpriteSheet> sprites=new HashMap<String,SpriteSheet>();
	
	/**
	 * Handed out as the same map object by getSounds.
	 */
	private Map<String,Sound> sounds=new HashMap<String,Sound>();
	
	private Music menu;
	private Music game;
	
	/**
	 * All loading runs synchronously here, so every getter works as soon as the constructor
	 * returns.
	 */
	public Resources(){
		
		loadResources();
	}
	
	/**
	 * Returns null when Slick cannot load the file. pixelated chooses nearest-neighbour filtering.
	 */
	private Image loadImage(String name, boolean pixelated){
		
		Image img=null;
		
		try {
			
			img=new Image(name);
			// Nearest-neighbour filtering keeps pixel art sharp when scaled.
			if(pixelated)
				img.setFilter(Image.FILTER_NEAREST);
			
			
		} catch (SlickException e) {
			e.printStackTrace();
		}
		
		// Callers store this result without checking it, so a failed load becomes a null map
		// value.
		return img;
	}
	
	/**
	 * Same null-on-failure contract as loadImage, for sound effects.
	 */
	private Sound loadSound(String sound){
		
		Sound snd=null;
		
		try {
			snd=new Sound(sound);
		} catch (SlickException e) {
			e.printStackTrace();
		}
			
		return snd;
	}
	
	/**
	 * Fills the maps in a fixed order. If a key were put twice, HashMap.put would keep only the
	 * later asset.
	 */
	private void loadResources(){
		
		//Images
		
			//Fonts
			images.put("font",loadImage("resources/images/Font.png",true));
			// "font" and "select" are the two images MainMenu uses.
			images.put("select",loadImage("resources/images/gui/select.png",true));
			
			//Sprites
			//Player
			images.put("hero",loadImage("resources/images/entities/Hero.png",true));
			
			//Enemies
			images.put("thrush",loadImage("resources/images/entities/Thrush.png",true));
			// Enemy keys are the lower-case file names.
			images.put("hornet",loadImage("resources/images/entities/Hornet.png",true));
			images.put("endeavour",loadImage("resources/images/entities/Endeavour.png",true));
			images.put("devastator",loadImage("resources/images/entities/Devastator.png",true));
			images.put("executor",loadImage("resources/images/entities/Executor.png",true));
			
			images.put("sentinel",loadImage("resources/images/entities/Sentinel.png",true));

			images.put("cammo",loadImage("resources/images/entities/Cammo.png",true));
			
			images.put("democritus",loadImage("resources/images/entities/Democritus.png",true));
			images.put("pioneer",loadImage("resources/images/entities/Pioneer.png",true));
			
			images.put("illustrious",loadImage("resources/images/entities/Illustrious.png",true));
			
			//Bosses
			images.put("aegis",loadImage("resources/images/entities/bosses/Aegis.png",true));
			// Boss images live under entities/bosses. The key "invincible" here is a boss, while
			// the powerup file invincible.png is stored under "immune".
			images.put("scrapper",loadImage("resources/images/entities/bosses/Scrapper.png",true));
			images.put("invincible",loadImage("resources/images/entities/bosses/Invincible.png",true));
			images.put("wren",loadImage("resources/images/entities/bosses/Wren.png",true));
			images.put("andromeda",loadImage("resources/images/entities/bosses/Andromeda.png",true));
			images.put("destroyer",loadImage("resources/images/entities/bosses/Destroyer.png",true));
			images.put("raven",loadImage("resources/images/entities/bosses/Raven.png",true));
			
			images.put("genesis",loadImage("resources/images/entities/bosses/genesis.png",true));
			images.put("altair",loadImage("resources/images/entities/bosses/altair.png",true));
			images.put("hawk",loadImage("resources/images/entities/bosses/hawk.png",true));	
			
			//Bullets
			images.put("bullet",loadImage("resources/images/bullets/Bullet1.png",true));
			// Projectile keys reuse the weapon names the sound map also uses. The maps are
			// separate, so shared keys do not clash. "railgun" loads rail.png.
			images.put("bullet2",loadImage("resources/images/bullets/Bullet2.png",true));
			images.put("missile",loadImage("resources/images/bullets/Missile.png",true));
			images.put("missile2",loadImage("resources/images/bullets/Missile2.png",true));
			images.put("plasma",loadImage("resources/images/bullets/plasma.png",true));
			images.put("railgun",loadImage("resources/images/bullets/rail.png",true));
			images.put("grenade",loadImage("resources/images/bullets/grenade.png",true));
			images.put("fireball",loadImage("resources/images/bullets/Fireball.png",true));
			images.put("iceball",loadImage("resources/images/bullets/Iceball.png",true));
			images.put("mine",loadImage("resources/images/bullets/Mine.png",true));
			images.put("acid",loadImage("resources/images/bullets/Acid.png",true));
			
			//icon images
			images.put("acid_ico",loadImage("resources/images/weaponIcons/acid.png",true));
			// Icon keys are the weapon name plus "_ico".
			images.put("fireball_ico",loadImage("resources/images/weaponIcons/fireball.png",true));
			images.put("grenade_ico",loadImage("resources/images/weaponIcons/grenade.png",true));
			images.put("iceball_ico",loadImage("resources/images/weaponIcons/iceball.png",true));
			images.put("mine_ico",loadImage("resources/images/weaponIcons/mine.png",true));
			images.put("missile_ico",loadImage("resources/images/weaponIcons/missile.png",true));
			images.put("plasma_ico",loadImage("resources/images/weaponIcons/plasma.png",true));
			images.put("railgun_ico",loadImage("resources/images/weaponIcons/railgun.png",true));
			images.put("laser_ico",loadImage("resources/images/weaponIcons/laser.png",true));
			images.put("bullet_ico",loadImage("resources/images/weaponIcons/bullet.png",true));
			images.put("locked",loadImage("resources/images/weaponIcons/locked.png",true));
			
			//empty image
			images.put("empty",loadImage("resources/images/powerups/empty.png",true));
			
			//Particles
			images.put("particle",loadImage("resources/images/effects/Particle.png",true));
				
			//Backgrounds
			images.put("space",loadImage("resources/images/backgrounds/Space.png",true));
			images.put("stars",loadImage("resources/images/backgrounds/Stars.png",true));
			
			images.put("gradient",loadImage("resources/images/backgrounds/Gradient.png",true));
			images.put("metal",loadImage("resources/images/backgrounds/Metal.png",true));
			images.put("metalCurves",loadImage("resources/images/backgrounds/MetalCurves.png",true));
			
			images.put("gradient2",loadImage("resources/images/backgrounds/Gradient2.png",true));
		
			//Powerups
			
			images.put("repair",loadImage("resources/images/powerups/Repair.png",true));
			// Powerup keys do not always follow their files: "speedBooster" loads Speed.png and
			// "immune" loads invincible.png.
			images.put("speedBooster",loadImage("resources/images/powerups/Speed.png",true));
			images.put("bomb",loadImage("resources/images/powerups/Bomb.png",true));
			images.put("ambush",loadImage("resources/images/powerups/Ambush.png",true));
			images.put("ammo",loadImage("resources/images/powerups/Ammo.png",true));
			images.put("three",loadImage("resources/images/powerups/Three.png",true));
			images.put("two",loadImage("resources/images/powerups/Two.png",true));
			images.put("shield",loadImage("resources/images/powerups/Shield.png",true));
			images.put("faster",loadImage("resources/images/powerups/faster.png",true));
			images.put("immune",loadImage("resources/images/powerups/invincible.png",true));
			images.put("damage",loadImage("resources/images/powerups/damage.png",true));
			images.put("points",loadImage("resources/images/powerups/points.png",true));
			
			//GUI
			images.put("button",loadImage("resources/images/gui/button.png",true));
			// radiobox is cut into 8x8-pixel tiles, and scroll into tiles 1 pixel wide and 6 tall.
			sprites.put("radiobox",new SpriteSheet(loadImage("resources/images/gui/radiobox.png",true),8,8));
			sprites.put("scroll",new SpriteSheet(loadImage("resources/images/gui/scroll.png",true),1,6));
			images.put("scoreboard",loadImage("resources/images/gui/scoreboard.png",true));
			
		//Sounds
		
			sounds.put("explosion",loadSound("resources/sounds/Explosion.wav"));
			sounds.put("hurt",loadSound("resources/sounds/Hurt.wav"));
			sounds.put("powerup",loadSound("resources/sounds/Powerup.wav"));
			sounds.put("bullet",loadSound("resources/sounds/Bullet.wav"));
			sounds.put("missile",loadSound("resources/sounds/Missile.wav"));
			sounds.put("laser",loadSound("resources/sounds/Laser.wav"));
			
			sounds.put("plasma",loadSound("resources/sounds/plasma.wav"));
			sounds.put("railgun",loadSound("resources/sounds/railgun.wav"));
			sounds.put("grenade",loadSound("resources/sounds/grenade.wav"));
			
			sounds.put("fireball",loadSound("resources/sounds/fireball.wav"));
			sounds.put("iceball",loadSound("resources/sounds/iceball.wav"));
			sounds.put("mine",loadSound("resources/sounds/mine.wav"));
			sounds.put("acid",loadSound("resources/sounds/acid.wav"));
		
			// Key "itemSelect" loads item_switch.wav.
			sounds.put("itemSelect",loadSound("resources/sounds/item_switch.wav"));
			
			// MainMenu plays "click" and "select" through Mixer.playSound, which looks names up in
			// the map given to setSounds. These are the matching keys.
			sounds.put("click",loadSound("resources/sounds/click.wav"));
			sounds.put("select",loadSound("resources/sounds/select.wav"));
		
		//Music
		
			try {
				// Loads the same theme file the Mixer constructor loads. On failure game stays
				// null, and so does getGameMusic's result.
				game=new Music("resources/sounds/gwTheme.ogg",true);
			} catch (SlickException e) {
				e.printStackTrace();
			}
	
		
		
	}
	
	/**
	 * Returns null for an unknown key or an image that failed to load.
	 */
	public Image getImage(String image){
		
		return this.images.get(image);
	}
	
	public SpriteSheet getSprite(String sprite){
		
		return this.sprites.get(sprite);
	}
	
	/**
	 * x and y are the tile column and row. An unknown sheet key throws NullPointerException,
	 * because the map lookup is dereferenced directly.
	 */
	public Image getSpriteAt(String sprite,int x,int y){
		
		return this.sprites.get(sprite).getSprite(x,y);
	}
	
	/**
	 * Returns the internal map itself, so a caller's changes also show up here.
	 */
	public Map<String,Sound> getSounds(){
		
		return this.sounds;
	}
	
	
	public Music getGameMusic(){
		
		return game;
	}
	
	public Music getMenuMusic(){
		
		return menu;
	}
	
}
