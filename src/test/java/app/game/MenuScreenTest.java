/*
 * Exercises the menu screen's buttons, its exit dialog and the player names panel with real taps
 * and keys on a fresh game. The names panel asks for text through getTextInput on the mock input.
 * askName captures the listener it was given, and answer sends a reply back on the game thread, as
 * the platform's text box would.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.screen.MainGame;

public class MenuScreenTest extends HeadlessGameTest {

	private MenuScreen menu() throws Exception {
		return (MenuScreen) screen();
	}

	@Test
	public void soundButtonFlipsSoundAndItsName() throws Exception {
		MenuScreen menu = menu();
		// Sound starts off in a fresh game, and the button's name follows the state: son while
		// off, soff while on.
		tap(menu.menuGroup, "son");
		assertTrue(MainGame.soundOn);
		assertNotNull(menu.menuGroup.findActor("soff"));
		tap(menu.menuGroup, "soff");
		assertFalse(MainGame.soundOn);
		assertNotNull(menu.menuGroup.findActor("son"));
	}

	@Test
	public void rateOpensTheStorePageFromMenuAndExitDialog() throws Exception {
		MenuScreen menu = menu();
		tap(menu.menuGroup, "Rate");
		// Rate opens the address the callback returns; from the exit dialog, it also closes the
		// dialog.
		verify(net).openURI(RATE_URL);
		key(Keys.ESCAPE);
		tap(menu.exitGroup, "Rate");
		verify(net, times(2)).openURI(RATE_URL);
		assertNull(menu.exitGroup);
	}

	@Test
	public void exitDialogOpensOnBackAndEscapeClosesOnNoAndEndsOnYes() throws Exception {
		MenuScreen menu = menu();
		key(Keys.BACK);
		assertNotNull(menu.exitGroup);
		tap(menu.exitGroup, "No");
		assertNull(menu.exitGroup);
		// With the dialog gone, the menu takes taps again.
		tap(menu.menuGroup, "son");
		assertTrue(MainGame.soundOn);

		key(Keys.ESCAPE);
		// press, not tap: yes ends the game loop, so settle could no longer poll it, and join
		// waits for the thread to finish instead.
		press(menu.exitGroup, "yes");
		app.join();
		assertFalse(app.alive());
	}

	@Test
	public void namesPanelTakesNamesAndStaysUsable() throws Exception {
		MenuScreen menu = menu();
		tap(menu.menuGroup, "Play");
		assertNotNull(menu.playerGroup);

		Input.TextInputListener box3 = askName(menu, 2, "Enter Player 3  Name", "P3");
		answer(box3, "bob");
		// The answer is stored with its first letter raised, shown on the panel and saved at once,
		// with no pause needed.
		assertEquals("Bob", MainGame.playerNames[2]);
		assertTrue(texts(menu.playerGroup).contains("Bob"));
		assertEquals("Bob", savedPreferences().getProperty("p2"));

		answer(askName(menu, 2, "Enter Player 3  Name", "Bob"), "abcdefghijklmnopqrst");
		// Long answers are cut to 12 characters.
		assertEquals("Abcdefghijkl", MainGame.playerNames[2]);

		// An empty answer keeps the name and frees the panel for the next tap.
		answer(askName(menu, 2, "Enter Player 3  Name", "Abcdefghijkl"), "");
		assertEquals("Abcdefghijkl", MainGame.playerNames[2]);
		assertFalse(menu.busy);
		final Input.TextInputListener box1 = askName(menu, 0, "Enter Player 1  Name", "P1");
		// Cancelling also gives the panel's children their taps back.
		run(() -> box1.canceled());
		assertEquals(Touchable.childrenOnly, menu.playerGroup.getTouchable());

		tap(menu.playerGroup, "close");
		assertNull(menu.playerGroup);
		assertFalse(menu.busy);
	}

	private Input.TextInputListener askName(MenuScreen menu, int box, String title, String text) throws Exception {
		tap(menu.playerGroup, "text" + box);
		ArgumentCaptor<Input.TextInputListener> listener = ArgumentCaptor.forClass(Input.TextInputListener.class);
		// The title numbers boxes from 1, and the text is the current name, so eq on it picks the
		// call for this tap; getValue gives the last listener captured, and the timeout allows for
		// the call arriving later on the game thread.
		verify(input, timeout(LIMIT_MS).atLeastOnce()).getTextInput(listener.capture(), eq(title), eq(text), eq(""));
		return listener.getValue();
	}

	private void answer(final Input.TextInputListener listener, final String text) throws Exception {
		run(() -> listener.input(text));
	}
}
