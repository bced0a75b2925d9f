/*
 * Configures a boss-flagged BasicEnemy worth 500 score, with 100 health and "grenade" bullets.
 * Every constructor delegates to the matching BasicEnemy constructor and then calls init, whose
 * values replace whatever the superclass assigned.
 */
package syroza.entity.bosses;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Altair extends BasicEnemy {
    public Altair() {
        super();
        init();
    }
    public Altair(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Altair(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(500);
        this.setBoss(true);
        this.setMovementType(true, true, 0, 0, 640, 200);
        // Math.random() is below 1, so this is 1 or 2; e.g. 0.3 gives ceil(0.6) = 1.
        this.setSpeed((int)Math.ceil(Math.random() * 2));
        this.setHealth(100);
        this.setBulletType("grenade");
    }
}
