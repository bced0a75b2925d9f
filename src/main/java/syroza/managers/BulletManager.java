/*
 * Keeps every live shot, from the hero and from enemies, in one vector and moves, culls, collides
 * and decorates them each frame. addBullet builds shots from a type string, copies strength, side
 * and speed from the shooting entity and plays a sound. update moves each bullet by side, steers
 * mines, adds trail particles, tests hits and drops bullets that leave the window or hit. render
 * draws them; lasers are drawn as lines once and then removed. The mixer, hero, enemy manager and
 * particle manager come from setters and must be set before addBullet, update or render reach
 * them.
 */
package syroza.managers;

import syroza.GAMESTATS;
import syroza.entity.BasicEnemy;
import syroza.entity.Bullet;
import syroza.entity.Entity;
import syroza.entity.Hero;
import syroza.mixer.Mixer;

import java.util.Vector;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class BulletManager{

	private Mixer mixer;
	private EnemyManager enemyManager;
	private ParticleManager particleManager;
	private Hero hero;
	/**
	 * Holds friendly and enemy bullets together; getBulletsVector hands out this same vector, so
	 * outside changes affect the next update and render.
	 */
	private Vector<Bullet> bullets = new Vector<Bullet>();
	private int winWidth;
	private int winHeight;

	public BulletManager(int winWidth, int winHeight) {
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	//Render method for drawing all bullets in the vector
	public void render(Graphics g) {
		for (int b = 0; b < bullets.size(); b++) {
			// A laser lives for a single frame: drawLaser draws it (and applies a friendly laser's
			// damage), then it is removed and b steps back so the next bullet is not skipped.
			if(bullets.get(b).getBulletType() == "laser"){
				drawLaser(g, bullets.get(b).getCenterX(), bullets.get(b).getY(), bullets.get(b).getStrength(), bullets.get(b).isFriendlyBullet());
				bullets.remove(b);
				b--;
			}else{
				bullets.get(b).render(g);
			}
		}
	}

	//Update method that updates well everything that is involved with the bullets,
	//like the function isInBounds(bullet), testCollision(i) etc.
	public void update() {
		for (int b = 0; b < bullets.size(); b++) {
			Bullet bullet = bullets.get(b);
			if (isInBounds(bullet)) {
				if(bullet.isFriendlyBullet() && hero.isDead()){
					// Once the hero is dead, each friendly bullet is moved to x = -100, left of
					// the window, so the bounds check can drop it.
					bullet.setX(-100);
				}
				if(bullet.getBulletType() == "mine"){
					// Mines slow down as they near their destination. Friendly example:
					// destination 50, y 450 gives (50-450)/10 = -40, speed 40, and the upward move
					// takes y to 410. Enemy example: destination 550, y 100 gives (100-550)/15 =
					// -30, speed 30, moving down. Integer division makes the speed 0 within 10 (or
					// 15) pixels, so the mine stops.
					int speed = (bullet.isFriendlyBullet()) ? (bullet.getDestination()-bullet.getY())/10: (bullet.getY()-bullet.getDestination())/15;
					bullet.setSpeed(-speed);
					if(!bullet.isFriendlyBullet()){
						// Enemy mines start at health 100 and lose 1 per update, so their alpha
						// fades from 1 to 0 over 100 updates before they are moved off-screen.
						bullet.decHealth(1);
						if(bullet.getHealth() <= 0){
							bullet.setX(-100);
						}else{
							Color c = new Color(Color.white);
							c.a = bullet.getHealth()/100f;
							bullet.setDefaultColor(c);
						}
					}
				}
				// Friendly bullets travel up and subtract their x velocity, while enemy bullets
				// travel down and add it, so the same velocity value mirrors between sides.
				if (bullets.get(b).isFriendlyBullet()) {
					bullet.incY(-bullet.getSpeed());
					bullet.incX(-bullet.getXVelocity());
				} else {
					bullet.incY(bullet.getSpeed());
					bullet.incX(bullet.getXVelocity());
				}
				addParticles(bullet);
				bullet.update();
				testCollision(b);
				// A bullet that testCollision removed gives its place to the next one.
				if (b >= bullets.size() || bullets.get(b) != bullet)
					b--;
			} else {
				bullets.remove(b);
				b--;
			}
		}
	}

	//Method that is called when an entity shoots out a bullet
	public void addBullet(Image bullet, Entity e, String bulletType, boolean friendly) {
		// Only friendly shots use the hero's bullet amount; addBullets adds bullets only for
		// amounts 1 to 3.
		int bulletAmount = friendly ? hero.getBulletAmount() : 1;
		// The size before adding marks where this call's new bullets start, for the loop at the
		// end.
		int bulletCount = bullets.size();
		// Friendly shots start at the shooter's top edge and enemy shots at its bottom edge.
		int spawnY = friendly ? e.getY() : e.getEndY();
		int bulletHeight = 0;
		// Lasers carry no image, so their height stays 0; for other types the sign of the height
		// follows the side.
		if(bulletType != "laser"){
			bulletHeight = friendly ? bullet.getHeight() : -bullet.getHeight();
		}

		if(bulletType == "bullet" || bulletType == "bullet2"){
			if(friendly){
				// Friendly shots are placed at the hero's center x, not at e's.
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), bulletHeight, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth(), -bulletHeight, bulletType));
			}
		}else if(bulletType =="missile"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth() * 2, bulletHeight*2, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth() * 2, bulletHeight*2, bulletType));
			}
		}else if(bulletType == "laser"){
			// A laser is a bare bullet placed at the shooter's center x and top or bottom edge;
			// render turns it into a line.
			Bullet b = new Bullet(bulletType);
			b.setX(e.getCenterX());
			b.setY(friendly ? e.getY() : e.getEndY());
			bullets.add(b);
		}else if(bulletType == "plasma"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth()*2, bulletHeight*2, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth() * 2, bulletHeight*2, bulletType));
			}
		}else if(bulletType == "railgun"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), 5, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth(), 5, bulletType));
			}
		}else if(bulletType == "grenade"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), bulletHeight, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth(), bulletHeight, bulletType));
			}
		}else if(bulletType == "fireball"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), bulletHeight*2, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth(), bulletHeight*2, bulletType));
			}
		}else if(bulletType == "iceball"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), bulletHeight*2, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth(), bulletHeight*2, bulletType));
			}
		}else if(bulletType == "mine"){
			// Mines are added singly even for the hero, whatever its bullet amount.
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bullet.getWidth() * 2, bulletHeight*2, bulletType));
			// Friendly mines aim at y 0 to 100 near the top; enemy mines aim within 100 pixels of
			// the bottom.
			int destination = (friendly) ? (int)Math.round(Math.random()*100) :  winHeight - (int)Math.round(Math.random()*100);
			bullets.get(bullets.size()-1).setDestination(destination);
			if(!friendly){
				bullets.get(bullets.size()-1).setHealth(100f);
			}
		}else if(bulletType == "acid"){
			if(friendly){
				addBullets(bulletAmount, bullet, Color.white, hero, spawnY, bullet.getWidth(), bulletHeight, bulletType);
			}else{
				bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY ,bullet.getWidth(), bulletHeight, bulletType));
			}
		}
		// Sets strength, side and speed on the bullets just added, and on no older one.
		for(int b = 1; b <= bullets.size() - bulletCount; b++){
			bullets.get(bullets.size()-b).setStrength(e.getStrength());
			bullets.get(bullets.size()-b).friendlyBullet(friendly);
			bullets.get(bullets.size()-b).setSpeed(e.getBulletSpeed());
		}


		// The bullet2 type shares the bullet sound.
		if(bulletType != "bullet2"){
			mixer.playSound(bulletType);
		}else{
			mixer.playSound("bullet");
		}
	}

	public void setEnemyManager(EnemyManager enemyManager){
		this.enemyManager = enemyManager;
	}

	public void setParticleManager(ParticleManager particleManager) {
		this.particleManager = particleManager;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	/**
	 * Draws a laser as a red line and, for the hero's laser, applies its damage at draw time.
	 */
	public void drawLaser(Graphics g, int x, int y, int strength, boolean friendly){
		// An enemy laser reaches down to the hero's top edge when its x lies within the hero's
		// span, and otherwise runs 1000 pixels down.
		if(!friendly){
			g.setColor(Color.red);
			if(x >= hero.getX() && x <= hero.getEndX()){
				g.drawLine(x, y, x, hero.getY());
			}else{
				g.drawLine(x, y, x, y+1000);
			}
			return;
		}
		BasicEnemy e = null;
		BasicEnemy tempE = null;
		boolean enemyInBounds = false;
		int eX = 0;
		int eY = 0;
		g.setColor(Color.red);
		if(enemyManager.getEnemyVector().size() == 0){
			return;
		}
		// The last enemy in the vector whose x lies strictly inside the window becomes the target.
		for(int i = 0; i < enemyManager.getEnemyVector().size(); i++){
			tempE = enemyManager.getEnemy(i);
			if(tempE.getX() > 0 && tempE.getX() < winWidth){
				e=tempE;
				enemyInBounds = true;
			}
		}
		if(enemyInBounds){
			// The endpoint is jittered: Math.random() is below 1, so eX sits just under centerX +
			// centerWidth/2, and eY lands between endY and endY minus centerHeight.
			eX = (int) (e.getCenterX() + e.getCenterWidth()/2 - Math.random());
			eY = (int) (e.getEndY() - Math.random()*e.getCenterHeight());
			e.decHealth(strength);
			spawnHitParticlesAt(eX, eY);
		}
		
		// With no enemy on screen no line is drawn and nothing is damaged.
		if(enemyInBounds){
		g.drawLine(x,y,eX,eY);
		}
	}
	
	//Is bullet in bounds?
	//Should it remain in the vector?
	//Or should you delete the bullet?
	private boolean isInBounds(Bullet b) {
		// A bullet stays while any part of it overlaps the window; all four edges are checked, so
		// it is dropped on any side.
		if (b.getEndY() >= 0 && winHeight >= b.getY()) {
			if (b.getEndX() >= 0 && winWidth >= b.getX()) {
				return true;
			}
		}
		return false;
	}

	//Tests collision of the bullet with the hero and the enemies, different collision for laser bullet since it has a long body
	private void testCollision(int b) {
		Bullet bl = bullets.get(b);
		// An enemy laser damages the hero whenever its x lies within the hero's span, whatever the
		// vertical distance.
		if(bl.getBulletType() == "laser" && !bl.isFriendlyBullet() && bl.getX() >= hero.getX() && bl.getX() <= hero.getEndX() && !hero.isDead() && !hero.isGod()){
			hero.decHealth(bl.getStrength());
		}
		// Collision with hero
		if (bl.hitTest(hero) && !bl.isFriendlyBullet() && !hero.isDead() && !hero.isGod()) {
			// A hit tints the effect sheet red with alpha between 0.23 and 0.30.
			GAMESTATS.EFFECT_SHEET = Color.decode("0xFF0000");
			GAMESTATS.EFFECT_SHEET.a = (float)(Math.random()*0.07f+0.23f);
			mixer.playSound("hurt");
			hero.decHealth(bl.getStrength());
			spawnHitParticles(bl);
			bullets.remove(b);
			// Returning here stops the enemy loop from touching an index that now holds another
			// bullet.
			return;
		}
		// Collision with enemy
		for (int e = 0; e < enemyManager.size(); e++) {
			BasicEnemy enemy = enemyManager.getEnemy(e);
			if (bl.hitTest(enemy) && bl.isFriendlyBullet() && !enemy.isDead()) {
				if(bl.getBulletType() == "iceball"){
					// Each iceball hit halves the enemy's speed, so repeated hits keep slowing it.
					enemy.setSpeed(enemy.getSpeed()/2);
				}
				mixer.playSound("hurt");
				// Damage is the bullet's strength plus the hero's bonus bullet strength, and each
				// hit adds 5 to the score.
				enemy.decHealth(bl.getStrength() + hero.getBulletStrength());
				spawnHitParticles(bl);
				hero.setScore(hero.getScore() + 5);
				// Railgun shots are not removed, so one shot can hit every enemy it overlaps in
				// this loop and again on later updates.
				if(bl.getBulletType() != "railgun" ){
					bullets.remove(b);
					return;
				}
			}
		}
	}

	public void setMixer(Mixer mixer) {
		this.mixer = mixer;
	}

	public Vector<Bullet> getBulletsVector(){
		return bullets;
	}
	
	/**
	 * Trail particles go at the bullet's center x and end y on every update; types without a
	 * branch here get no trail.
	 */
	private void addParticles(Bullet b){
		if(b.getBulletType() == "missile"){
			particleManager.addParticles(6, 3, b.getCenterX(), b.getEndY(), 0, 0, Color.orange, 15);
			particleManager.addParticles(3, 3, b.getCenterX(), b.getEndY(), 0, 0, Color.yellow, 30);
			particleManager.addParticles(1, 2, b.getCenterX(), b.getEndY(), 0, 0, Color.red, 6);
		}else if(b.getBulletType() == "plasma"){
			particleManager.addParticles(1, 2, b.getCenterX(), b.getEndY(), 5, 5, Color.decode("0x11A8FF"), 4);
			particleManager.addParticles(1, 2, b.getCenterX(), b.getEndY(), 4, 4, Color.decode("0x56C4FF"), 8);
			particleManager.addParticles(1, 2, b.getCenterX(), b.getEndY(), 3, 3, Color.decode("0x9BDDFF"), 3);
		}else if(b.getBulletType() == "railgun"){
			particleManager.addParticles(2, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.decode("0x11A8FF"), 15);
			particleManager.addParticles(1, 1, b.getCenterX(), b.getEndY(), 1, 1, Color.decode("0x9BDDFF"), 12);
		}else if(b.getBulletType() == "grenade"){
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.gray, 5);
		}else if(b.getBulletType() == "fireball"){
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.red, 4);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.orange, 8);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.yellow, 3);
		}else if(b.getBulletType() == "iceball"){
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.decode("0x6DA6C6"), 4);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.decode("0x8CD4FF"), 8);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.white, 3);
		}else if(b.getBulletType() == "acid"){
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.yellow, 4);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.green, 8);
			particleManager.addParticles(3, 1, b.getCenterX(), b.getEndY(), 2, 2, Color.decode("0xAAFF60"), 3);
		}	
	}
	
	private void spawnHitParticles(Bullet b){
		// Grenades burst larger than other hits: 16 orange and 8 yellow particles with a longer
		// count.
		if(b.getBulletType() == "grenade"){
			particleManager.addParticles(16, 5, b.getCenterX(), b.getEndY(), 1, 1, Color.orange, 50);
			particleManager.addParticles(8, 5, b.getCenterX(), b.getEndY(), 1, 1, Color.yellow, 50);
		}else{
			particleManager.addParticles(5, 5, b.getCenterX(), b.getEndY(), 1, 1, Color.gray, 15);
			particleManager.addParticles(2, 5, b.getCenterX(), b.getEndY(), 1, 1, Color.yellow, 15);
		}
	}
	
	private void spawnHitParticlesAt(int x, int y){
		particleManager.addParticles(5, 5, x, y , 1, 1, Color.gray, 15);
		particleManager.addParticles(2, 5, x, y , 1, 1, Color.yellow, 15);		
	}
	
	/**
	 * Returns true only when at least one enemy's x lies strictly between 0 and the window width,
	 * the same test drawLaser uses to pick a target.
	 */
	public boolean requestShootPermission(){
		BasicEnemy tempE = null;
		boolean enemyInBounds = false;
		if(enemyManager.getEnemyVector().size() == 0){
			return false;
		}
		for(int i = 0; i < enemyManager.getEnemyVector().size(); i++){
			tempE = enemyManager.getEnemy(i);
			if(tempE.getX() > 0 && tempE.getX() < winWidth){
				enemyInBounds = true;
			}
		}
		return enemyInBounds;
	}
	
	/**
	 * Adds one friendly plain bullet that does not take the hero's stats: strength 10 and speed 7
	 * to 10, since Math.round(Math.random()*3) gives 0 to 3.
	 */
	public void spawnBulletAt(Image bullet, int x, int y){
			bullets.add(new Bullet(bullet, Color.white, x, y, bullet.getWidth(), bullet.getHeight(), "bullet"));
			bullets.get(bullets.size()-1).setStrength(10);
			bullets.get(bullets.size()-1).friendlyBullet(true);
			bullets.get(bullets.size()-1).setSpeed((int)Math.round(Math.random()*3)+7);
			mixer.playSound("bullet");
	}

	//This method is used when spawning bullets from an entity, it spawns one to three bullets
	//and gives the extra bullets a sideways velocity so they spread out
	private void addBullets(int amount, Image bullet, Color color, Entity e, int spawnY, int bulletWidth, int bulletHeight, String bulletType){
		if(amount == 1){
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
		}
		if(amount == 2){
			// Two bullets split with x velocities -1 and 1; since friendly update subtracts the
			// velocity, the +1 bullet drifts left.
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
			bullets.get(bullets.size()-1).setXVelocity(-1);							
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
			bullets.get(bullets.size()-1).setXVelocity(1);
		}
		if(amount == 3){
			// Three bullets are one straight shot plus a pair spreading either way.
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
			bullets.get(bullets.size()-1).setXVelocity(1);
			bullets.add(new Bullet(bullet, Color.white,e.getCenterX(), spawnY, bulletWidth ,bulletHeight, bulletType));
			bullets.get(bullets.size()-1).setXVelocity(-1);						
		}
	}
}
