/*
 * Gives the game tests one harness. start builds the game with mocks and blocks until the menu is
 * up, onGame and run carry work onto the game loop thread and return its result, and tap, press
 * and key feed input the way a touch or a key would. tap and key then call settle, which polls
 * both stages until only endless repeat actions remain, so the checks after them see the finished
 * state. Failures inside posted work come back through the future and fail the test, and await
 * fails early if the game loop dies.
 */
package app.game;

import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.screen.GameCallback;
import app.screen.MainGame;

/**
 * Runs the real MainGame on libGDX's headless backend, a fresh one for each test, with a
 * Mockito GL20, Input, Net and GameCallback, and preferences under target/. Taps and keys go in
 * on the game thread; each then waits until the stages' actions are done.
 */
public abstract class HeadlessGameTest {
	/**
	 * One bound for every wait: posted work, polling, joining the loop thread and, in the
	 * subclasses, Mockito's verify timeout.
	 */
	static final long LIMIT_MS = 10000;
	static final String RATE_URL = "https://example.com/rate";
	static final File PREFS = new File("target/test-prefs");

	/**
	 * Each start builds these mocks and the captured processor again, so after restart they belong
	 * to the new game.
	 */
	protected GameCallback callback;
	protected Net net;
	protected Input input;
	protected InputProcessor processor;
	protected App app;

	/**
	 * Exposes the headless backend's loop thread, so tests can tell whether the game has ended and
	 * can wait for it to finish.
	 */
	static class App extends HeadlessApplication {
		App(ApplicationListener listener, HeadlessApplicationConfiguration config) {
			super(listener, config);
		}

		boolean alive() {
			return mainLoopThread.isAlive();
		}

		void join() throws InterruptedException {
			mainLoopThread.join(LIMIT_MS);
		}
	}

	@Before
	public void startFresh() throws Exception {
		// Deleting the saved file makes every test begin from default settings and names.
		File saved = new File(PREFS, "rmcs");
		saved.delete();
		start();
	}

	@After
	public void stop() throws Exception {
		// A test that ended the game itself, as the exit dialog's yes does, leaves nothing to
		// stop.
		if (app.alive()) {
			app.exit();
			// join waits at most LIMIT_MS, so a hung shutdown cannot block the run forever.
			app.join();
		}
	}

	/** Starts the game, as the program does, and waits for the menu. */
	protected void start() throws Exception {
		callback = mock(GameCallback.class);
		when(callback.getRateUrl()).thenReturn(RATE_URL);
		net = mock(Net.class);
		input = mock(Input.class);
		// The processor the game installs is kept, so key can send key events straight to it.
		doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
		GL20 gl = mock(GL20.class);
		// Shader creation needs nonzero handles and a passing status: each status query writes 1
		// into index 0 of the IntBuffer in argument 2, so shaders compile and link against the
		// mock GL.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> ok = call -> {
			((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		// Cleared so that the await below waits for the new game's instance, not for one left from
		// an earlier test.
		MainGame.instance = null;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The headless backend roots preference files at the user's home directory, so the path is
		// given relative to it, which puts the file under target/test-prefs.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(PREFS.getAbsoluteFile().toPath()) + "/";
		app = new App(new MainGame(callback) {
			@Override
			public void create() {
				// The headless application installs its own input and network before create runs
				// on the loop thread; replacing them here, ahead of super.create, makes the game
				// see the mocks.
				Gdx.input = input;
				Gdx.net = net;
				super.create();
			}
		}, config);
		// Ready means a MainGame instance exists and its screen is the menu; settle then lets the
		// menu's opening actions finish.
		await(() -> MainGame.instance != null && MainGame.instance.getScreen() instanceof MenuScreen);
		settle();
	}

	/** Ends the game as a closed window does (pause, then dispose) and starts it again. */
	protected void restart() throws Exception {
		stop();
		start();
	}

	protected <T> T onGame(Callable<T> task) throws Exception {
		// The task runs on the game loop; get rethrows any exception from it inside an
		// ExecutionException and gives up after LIMIT_MS with a TimeoutException, so a failed
		// assertion inside the task fails the test.
		FutureTask<T> future = new FutureTask<T>(task);
		app.postRunnable(future);
		return future.get(LIMIT_MS, TimeUnit.MILLISECONDS);
	}

	protected void run(final Runnable task) throws Exception {
		onGame(() -> {
			task.run();
			return null;
		});
	}

	protected void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + LIMIT_MS;
		// Polls every 20 ms, and fails once LIMIT_MS has passed or as soon as the loop thread is
		// gone, instead of waiting out the limit.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			if (!app.alive())
				fail("the game loop ended");
			Thread.sleep(20);
		}
	}

	/** Waits until no actor of either stage has an action left, endless blinking aside. */
	protected void settle() throws Exception {
		// Each poll reads the actors on the game thread and checks both the screen's stage and the
		// shared UI stage.
		await(() -> onGame(() -> !moving(stage().getRoot()) && !moving(MainGame.uiStage.getRoot())));
	}

	private static boolean moving(Actor actor) {
		// Any action counts as movement unless it is a RepeatAction set to repeat forever; after
		// the actor's own actions, the check goes down through every child.
		for (Action action : actor.getActions())
			if (!(action instanceof RepeatAction && ((RepeatAction) action).getCount() == RepeatAction.FOREVER))
				return true;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				if (moving(child))
					return true;
		return false;
	}

	protected Stage stage() {
		return MainGame.instance.screenStage;
	}

	protected Object screen() throws Exception {
		return onGame(() -> MainGame.instance.getScreen());
	}

	/** Taps the middle of the actor named so in the group, as a finger on the screen would. */
	protected void tap(Group group, String name) throws Exception {
		press(group, name);
		settle();
	}

	protected void tap(Actor actor) throws Exception {
		press(actor);
		settle();
	}

	/** A tap that does not wait for what follows. */
	protected void press(Group group, String name) throws Exception {
		final Actor actor = onGame(() -> group.findActor(name));
		if (actor == null)
			fail("no actor named " + name);
		press(actor);
	}

	protected void press(final Actor actor) throws Exception {
		run(() -> {
			// The actor's centre goes from its own coordinates to the stage and then to screen
			// coordinates, which touchDown and touchUp expect; both use pointer 0 and button 0,
			// and the int cast drops the fraction.
			Vector2 point = stage().stageToScreenCoordinates(
					actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			stage().touchDown((int) point.x, (int) point.y, 0, 0);
			stage().touchUp((int) point.x, (int) point.y, 0, 0);
		});
	}

	protected void key(final int keycode) throws Exception {
		// The key goes to the processor the game installed, not through the stage.
		run(() -> processor.keyDown(keycode));
		settle();
	}

	/** The texts of every label in the group, in drawing order. */
	protected List<String> texts(Group group) throws Exception {
		return onGame(() -> {
			List<String> texts = new ArrayList<String>();
			collect(group, texts);
			return texts;
		});
	}

	private static void collect(Actor actor, List<String> texts) {
		// Depth first, with a group's own label ahead of its children, which matches the drawing
		// order.
		if (actor instanceof Label)
			texts.add(((Label) actor).getText().toString());
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, texts);
	}

	/** The text of the label whose container stands at x, y in the group. */
	protected String textAt(Group group, float x, float y) throws Exception {
		return onGame(() -> {
			// Only direct children are searched, and only groups whose first child is a label; the
			// position must match within 0.01 on both axes, and null means there is no such cell.
			for (Actor child : group.getChildren())
				if (Math.abs(child.getX() - x) < 0.01f && Math.abs(child.getY() - y) < 0.01f && child instanceof Group
						&& ((Group) child).getChildren().first() instanceof Label)
					return ((Label) ((Group) child).getChildren().first()).getText().toString();
			return null;
		});
	}

	protected Properties savedPreferences() throws Exception {
		Properties saved = new Properties();
		// Reads the same file that startFresh deletes, as an XML properties file.
		try (InputStream in = new FileInputStream(new File(PREFS, "rmcs"))) {
			saved.loadFromXML(in);
		}
		return saved;
	}
}
