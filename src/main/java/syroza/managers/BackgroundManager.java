package syroza.managers;

import java.awt.Point;

import org.newdawn.slick.Image;

public class BackgroundManager {

	private String name;
	private Image background = null;
	private Image backLayer = null;
	private Image frontLayer;
	private float speed;
	private Point bg1 = new Point();
	private Point bg2 = new Point();
	private int winWidth;
	private int winHeight;

	public BackgroundManager(int winWidth, int winHeight) {
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	public void render() {
		// Drawn back to front: stretched back layer, two scrolling tiles, stretched front layer.
		if (backLayer != null) {
			backLayer.draw(0, 0, winWidth, winHeight);
		}
		if (background != null) {
			background.draw(bg1.x, bg1.y);
			background.draw(bg2.x, bg2.y);
		}
		if (frontLayer != null) {
			frontLayer.draw(0, 0, winWidth, winHeight);
		}
	}

	/**
	 * Requires loadBackground first, since it reads the background height.
	 */
	public void update() {
		// Point holds ints, so the fractional part of speed is dropped on each step. A speed below
		// 1 never moves the layers.
		bg1.y += speed;
		bg2.y += speed;
		// When a copy passes the bottom, it is moved one image height above the other copy, so
		// the two stay joined.
		if (bg1.y >= winHeight) {
			bg1.y = bg2.y - background.getHeight();
		}
		if (bg2.y >= winHeight) {
			bg2.y = bg1.y - background.getHeight();
		}
	}

	
	//loadBackground is used to change the background images
	public void loadBackground(String name, Image background, Image frontLayer, Image backLayer) {
		this.name = name;
		this.background = background;
		this.backLayer = backLayer;
		this.frontLayer = frontLayer;
		bg1.y = 0;
		// The second copy starts directly above the first, so the two tiles scroll as one strip.
		bg2.y = -background.getHeight();
	}

	public void setMovementSpeed(float speed) {
		this.speed = speed;
	}

	public String getName() {
		return name;
	}
}
