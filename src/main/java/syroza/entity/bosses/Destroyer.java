/*
 * Configures a boss-flagged BasicEnemy worth 500 score, with 100 health and "laser" bullets. Each
 * constructor runs the matching superclass constructor and then init, so init's values override
 * any inherited ones.
 */
package syroza.entity.bosses;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Destroyer extends BasicEnemy {
    public Destroyer() {
        super();
        init();
    }
    public Destroyer(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Destroyer(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(500);
        this.setBoss(true);
        this.setMovementType(true, true, 0, 0, 640, 200);
        // A fixed speed of 1, where the other boss classes draw a random speed of 1 or 2.
        this.setSpeed(1);
        this.setHealth(100);
        this.setBulletType("laser");
    }
}
