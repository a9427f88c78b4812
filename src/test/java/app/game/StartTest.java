/*
 * Checks what the game does from launch: it loads every texture and sets the default names, saves
 * settings to preferences on pause and on a closed window, and reads them back on resume and on
 * the next start. A last test drives the loading screen by hand and checks that its label grows
 * with asset progress.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import java.util.Properties;

import org.junit.Test;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import app.screen.MainGame;

public class StartTest extends HeadlessGameTest {

	@Test
	public void startReachesTheMenuWithEveryTextureAndDefaultNames() throws Exception {
		assertTrue(screen() instanceof MenuScreen);
		for (String name : LoadingScreen.textureNames)
			assertTrue(name, MainGame.instance.assets.isLoaded(MainGame.assetDir + name, Texture.class));
		assertArrayEquals(new String[] { "P1", "P2", "P3", "P4" }, MainGame.playerNames);
	}

	@Test
	public void settingsAreSavedOnPauseAndDisposeAndReadBackOnResumeAndStart() throws Exception {
		run(() -> {
			MainGame.soundOn = true;
			MainGame.musicOn = true;
			MainGame.openCount = 3;
			MainGame.playerNames[1] = "Ann";
			// pause writes sound, music, the open count and each name under p plus its index.
			MainGame.instance.pause();
		});
		Properties saved = savedPreferences();
		assertEquals("true", saved.getProperty("sound"));
		assertEquals("true", saved.getProperty("music"));
		assertEquals("3", saved.getProperty("open"));
		assertEquals("Ann", saved.getProperty("p1"));

		run(() -> {
			MainGame.soundOn = false;
			MainGame.playerNames[1] = "Zed";
			// resume reads the saved file back over the changed fields.
			MainGame.instance.resume();
		});
		assertTrue(MainGame.soundOn);
		assertEquals("Ann", MainGame.playerNames[1]);

		run(() -> {
			MainGame.openCount = 5;
			MainGame.playerNames[2] = "Cy";
		});
		// Nothing is saved by hand here; stop's exit pauses and disposes the game, and that save
		// is what the next start reads.
		restart();
		assertTrue(MainGame.soundOn && MainGame.musicOn);
		assertEquals(5, MainGame.openCount);
		assertArrayEquals(new String[] { "P1", "Ann", "Cy", "P4" }, MainGame.playerNames);
	}

	@Test
	public void loadingLabelStepsWithProgress() throws Exception {
		// A spy of the real manager, so that getProgress can be forced; doReturn sets it without
		// calling the real method.
		final AssetManager assets = spy(MainGame.instance.assets);
		final LoadingScreen loading = onGame(() -> {
			// A separate loading screen on the current stage, driven by calling render by hand.
			LoadingScreen screen = new LoadingScreen(stage(), assets);
			screen.show();
			return screen;
		});
		float[] progress = { 0f, 0.1f, 0.25f, 0.45f, 0.5f, 0.79f, 0.8f, 0.95f };
		// The label grows one letter, then one dot, as progress rises; 0.1 and 0.25 both show Lo,
		// while 0.79 and 0.8 differ by the first dot.
		String[] label = { "L", "Lo", "Lo", "Load", "Loadi", "Loading", "Loading.", "Loading..." };
		for (int i = 0; i < progress.length; i++) {
			doReturn(progress[i]).when(assets).getProgress();
			assertEquals(label[i], onGame(() -> {
				loading.render(0);
				return loading.loadingLabel.getText().toString();
			}));
		}
		run(() -> loading.dispose());
	}
}
