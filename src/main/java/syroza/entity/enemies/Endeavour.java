/*
 * Configures a BasicEnemy worth 175 score, with 25 health, "fireball" bullets and power-up values
 * 7 and 6. Every constructor runs its BasicEnemy counterpart and then init, so init's values
 * replace whatever the superclass set.
 */
package syroza.entity.enemies;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Endeavour extends BasicEnemy {
    public Endeavour() {
        super();
        init();
    }
    public Endeavour(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Endeavour(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(175);
        this.setContainsPowerUp(7);
        this.setPowerupLevel(6);
        this.setMovementType(true, false, 0, 0, 640, 200);
        // The ceiling of a value in [0, 3) is 1, 2 or 3; e.g. 0.9 gives ceil(2.7) = 3.
        this.setSpeed((int)Math.ceil(Math.random() * 3));
        this.setHealth(25);
        this.setBulletType("fireball");
    }
}
