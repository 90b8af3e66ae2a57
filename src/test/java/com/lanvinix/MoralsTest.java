/*
 * Walks the student's Morals, Vocab and Games menus under Robolectric: each test logs in as the
 * seed student, opens a screen by its label and checks what it lists or shows once the data
 * arrives. Two tests rebuild a screen through an ActivityController and recreate it, as a rotation
 * does, to check that its content survives. One test starts VocabService directly and reads the
 * local vocabulary table it fills. The game tests tap cells or tiles in a fixed order and check
 * the win message.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.CalendarTest.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bean.VocabBean;
import databases1.ItemDAOVocab;
import menu.games.Board;
import menu.games.GamesList;
import menu.games.multiangual.SelectLanguage;
import menu.games.puzzle.MImageView;
import menu.games.puzzle.PuzzleMain;
import menu.morals.MoralDetails;
import menu.morals.SlidingMoralsActivity;
import menu.vocab.VocabDetail;
import menu.vocab.VocabMenu;

/** Morals, vocabulary and games. */
public class MoralsTest extends AppTest {

	@Test
	public void aStudentReadsTheThoughtsAndAStory() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity morals = choose(menu, "Morals");
		Activity thoughts = choose(morals, "Thoughts of the days");
		assertTrue(thoughts instanceof SlidingMoralsActivity);
		assertTrue(waitUntil(() -> listed(thoughts).contains("Kindness"), 15000));
		// Thoughts and stories are separate lists, so a story title must not show among the
		// thoughts.
		assertTrue(listed(thoughts).contains("Honesty") && !listed(thoughts).contains("Thirsty Crow"));

		Activity stories = choose(morals, "Story Of the Day");
		assertTrue(waitUntil(() -> listed(stories).contains("The Thirsty Crow"), 15000));
		Activity story = choose(stories, "The Thirsty Crow");
		assertTrue(story instanceof MoralDetails);
		// The detail screen shows the story's moral along with the story itself.
		assertTrue(visibleText(story).contains("Where there is a will, there is a way."));
	}

	@Test
	public void theThoughtStillShowsWhenTheMoralsScreenIsRebuilt() {
		Activity morals = choose(logInFromStart(SEED_CODE, "student", "student123"), "Morals");
		Activity thoughts = choose(morals, "Thoughts of the days");
		// choose yields a plain Activity, so a controller is built from the same intent; only the
		// controller can recreate the screen.
		ActivityController<SlidingMoralsActivity> shown = Robolectric.buildActivity(SlidingMoralsActivity.class, thoughts.getIntent()).setup();
		assertTrue(waitUntil(() -> listed(shown.get()).contains("Kindness"), 15000));
		// a rotation: the system destroys the screen and builds it again from its saved state
		shown.recreate();
		assertTrue(waitUntil(() -> listed(shown.get()).contains("Kindness"), 15000));
	}

	@Test
	public void aStudentPracticesTheWordsOfAType() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity types = choose(menu, "Vocab");
		assertTrue(types instanceof VocabMenu);
		assertTrue(waitUntil(() -> listed(types).contains("Antonyms"), 15000));
		Activity words = choose(types, "Synonyms");
		assertTrue(words instanceof VocabDetail);
		// The text is upper-cased so the words match whatever case the screen shows them in.
		String text = visibleText(words).toUpperCase();
		assertTrue(text, text.contains("SYNONYMS") && (text.contains("BRAVE") || text.contains("HAPPY")));
		// A word that belongs to another type must not appear under Synonyms.
		assertTrue(!text.contains("ANCIENT"));
	}

	@Test
	public void theWordStillShowsWhenTheVocabScreenIsRebuilt() {
		Activity types = choose(logInFromStart(SEED_CODE, "student", "student123"), "Vocab");
		assertTrue(waitUntil(() -> listed(types).contains("Antonyms"), 15000));
		Activity words = choose(types, "Synonyms");
		// a rotation: the system destroys the screen and builds it again from its saved state
		Activity rebuilt = Robolectric.buildActivity(VocabDetail.class, words.getIntent()).setup().recreate().get();
		String text = visibleText(rebuilt);
		assertTrue(text, text.contains("HAPPY") || text.contains("BRAVE"));
	}

	@Test
	public void theVocabServiceKeepsTheWordsInSync() {
		logInFromStart(SEED_CODE, "student", "student123");
		// The service is created and given one start command with no flags and start id 1, as the
		// system would start it.
		VocabService service = Robolectric.buildService(VocabService.class, new Intent()).create().startCommand(0, 1).get();
		ItemDAOVocab dao = new ItemDAOVocab(service);
		// The service fills the local table in the background, so the test polls until the highest
		// stored id reaches 3.
		assertTrue(waitUntil(() -> dao.getMaxId() == 3, 15000));
	}

	@Test
	public void twoPlayersPlayTicTacToeUntilXWins() {
		Activity games = choose(logInFromStart(SEED_CODE, "student", "student123"), "Games");
		assertTrue(games instanceof GamesList);
		Activity board = choose(games, "Tic-Tac-Toe");
		assertTrue(board instanceof Board);
		ViewGroup grid = (GridLayout) board.findViewById(R.id.grid);
		// With X moving first, the taps put X on 0, O on 3, X on 1 and O on 4; the second tap on
		// the taken cell 4 must be ignored, so cell 2 goes to X and completes the top row, giving
		// X the win.
		for (int cell : new int[]{0, 3, 1, 4, 4, 2})
			grid.getChildAt(cell).performClick();
		assertTrue(visibleText(board).contains("X wins"));
		// Once the game is won, a tap on a free cell must leave it blank.
		grid.getChildAt(8).performClick();
		assertEquals("", ((android.widget.Button) grid.getChildAt(8)).getText().toString());
	}

	@Test
	public void aStudentPutsThePuzzlePiecesInPlaceAndWins() {
		Activity puzzle = choose(choose(logInFromStart(SEED_CODE, "student", "student123"), "Games"), "Puzzle");
		assertTrue(puzzle instanceof PuzzleMain);
		ViewGroup board = (ViewGroup) puzzle.findViewById(R.id.board);
		// The board is a 3 by 3 grid of nine tiles.
		assertEquals(9, board.getChildCount());
		for (int i = 0; i < 9; i++) {
			MImageView tile = (MImageView) board.getChildAt(i);
			// For each position in turn, later tiles are scanned for the one holding this
			// position's original image, and the two are tapped to swap them; a swap leaves this
			// tile in place and ends the scan.
			for (int j = i + 1; tile.currentBitmap != tile.originalBitmap; j++) {
				if (((MImageView) board.getChildAt(j)).currentBitmap == tile.originalBitmap) {
					// The win message must not appear while any tile is still out of place.
					assertTrue(!visibleText(puzzle).contains("You won!"));
					tile.performClick();
					board.getChildAt(j).performClick();
				}
			}
		}
		assertTrue(visibleText(puzzle).contains("You won!"));
	}

	@Test
	public void theWordGameRelabelsTheFormInTheChosenLanguage() {
		Activity games = choose(logInFromStart(SEED_CODE, "student", "student123"), "Games");
		Activity game = choose(games, "Multiangual Demo");
		assertTrue(game instanceof SelectLanguage);
		// The languages come in behind a progress dialog; the list of them shows after it.
		androidx.appcompat.app.AlertDialog chooser = waitForDialog(androidx.appcompat.app.AlertDialog.class);
		assertTrue(chooser != null);
		android.widget.ListView languages = chooser.getListView();
		// Taps the second language in the chooser list; the form's labels must switch to that
		// language.
		languages.performItemClick(languages.getChildAt(1), 1, 1);
		assertTrue(visibleText(game).contains("जन्मतारीख"));
		tap(game, R.id.btnSave);
		// Saving shows its confirmation in the chosen language too.
		assertTrue(visibleText(game).contains("माहिती जतन झाली"));
	}
}
