/*
 * Drives whole rounds through the real game screen by tapping pieces and buttons, then checks the
 * scores, the score board, the quit dialog and the final ranking held in MainGame's static fields.
 * Each test starts at the menu of a fresh game, and startGame walks it to the first GameScreen.
 * Every finished round puts up a new screen, so the tests fetch it again through screen() before
 * the next tap. Pieces are looked up by rank and turned into player seats with slot, so
 * expectations are written per rank while scores are checked per player.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.screen.MainGame;
import app.ui.Piece;

public class GameScreenTest extends HeadlessGameTest {
	/**
	 * Round points by rank when the thief, rank 3, is picked: rank 0 gets 1000, rank 1 gets 800,
	 * rank 2 gets 500 and rank 3 gets nothing.
	 */
	private static final int[] SCORE_BY_RANK = { 1000, 800, 500, 0 };

	/** PLAY, then START on the names panel. */
	private GameScreen startGame() throws Exception {
		MenuScreen menu = (MenuScreen) screen();
		tap(menu.menuGroup, "Play");
		tap(menu.playerGroup, "start");
		return (GameScreen) screen();
	}

	/** The board's pieces, indexed by rank. */
	private Piece[] piecesByRank(final GameScreen game) throws Exception {
		// Read on the game thread, where the board's children live; the assertion fails the test
		// if two pieces carry the same rank, so each array cell is filled at most once.
		return onGame(() -> {
			Piece[] pieces = new Piece[4];
			for (Actor actor : game.boardGroup.getChildren())
				if (actor instanceof Piece) {
					Piece piece = (Piece) actor;
					assertNull("rank " + piece.rank + " twice", pieces[piece.rank]);
					pieces[piece.rank] = piece;
				}
			return pieces;
		});
	}

	/**
	 * A piece's seat as a player index from its board cell: column 1, row 0 gives 2, and the four
	 * cells of two columns and two rows cover 0 to 3.
	 */
	private static int slot(Piece piece) {
		return piece.column * 2 + piece.row;
	}

	@Test
	public void startDealsFourRanksAndNamesTheMinister() throws Exception {
		GameScreen game = startGame();
		Piece[] pieces = piecesByRank(game);
		for (Piece piece : pieces)
			assertNotNull(piece);
		// Ranks 0 and 1 are shut to taps, so only the pieces of ranks 2 and 3 can be picked.
		assertEquals(Touchable.disabled, pieces[0].getTouchable());
		assertEquals(Touchable.disabled, pieces[1].getTouchable());
		assertEquals(Touchable.enabled, pieces[2].getTouchable());
		assertEquals(Touchable.enabled, pieces[3].getTouchable());
		// The prompt names whoever sits at the seat of the rank 1 piece.
		assertTrue(texts(game.mainGroup).contains(MainGame.playerNames[slot(pieces[1])] + "  FIND THE THIEF ... "));
		assertTrue(texts(game.mainGroup).contains("Round 01 / 15"));
	}

	@Test
	public void pickingScoresTheRoundByRank() throws Exception {
		GameScreen game = startGame();
		Piece[] pieces = piecesByRank(game);
		tap(pieces[3]);
		for (int rank = 0; rank < 4; rank++) {
			// The same points land in the player's running total and in row 0 of the board grid,
			// which is indexed by the piece's index rather than by its seat.
			assertEquals(SCORE_BY_RANK[rank], MainGame.playerScores[slot(pieces[rank])]);
			assertEquals(SCORE_BY_RANK[rank], MainGame.boardGrid[0][pieces[rank].index]);
		}
		assertEquals(1, MainGame.roundsPlayed);
		// Scoring a round puts up a new GameScreen, so the pieces below are looked up again on it.
		GameScreen next = (GameScreen) screen();
		assertNotSame(game, next);

		// A wrong pick: rank 1 gets nothing and the thief, rank 3, gets 800.
		int[] before = MainGame.playerScores.clone();
		pieces = piecesByRank(next);
		tap(pieces[2]);
		int[] wrongPick = { 1000, 0, 500, 800 };
		for (int rank = 0; rank < 4; rank++) {
			assertEquals(before[slot(pieces[rank])] + wrongPick[rank], MainGame.playerScores[slot(pieces[rank])]);
			assertEquals(wrongPick[rank], MainGame.boardGrid[1][pieces[rank].index]);
		}
		assertEquals(2, MainGame.roundsPlayed);
		assertNotSame(next, screen());

		// A quick second tap, before the first has played out, scores the round once.
		before = MainGame.playerScores.clone();
		pieces = piecesByRank((GameScreen) screen());
		// press does not wait, so the second tap reaches the board while the first pick is still
		// playing out; the totals show only the first pick, the thief, counted once.
		press(pieces[3]);
		tap(pieces[2]);
		for (int rank = 0; rank < 4; rank++)
			assertEquals(before[slot(pieces[rank])] + SCORE_BY_RANK[rank], MainGame.playerScores[slot(pieces[rank])]);
		assertEquals(3, MainGame.roundsPlayed);
	}

	@Test
	public void scoreBoardListsFinishedRoundsAndTotals() throws Exception {
		GameScreen game = startGame();
		tap(piecesByRank(game)[3]);
		game = (GameScreen) screen();
		tap(piecesByRank(game)[2]);
		game = (GameScreen) screen();

		tap(game.menuGroup, "score");
		assertNotNull(game.scoreGroup);
		for (int player = 0; player < 4; player++) {
			// Score board cells: columns start at x 151.2 and step 165.6 per player, and rows
			// start at y 1024 and step down 48.24 per round, so player 2 in round 1 sits at 482.4,
			// 975.76.
			float x = player * 165.6f + 151.2f;
			for (int round = 0; round < 2; round++)
				assertEquals("" + MainGame.boardGrid[round][player], textAt(game.scoreGroup, x, 1024f - round * 48.24f));
			// Only two rounds were played, so the third row holds no label.
			assertNull(textAt(game.scoreGroup, x, 1024f - 2 * 48.24f));
			// The totals row at y 332.8 holds the sum of the two rounds.
			assertEquals("" + (MainGame.boardGrid[0][player] + MainGame.boardGrid[1][player]),
					textAt(game.scoreGroup, x, 332.8f));
		}
		tap(game.scoreGroup, "close");
		assertNull(game.scoreGroup);
	}

	@Test
	public void quitDialogTogglesSoundAndReturnsToMenu() throws Exception {
		GameScreen game = startGame();
		tap(piecesByRank(game)[3]);
		game = (GameScreen) screen();

		tap(game.menuGroup, "back");
		assertNotNull(game.quitGroup);
		tap(game.quitGroup, "son");
		// Preferences are deleted before each test, so sound starts off and one tap turns it on;
		// the button then answers to the name soff.
		assertTrue(MainGame.soundOn);
		assertNotNull(game.quitGroup.findActor("soff"));
		tap(game.quitGroup, "No");
		assertNull(game.quitGroup);

		key(Keys.ESCAPE);
		assertNotNull(game.quitGroup);
		tap(game.quitGroup, "Yes");
		assertTrue(screen() instanceof MenuScreen);
		// Leaving through Yes clears every player's score.
		assertArrayEquals(new int[4], MainGame.playerScores);
	}

	@Test
	public void lastRoundShowsTheRankingThenHomeOrReplay() throws Exception {
		String[] buttons = { "play", "home" };
		for (int ending = 0; ending < 2; ending++) {
			String button = buttons[ending];
			// The second pass reuses the GameScreen that the first pass's play button opened.
			GameScreen game = ending == 0 ? startGame() : (GameScreen) screen();
			final Piece[] pieces = piecesByRank(game);
			// Final scores by player: a three-way tie above the lowest.
			final int[] finalScores = { 2000, 3000, 3000, 3000 };
			run(() -> {
				// With one round left, each seat is given its final total minus what its rank will
				// earn, so the thief pick brings it exactly to finalScores; a seat holding rank 0
				// and aiming for 3000 starts at 2000.
				MainGame.roundsPlayed = MainGame.roundsPerGame - 1;
				for (Piece piece : pieces)
					MainGame.playerScores[slot(piece)] = finalScores[slot(piece)] - SCORE_BY_RANK[piece.rank];
			});
			tap(pieces[3]);
			assertNotNull(game.endGroup);
			// The mock is not reset between passes, so the interstitial count grows by one per
			// ending.
			verify(callback, times(ending + 1)).showInterstitial();

			String[] names = new String[4];
			for (int place = 0; place < 4; place++) {
				// Ranking rows: names at x 367.2 and totals at x 594, starting at y 832 and
				// stepping down 83.2 per place.
				names[place] = textAt(game.endGroup, 367.19998f, 832f - place * 83.2f);
				assertEquals(place < 3 ? "3000" : "2000", textAt(game.endGroup, 594f, 832f - place * 83.2f));
			}
			// Seats 1 to 3 tie at 3000 and keep their seat order, ahead of seat 0 with 2000.
			String[] ranking = { MainGame.playerNames[1], MainGame.playerNames[2], MainGame.playerNames[3],
					MainGame.playerNames[0] };
			assertArrayEquals(ranking, names);
			// Reaching the end of the game already clears the scores and every round of the board
			// grid, before either button is pressed.
			assertArrayEquals(new int[4], MainGame.playerScores);
			for (int[] round : MainGame.boardGrid)
				assertTrue(Arrays.equals(new int[4], round));

			// The back key leaves the end dialog alone.
			key(Keys.ESCAPE);
			assertNull(game.quitGroup);

			tap(game.endGroup, button);
			if (ending == 0) {
				// play opens a new game screen, while home goes back to the menu.
				assertTrue(screen() instanceof GameScreen);
				assertNotSame(game, screen());
			} else
				assertTrue(screen() instanceof MenuScreen);
		}
	}
}
