/*
 * Checks how the Engine fills a round. round sets the level, difficulty, enemy-type count and seed
 * by reflection, then clears the enemies and runs one frame so the next round spawns. It then
 * lists the classes that spawned. The first test checks how the spawn budget is spent and that a
 * seed repeats its draw; the second walks through the bosses in order.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import syroza.entity.BasicEnemy;
import syroza.entity.bosses.*;
import syroza.entity.enemies.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RoundsTest {

	@Test
	void theSpawnBudgetIsFilledFromTheSeedWithHeavierTypesTakingMore() throws Exception {
		// Budget slots each type is expected to take; a round may overshoot by less than the cost
		// of its last enemy.
		Map<Class<?>, Integer> cost = Map.of(Thrush.class, 1, Hornet.class, 2, Endeavour.class, 1, Devastator.class, 2,
				Executor.class, 2, Sentinel.class, 2, Cammo.class, 2, Democritus.class, 2, Pioneer.class, 1, Illustrious.class, 3);
		List<Class<?>> first = null;
		// Level 41: min(30.75, 15) slots at difficulty 5, min(30.75, 75) at 25.
		for (int[] run : new int[][] { { 5, 15 }, { 5, 15 }, { 25, 31 } }) {
			List<Class<?>> types = round(run[0], 41, 10, 1234);
			int spent = 0;
			for (Class<?> type : types)
				spent += cost.get(type);
			int last = cost.get(types.get(types.size() - 1));
			assertTrue(spent >= run[1] && spent - last < run[1], "spent " + spent);
			if (first == null)
				first = types;
			else if (run[0] == 5)
				assertEquals(first, types, "the same seed draws the same types");
		}
		// Level 1 with one enemy type gives a single Thrush.
		assertEquals(List.of(Thrush.class), round(5, 1, 1, 99));
	}

	@Test
	void bossesComeEveryDifficultyRoundsInOrderAndBringMoreTypes() throws Exception {
		Play p = Play.inGame();
		// At difficulty 2 a boss comes every second level, so boss n arrives at level 2n and
		// brings one more enemy type, up to 10.
		GAMESTATS.GAME_DIFFICULTY = 2;
		List<Class<?>> bosses = new ArrayList<Class<?>>();
		for (int boss = 1; boss <= 11; boss++) {
			while ((int) Play.get(p.engine, "level") < 2 * boss) {
				p.enemies().getEnemyVector().clear();
				p.frames(1);
			}
			for (BasicEnemy e : p.enemies().getEnemyVector())
				if (e.isBoss())
					bosses.add(e.getClass());
			assertEquals(Math.min(boss + 1, 10), (int) Play.get(p.engine, "enemyTypes"));
		}
		assertEquals(List.of(Scrapper.class, Invincible.class, Aegis.class, Wren.class, Andromeda.class, Destroyer.class,
				Raven.class, Genesis.class, Altair.class, Hawk.class), bosses);
	}

	/** The normal enemies that verifyRound spawns for the level. */
	private static List<Class<?>> round(int difficulty, int level, int enemyTypes, int seed) throws Exception {
		Play p = Play.inGame();
		GAMESTATS.GAME_DIFFICULTY = difficulty;
		Play.set(p.engine, "level", level - 1);
		Play.set(p.engine, "enemyTypes", enemyTypes);
		Play.set(p.engine, "seed", seed);
		p.enemies().getEnemyVector().clear();
		p.frames(1);
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (BasicEnemy e : p.enemies().getEnemyVector())
			types.add(e.getClass());
		return types;
	}
}
