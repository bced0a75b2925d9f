/*
 * Configures a BasicEnemy worth 225 score, with 40 health, "missile" bullets and power-up values 5
 * and 12. Every constructor delegates to BasicEnemy and then calls init, whose values override any
 * the superclass assigned.
 */
package syroza.entity.enemies;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Democritus extends BasicEnemy {
    public Democritus() {
        super();
        init();
    }
    public Democritus(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Democritus(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(225);
        this.setContainsPowerUp(5);
        this.setPowerupLevel(12);
        this.setMovementType(true, true, 0, 0, 640, 200);
        // Gives 1 or 2 (0 only if Math.random() returns exactly 0.0); e.g. 0.7 gives ceil(1.4) =
        // 2.
        this.setSpeed((int)Math.ceil(Math.random() * 2));
        this.setHealth(40);
        this.setBulletType("missile");
    }
}
