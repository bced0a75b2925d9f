/*
 * Configures a BasicEnemy worth 50 score, with 15 health, "bullet" bullets and power-up values 1
 * and 3. Every constructor calls the matching BasicEnemy constructor and then init, so init's
 * settings overwrite the inherited ones.
 */
package syroza.entity.enemies;

import syroza.entity.BasicEnemy;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class Thrush extends BasicEnemy {
    public Thrush() {
        super();
        init();
    }
    public Thrush(int x, int y, int width, int height) {
        super(x, y, width, height);
        init();
    }
    public Thrush(Image sprite, Color defaultColor, int x, int y, int width, int height) {
        super(sprite, defaultColor, x, y, width, height);
        init();
    }
    
    private void init() {        
        this.setScore(50);
        this.setContainsPowerUp(1);
        this.setPowerupLevel(3);
        this.setMovementType(true, false, 0, 0, 640, 200);
        // The sum lies in [2, 4) and the cast truncates it, so speed is 2 or 3; e.g. 0.6 * 2 + 2 =
        // 3.2 becomes 3.
        this.setSpeed((int)(Math.random() * 2 + 2));
        this.setHealth(15);
        this.setBulletType("bullet");
    }
}
