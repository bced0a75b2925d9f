/*
 * Moves one image particle by a fixed velocity on each update and draws it while it has life left.
 * Life drops by one per update, and once it falls below 10 the particle can die early at random. A
 * dead particle drops its image, colour and motion on the following update.
 */
package syroza.particles;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Particle {

	private Image particle;
	
	private float x;
	private float y;
	
	private float xSpeed;
	private float ySpeed;
	
	private int width;
	private int height;
	
	private Color color;
	
	private int particleLife;
	
	public Particle(Image particle, int x, int y, float xSpeed, float ySpeed, int width, int height,Color color,int particleLife){
		
		this.particle=particle;
		this.x=x;
		this.y=y;
		this.xSpeed=xSpeed;
		this.ySpeed=ySpeed;
		this.width=width;
		this.height=height;
		this.color=color;
		this.particleLife=particleLife;
		
	}
	
	public void render(){
		
		// The life check also stops render from drawing after update has nulled the image.
		if(particleLife>0)
			particle.draw(x,y,width,height,color);
	}
	
	public void update(){
		
		if(particleLife>0){
			particleLife-=1;
			x+=xSpeed;
			y+=ySpeed;
			
			// Math.round(random*15) equals 1 only for random in [1/30, 1/10), so each update below
			// 10 life has a 1-in-15 chance of ending it at once.
			if(particleLife<10&&Math.round(Math.random()*15)==1)
				particleLife=0;
		}
		else{
			particle=null;
			color=null;
			particleLife=0;
			x=0;
			y=0;
			xSpeed=0;
			ySpeed=0;
			width=0;
			height=0;
		}
			
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
	public boolean isAlive(){
		
		if(particleLife>0)
			return true;
		else
			return false;
		
	}
	
	
}
