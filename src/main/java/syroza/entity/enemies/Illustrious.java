/*
 * Configures a BasicEnemy worth 300 score, with 50 health, "railgun" bullets and power-up values 8
 * and 12. Each constructor runs the matching BasicEnemy constructor and then init, so init's
 * settings override the inherited ones.
 */
package syroza.entity.enemies;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Illustrious extends BasicEnemy {
    public Illustrious() {
        super();
        init();
    }
    public Illustrious(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Illustrious(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(300);
        this.setContainsPowerUp(8);
        this.setPowerupLevel(12);
        this.setMovementType(true, false, 0, 0, 640, 200);
        // The result is 1 or 2 (0 only if Math.random() returns exactly 0.0); e.g. 0.75 gives
        // ceil(1.5) = 2.
        this.setSpeed((int)Math.ceil(Math.random() * 2));
        this.setHealth(50);
        this.setBulletType("railgun");
    }
}
