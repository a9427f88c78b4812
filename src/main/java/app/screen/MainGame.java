/*
 * Sets up the game's shared state as static fields (per-player arrays, grids, three sounds, five
 * fonts and two stages), then hands control to a loading screen. Sound, music, open count and four
 * player names are read from one preferences store on create and resume, and written on pause and
 * dispose. Other classes reach this state through the static fields and the instance set in
 * create, so fields assigned there are null until create has run.
 */
package app.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.game.LoadingScreen;
import app.ui.WidgetFactory;

import java.util.Random;

import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Game entry point: sets up shared stages, fonts, sounds and assets,
 * and persists sound, music, open count and player names in preferences.
 * */

public class MainGame extends Game {
	public Stage screenStage;
	public OrthographicCamera camera;
	public final AssetManager assets = new AssetManager();
	Preferences preferences;
	public static String assetDir = "raja/";
	public static Stage uiStage;
	public static String[] playerNames;
	public static int[] playerScores;
	public static int[][] moveHistory;
	public static int[][] pieceGrid;
	public static int[][] boardGrid;

	public static float unitScale = 2f;
	public static MainGame instance;
	public static boolean musicOn, soundOn;
	public static Random random;

	public static Sound tapSound;
	public static Sound failSound;
	public static Sound passSound;

	public static BitmapFont fontMedium;
	public static BitmapFont fontSmall;
	public static BitmapFont fontTiny;
	public static BitmapFont fontLarge;
	public static BitmapFont fontXSmall;

	public static int roundCount;
	public static int roundsPerGame = 15;
	public static int openCount, roundsPlayed;
	public String prefsName = "rmcs";

	public GameCallback listener;


	public MainGame(GameCallback callback) {
		listener = callback;
	}

	@Override
	public void resume() {
		super.resume();
		loadSettings();
	}

	@Override
	public void pause() {
		super.pause();
		saveSettings();
	}

	@Override
	public void resize(int width, int height) {
		screenStage.getViewport().update(width, height);
		// Centres the camera on the 720 by 1280 world that create gives the stage: 360 and 640 are
		// half of each side.
		screenStage.getCamera().position.x = 360f;
		screenStage.getCamera().position.y = 640f;
		screenStage.getCamera().update();
	}

	@Override
	public void dispose() {
		// Settings are saved before anything is disposed. saveSettings reads playerNames, so
		// create must have run first.
		saveSettings();
		super.dispose();
		screenStage.clear();
		screenStage.dispose();
		// The three sounds are made directly rather than through the asset manager, so they are
		// disposed here one by one.
		tapSound.dispose();
		failSound.dispose();
		passSound.dispose();
		assets.dispose();
	}

	@Override
	public void create() {

		// Both grids have 15 rows unless roundsPerGame was changed before create().
		pieceGrid = new int[roundsPerGame][4];
		boardGrid = new int[15][4];

		preferences = Gdx.app.getPreferences(prefsName);
		instance = this;
		random = new Random();

		// The array is allocated before loadSettings because that method fills the names only when
		// the array exists. A later resume refills the same array.
		playerNames = new String[4];
		loadSettings();
		// The callback is optional: with no listener, creation goes on unchanged.
		if(listener != null)
			listener.onGameCreated(false, true);

		playerScores = new int[4];
		moveHistory = new int[4][10];

		tapSound = Gdx.audio.newSound(Gdx.files.internal("sound/tap.ogg"));
		failSound = Gdx.audio.newSound(Gdx.files.internal("sound/fail.mp3"));
		passSound = Gdx.audio.newSound(Gdx.files.internal("sound/pass.ogg"));


		// Five separate font objects are made from the same file, each with its own scale, from
		// 2.16 down to 0.54.
		fontLarge = WidgetFactory.loadFont(assetDir+"sfont.fnt", 2.16f );
		fontMedium = WidgetFactory.loadFont(assetDir+"sfont.fnt", 1.26f );
		fontSmall = WidgetFactory.loadFont(assetDir+"sfont.fnt", 0.9f );
		fontTiny =  WidgetFactory.loadFont(assetDir+"sfont.fnt",  0.72f );
		fontXSmall = WidgetFactory.loadFont(assetDir+"sfont.fnt",  0.54f );

		// StretchViewport keeps a fixed 720 by 1280 world and stretches it to fill the window when
		// the aspect ratio differs.
		screenStage = new Stage(new StretchViewport(720f, 1280f));
		screenStage.getViewport().update(720, 1280);
		screenStage.getCamera().update();

		// uiStage keeps its default viewport but gets its own camera, centred at 360, 640, so
		// world coordinates start at the bottom-left corner.
		uiStage = new Stage();
		camera = new OrthographicCamera(720f, 1280f);
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		camera.update();
		uiStage.getViewport().setCamera(camera);
		setScreen(new LoadingScreen(screenStage, assets));
	}

	@Override
	public void render() {
		super.render();
	}

	/***
	 * Load persistent settings using libGDX's Preferences library.
	 */
	public void loadSettings() {
		Preferences prefs = Gdx.app.getPreferences(prefsName);
		if (prefs != null) {
			// Missing keys fall back to defaults: sound and music off, open count zero, and names
			// P1 to P4.
			soundOn = prefs.getBoolean("sound", false);
			musicOn = prefs.getBoolean("music", false);
			openCount = prefs.getInteger("open", 0);

			if(playerNames != null){
				playerNames[0] = prefs.getString("p0", "P1");
				playerNames[1] = prefs.getString("p1", "P2");
				playerNames[2] = prefs.getString("p2", "P3");
				playerNames[3] = prefs.getString("p3", "P4");
			}
		}
	}

	/***
	 * Save persistent settings using libGDX's Preferences library.
	 */
	public void saveSettings() {
		// The put calls only stage the values, and nothing is written until the flush at the end.
		Preferences prefs = Gdx.app.getPreferences(prefsName);
		prefs.putBoolean("sound", soundOn);
		prefs.putBoolean("music", musicOn);
		prefs.putInteger("open", openCount);

		prefs.putString("p0", playerNames[0]);
		prefs.putString("p1", playerNames[1]);
		prefs.putString("p2", playerNames[2]);
		prefs.putString("p3", playerNames[3]);
		prefs.flush();
	}

}
