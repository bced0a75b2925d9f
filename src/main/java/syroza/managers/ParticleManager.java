/*
 * Keeps short-lived particles that share one image. addParticles bursts new ones with random
 * velocities at a point, update advances them and drops those that died or left the window, and
 * render draws what remains.
 */
package syroza.managers;

import syroza.particles.Particle;

import java.util.Vector;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class ParticleManager {

	private Image particle;
	private Vector<Particle> particles;
	private int winWidth, winHeight;

	public ParticleManager(Image img, int winWidth, int winHeight) {
		particle = img;
		particles = new Vector<Particle>();
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	public void render() {
		for (int p = 0; p < particles.size(); p++) {
			particles.get(p).render();
		}
	}

	public void update() {
		for (int p = 0; p < particles.size(); p++) {
			// On removal p steps back, so the particle shifted into this slot is still checked in
			// this pass.
			if (particles.get(p).isAlive()
					&& isInBounds(particles.get(p).getX(),
							particles.get(p).getY()))
				particles.get(p).update();
			else
				particles.remove(p--);

		}
	}

	public void addParticles(int amount, int speed, int x, int y, int width,
			int height, Color color, int particleLife) {
		for (int p = 0; p < amount; p++) {
			// Each speed is uniform between -speed and speed; with speed 5, a draw of 0.4 and
			// direction -1, xSpeed is -2.0 and a width of 2 becomes 4.
			float xSpeed = (float) (Math.random() * speed * ranDirection());
			float ySpeed = (float) (Math.random() * speed * ranDirection());
			particles.add(new Particle(particle, x, y, xSpeed, ySpeed,
					(int) Math.abs(xSpeed) + width, (int) Math.abs(xSpeed)
							+ height, color, particleLife));
		}
	}

	/**
	 * Returns -1 or 1, each about half the time.
	 */
	private int ranDirection() {
		int dir = (int) (Math.random() * 2.0);
		if (dir >= 1)
			dir = -1;
		else
			dir = 1;
		return dir;
	}
	public int getParticleCount(){
		return particles.size();
	}
	public Vector<Particle> getParticleVector(){
		return particles;
	}
	private boolean isInBounds(float x, float y) {
		if (x <= winWidth && x >= 0 && y <= winHeight && y >= 0)
			return true;
		else
			return false;
	}

}
