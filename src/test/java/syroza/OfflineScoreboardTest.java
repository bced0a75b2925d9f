/*
 * Checks OfflineScoreboard against a "highscores" file in the working directory. The file is
 * deleted before and after each test, so every board starts empty. Entries are ranked lowest score
 * first and written back as one "name:score" line each.
 */
package syroza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OfflineScoreboardTest {

	private final File file = new File("highscores");

	@BeforeEach
	@AfterEach
	void noFile() {
		file.delete();
	}

	@Test
	void scoresAreRankedKeptAndWrittenBack() throws Exception {
		new OfflineScoreboard().validateScore("Ann", 50);
		assertEquals(List.of("Ann:50"), Files.readAllLines(file.toPath()));

		String[] names = { "Bob", "Cy", "Dee" };
		int[] scores = { 80, 20, 60 };
		int[] rows = { 2, 1, 3 };
		OfflineScoreboard board = null;
		// Each new OfflineScoreboard reloads the file, so getScoreRow gives the rank among all
		// scores so far: Bob's 80 is 2nd of two, Cy's 20 is 1st, and Dee's 60 is 3rd.
		for (int i = 0; i < 3; i++) {
			board = new OfflineScoreboard();
			board.validateScore(names[i], scores[i]);
			assertEquals(rows[i], board.getScoreRow(), names[i]);
		}
		assertEquals(4, board.getScoreboardAmount());
		String ranked = "";
		for (int rank = 1; rank <= 4; rank++)
			ranked += board.getName(rank) + ":" + board.getScore(rank) + " ";
		assertEquals("Cy:20 Ann:50 Dee:60 Bob:80 ", ranked);
		assertEquals(List.of("Cy:20", "Ann:50", "Dee:60", "Bob:80"), Files.readAllLines(file.toPath()));
	}

	@Test
	void aFullBoardDropsItsLowestScore() throws Exception {
		OfflineScoreboard board = new OfflineScoreboard();
		// Sixteen scores on a 15-row board drop P1's 10, the lowest. A later 5 then gets row 0 and
		// the file stays at 15 lines.
		for (int score = 1; score <= 16; score++)
			board.validateScore("P" + score, score * 10);
		assertEquals(15, board.getScoreboardAmount());
		assertEquals("P2", board.getName(1));
		assertEquals(160, board.getScore(15));
		assertEquals(15, board.getScoreRow());
		board.validateScore("Low", 5);
		assertEquals(0, board.getScoreRow());
		assertEquals(15, Files.readAllLines(file.toPath()).size());
	}
}
