package syroza;

import syroza.entity.Hero;
import syroza.entity.Powerup;
import syroza.gui.BasicMenu;
import syroza.managers.BulletManager;
import syroza.managers.EnemyManager;
import syroza.managers.PowerUpManager;
import syroza.resources.Resources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

/**
 * The launcher's container on one real Display for the whole test JVM. Each test gets a new Engine
 * on it, and sets the keys, clicks, mouse position and focus that the Engine reads.
 */
class Play extends AppGameContainer {

	private static Play container;
	final Set<Integer> down = new HashSet<Integer>();
	final List<String> played = new ArrayList<String>();
	boolean focus = true;
	int mouseX, mouseY;
	Engine engine;
	Keys keys;

	private Play() throws SlickException {
		super(new Engine(), 640, 480, false);
		setup();
	}

	/** A new Engine, initialised as the launcher does, at the main menu. */
	static Play menu() throws SlickException {
		GAMESTATS.IN_GAME = GAMESTATS.PAUSED = GAMESTATS.SHOW_SCOREBOARD = false;
		GAMESTATS.CINEMATIC = GAMESTATS.MOUSE_CONTROLLED = GAMESTATS.MUTE_SOUNDS = GAMESTATS.MUTE_MUSIC = false;
		GAMESTATS.GAME_DIFFICULTY = 5;
		if (container == null)
			container = new Play();
		Play p = container;
		p.down.clear();
		p.played.clear();
		p.focus = true;
		p.input = p.keys = p.new Keys();
		p.engine = new Engine();
		p.engine.init(p);
		// The Mixer plays from the Resources' own map, so these sounds report each key played.
		for (final Map.Entry<String, Sound> sound : p.resources().getSounds().entrySet())
			sound.setValue(new Sound("resources/sounds/click.wav") {
				public void play(float pitch, float volume) { p.played.add(sound.getKey()); }
			});
		return p;
	}

	/** Start, then Normal, from the main menu: round 1 at difficulty 5. */
	static Play inGame() throws SlickException {
		Play p = menu();
		p.press(Input.KEY_SPACE);
		p.press(Input.KEY_SPACE);
		p.hero().setHealth(100000);
		return p;
	}

	/** Sets the keys as pressed for one frame, then runs it. */
	void press(int... codes) throws SlickException {
		for (int code : codes)
			keys.press(code);
		frames(1);
	}

	void click() throws SlickException {
		keys.click();
		frames(1);
	}

	void frames(int n) throws SlickException {
		for (int i = 0; i < n; i++) {
			engine.update(this, 16);
			getGraphics().clear();
			engine.render(this, getGraphics());
		}
	}

	boolean pixelIs(int x, int y, Color c) {
		Color p = getGraphics().getPixel(x, y);
		return Math.abs(p.r - c.r) < 0.1f && Math.abs(p.g - c.g) < 0.1f && Math.abs(p.b - c.b) < 0.1f;
	}

	public boolean hasFocus() {
		return focus;
	}

	Hero hero() { return get(engine, "hero"); }
	EnemyManager enemies() { return get(engine, "enemyManager"); }
	PowerUpManager powerups() { return enemies().getPUM(); }
	BulletManager bullets() { return get(engine, "bulletManager"); }
	Resources resources() { return get(engine, "resources"); }
	BasicMenu mainMenu() { return Play.<Map<String, BasicMenu>>get(get(engine, "menuManager"), "menus").get("mainMenu"); }
	BulletType weapon(String name) { return this.<Map<String, BulletType>>get(engine, "weapon").get(name); }

	/** A powerup on the hero, or at x, y. */
	Powerup drop(String type) { return drop(type, hero().getX(), hero().getY()); }
	Powerup drop(String type, int x, int y) { return new Powerup(resources().getImage("empty"), Color.white, x, y, 16, 16, type); }

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			return (T) field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		throw new AssertionError("no field " + name);
	}

	class Keys extends Input {
		Keys() {
			super(480);
		}

		void press(int code) { pressed[code] = true; }
		void click() { mousePressed[0] = true; }
		public boolean isKeyDown(int code) { return down.contains(code); }
		public boolean isMouseButtonDown(int button) { return button == 0 && down.contains(-1); }
		public int getMouseX() { return mouseX; }
		public int getMouseY() { return mouseY; }
	}
}
