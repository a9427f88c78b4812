/*
 * Shows a loading screen that first loads the background and progress-bar textures in one blocking
 * call, so they can be drawn at once, and then queues the remaining textures. Each frame the asset
 * manager loads a little more, and its progress drives both the label text and the bar. When
 * loading reaches 100%, the shared stage fades out, the screen switches to MenuScreen with the
 * same stage and asset manager, and the stage fades back in. The overlay lives on the given stage
 * and the background on MainGame.uiStage, so both stages are acted and drawn each frame.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.SpriteActor;
import app.ui.WidgetFactory;
import app.screen.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class LoadingScreen extends InputAdapter implements Screen {

	private Stage stage;
	public Label loadingLabel;

	/**
	 * Loaded under MainGame.assetDir from show() once the bar is on screen; these make up most of
	 * the progress the bar reports.
	 */
	public static String[] textureNames = { "transparent.png",
			"dialog.png", "playbtn.png", "star.png", "0.png", "1.png", "2.png", "3.png", "4.png", "tick0.png", "tick1.png", "rect.png" };

	private boolean transitionStarted;
	boolean paused;

	private AssetManager assetManager;
	private InputMultiplexer inputMultiplexer;
	private Group overlayGroup;
	private Group backgroundGroup;

	private SpriteActor progressBar;
	float progress;

	public LoadingScreen(Stage stage, AssetManager assetManager) {
		this.stage = stage;
		this.assetManager = assetManager;

		overlayGroup = new Group();
		this.stage.addActor(overlayGroup);

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this.stage);
		// The stage comes first, so UI actors get input before this screen's own handlers.
		inputMultiplexer.addProcessor(this);
		
		backgroundGroup = new Group();
		MainGame.uiStage.addActor(backgroundGroup);
	}

	public static void loadTextures(String path, String[] textureNames, AssetManager assetManager) {
		for (int i = 0; i < textureNames.length; i++)
			assetManager.load(path + textureNames[i], Texture.class);
	}

	@Override
	public void hide() {
		// Blocks until any queued textures finish, so the next screen never sees half-loaded
		// assets, then removes this screen's actors.
		assetManager.finishLoading();
		dispose();
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		assetManager.load(MainGame.assetDir + "bg1.jpg", Texture.class);
		assetManager.load(MainGame.assetDir + "poutside.png", Texture.class);
		assetManager.load(MainGame.assetDir + "pinside.png", Texture.class);

		// These three textures are needed straight away to build the bar and background, so they
		// are loaded before anything is drawn.
		assetManager.finishLoading();
		assetManager.update();

		// Now that basic assets are loaded, immediately display background and progress bar

		WidgetFactory.addUniformImage(backgroundGroup, MainGame.assetDir + "bg1.jpg", 0, 0, 720, 1280, 1.f, true, Touchable.disabled, assetManager);
		WidgetFactory.addImage(overlayGroup, MainGame.assetDir + "pinside.png", 180, 384, 360, 57.6f, 1, 1, true, Touchable.disabled,
				assetManager);
		progressBar = new SpriteActor(overlayGroup, WidgetFactory.loadTexture(MainGame.assetDir + "poutside.png", assetManager),
				181.44f, 386.56f, 357.12f, 54.719997f);
		loadingLabel = WidgetFactory.addLabel(overlayGroup, "L", MainGame.fontMedium, Color.WHITE, 360, 550.4f, 14.4f, 36f, true, Touchable.disabled, false, 2);
		loadTextures(MainGame.assetDir, textureNames, assetManager);
	}

	@Override
	public void resize(int width, int height) {
	}

	public void dispose() {
		if (overlayGroup != null) {
			overlayGroup.clear();
			overlayGroup.remove();
		}
		if (backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// While paused, loading and actor animation stop, but the last frame is still drawn.
		if (!paused) {
			MainGame.uiStage.act();
			stage.act();
			assetManager.update();
		}

		MainGame.uiStage.draw();
		stage.draw();

		progress = assetManager.getProgress();

		if (loadingLabel != null) {
			// The label grows with progress in steps of ten percent, e.g. progress 0.45 gives 45,
			// which falls in the 40–50 band and shows "Load".
			if (progress * 100 < 10)
				loadingLabel.setText("L");
			else if (progress * 100 < 20)
				loadingLabel.setText("Lo");
			else if (progress * 100 < 30)
				loadingLabel.setText("Lo");
			else if (progress * 100 < 40)
				loadingLabel.setText("Loa");
			else if (progress * 100 < 50)
				loadingLabel.setText("Load");
			else if (progress * 100 < 60)
				loadingLabel.setText("Loadi");
			else if (progress * 100 < 70)
				loadingLabel.setText("Loadin");
			else if (progress * 100 < 80)
				loadingLabel.setText("Loading");
			else if (progress * 100 < 90)
				loadingLabel.setText("Loading.");
			else
				loadingLabel.setText("Loading...");
		}

		if (progressBar != null)
			progressBar.slideBy(progress * progressBar.getWidth(), progressBar.getY());

		// Progress stays at 1 on every later frame, so the flag keeps the fade-and-switch action
		// from being queued more than once.
		if (assetManager.getProgress() == 1.f && !transitionStarted) {
			transitionStarted = true;
			stage.addAction(Actions.sequence(Actions.fadeOut(.35f), Actions.run(new Runnable() {

				@Override
				public void run() {
					overlayGroup.clear();
					MainGame.instance.setScreen(new MenuScreen(stage, assetManager));
				}
			}), Actions.fadeIn(.35f)));
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning false leaves keys unhandled; with back-key catching on, the back key does not
		// close the app here.
		return false;
	}
}
