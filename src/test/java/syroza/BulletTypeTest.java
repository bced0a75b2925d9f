/*
 * Checks how BulletType counts down ammo, clamping at zero and holding the unlimited 999.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BulletTypeTest {

	@Test
	void ammoFallsToZeroAndStaysAtTheUnlimited999() {
		BulletType missile = new BulletType(5, 75, 50, 20);
		missile.decreaseAmmo(1);
		assertEquals(4, missile.getAmmo());
		assertTrue(missile.hasAmmo());
		// Taking 8 from 4 clamps to 0 rather than going negative.
		missile.decreaseAmmo(8);
		assertEquals(0, missile.getAmmo());
		assertFalse(missile.hasAmmo());

		BulletType bullet = new BulletType(1200, 25, 10, 10);
		bullet.decreaseAmmo(1);
		bullet.decreaseAmmo(1);
		assertEquals(999, bullet.getAmmo());
	}
}
