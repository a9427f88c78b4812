/*
 * Builds and runs the main menu screen with scene2d actors. show() puts a background on the shared
 * UI stage and the menu buttons on this screen's stage, and one touch listener per group
 * dispatches each tap by actor name after a short press animation. Two panels, an exit dialog and
 * a player-name panel, are built only when opened and slide in. On closing they remove themselves
 * and null their field, so the next open rebuilds them. The busy flag and each group's Touchable
 * state are set together to block new taps while a panel or animation is running, and render
 * advances both stages only while not paused.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.screen.MainGame;
import app.ui.WidgetFactory;

import static com.badlogic.gdx.math.Interpolation.pow2Out;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Extends InputAdapter so it can sit ahead of the stage in the InputMultiplexer set up in show()
 * and receive key events first.
 */
public class MenuScreen extends InputAdapter implements Screen {

    /** the current stage */
    public Stage stage;
    
    /**
     * Handed to every WidgetFactory call that loads an image, and to the GameScreen created when
     * start is tapped.
     */
    public AssetManager assets;
    
    /**
     * exitGroup and playerGroup are null whenever their panel is closed, and that null check is
     * how showExitDialog and showPlayerNames decide whether to build it.
     */
    Group menuGroup,exitGroup,playerGroup;
    /**
     * paused gates stage.act in render. busy is set from a tap until the resulting action
     * finishes, and keyDown ignores back or escape while it is set.
     */
    boolean paused, busy;
    /**
     * Holds one image per player slot, indices 0 to 3. Each image keeps its label container as
     * user object so a text listener can update the shown name.
     */
    Image[] nameBoxes;
    /**
     * Created in showPlayerNames with the same indices as nameBoxes, and passed to
     * Gdx.input.getTextInput when a box is tapped.
     */
    private Input.TextInputListener[] nameListeners;
    /**
     * Lives on MainGame.uiStage rather than stage, so render draws it beneath the menu.
     */
    private Group backgroundGroup;
    
    /**
     * Only empty groups are attached here; their content is added in show().
     */
    public MenuScreen(Stage stage, AssetManager assets) {
	this.stage = stage;
	this.assets = assets;
	menuGroup = new Group();
	this.stage.addActor(menuGroup);
	backgroundGroup = new Group();
	MainGame.uiStage.addActor(backgroundGroup);
    }

    @Override
    public void hide() {
	// onHide runs before dispose, so an override still sees the groups in place; dispose then
	// detaches all four groups.
	onHide();
	busy = false;
	dispose();
    }

    /**
     * Empty hook called from hide before the groups are disposed.
     */
    public void onHide() {
    }

    public void showExitDialog() {
	// Does nothing if the dialog already exists, so repeated back presses or exit taps do not
	// stack dialogs.
	if (exitGroup == null) {
	    exitGroup = new Group();
	    this.stage.addActor(exitGroup);
	    // Both groups stay untouchable during the slide-in; the run action at the end of it
	    // enables exitGroup with childrenOnly.
	    menuGroup.setTouchable(Touchable.disabled);
	    exitGroup.setTouchable(Touchable.disabled);
	    // Starts one screen width to the left; the moveTo(0, 0) below slides it into view.
	    exitGroup.setPosition(-720 * MainGame.unitScale, 0);
	    busy = true;
	    // Backdrop twice the screen size in each axis, offset by minus one screen, so it covers
	    // the view wherever the group is. It is hidden until the slide-in ends and hidden again on
	    // any choice.
	    final Image background = WidgetFactory.addNamedImage(exitGroup, MainGame.assetDir + "transparent.png", -720 * MainGame.unitScale,
		    -1280 * MainGame.unitScale, 2 * MainGame.unitScale * 720, 2 * MainGame.unitScale * 1280, 1f, false, Touchable.enabled, null,
		    assets);
	    WidgetFactory.addNamedTintedImage(exitGroup, MainGame.assetDir + "dialog.png", Color.GRAY, 36f,
		    512f, 18 * 36f, 8 * 36f, 1f, true, Touchable.disabled, null, assets);
	    WidgetFactory.addSquareLabel(exitGroup, " Do You Want To Exit ?".toUpperCase(), MainGame.fontMedium, Color.WHITE,
		    331.2f, 819.19995f, 36f, 1, true,
		    Touchable.disabled);
	    // Each name is the key the touch listener compares case-insensitively.
	    final String imageNames[] = new String[] { "yes", "Rate", "No" };
	    for (byte num = 0; num < 3; num++) {
		// x = num * 234 + 72, which gives 72, 306 and 540 for the three buttons.
		Actor temp = WidgetFactory.addNamedUniformImage(exitGroup, MainGame.assetDir + "playbtn.png", num * 233.99998f
			+ 72f, 550.4f, 108.00001f,
			57.6f, 1, true, Touchable.enabled, assets, imageNames[num]);
		// The label container becomes the button's user object so the tap handler can animate it
		// with the button.
		temp.setUserObject(WidgetFactory.addWrappedLabelInContainer(exitGroup, imageNames[num].toUpperCase(),
			MainGame.fontSmall, Color.WHITE, temp.getX() + 0.34f * temp.getWidth(), temp.getY() + 1.55f
				* temp.getHeight(), 36f, true, Touchable.disabled, false,
			2, ""));

	    }

	    exitGroup.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    // Only the first pointer is handled; other fingers fall through.
		    if (pointer == 0) {
			final Actor hitActor = exitGroup.hit(x, y, true);
			// Unnamed actors such as the backdrop or dialog frame make taps there do nothing.
			if (hitActor == null || hitActor.getName() == null) {
			    return false;
			}
			// Disabled before the animation so a choice is acted on once; the closing path removes
			// the group rather than re-enabling it.
			exitGroup.setTouchable(Touchable.disabled);
			if (!MainGame.soundOn)
			    MainGame.tapSound.play();
			// The cast expects every named actor in this group to hold a Container or null as user
			// object.
			Container tempTap = (Container) hitActor.getUserObject();
			if (tempTap != null) {
			    tempTap.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1,
				    0.1f)));
			}
			// Press feedback shrinks to 95% over 0.1 s and returns over 0.1 s, and only then does
			// the run action act on the choice.
			hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
				Actions.run(new Runnable() {
				    @Override
				    public void run() {
					background.setVisible(false);
					// Dims both stages to a quarter opacity before Gdx.app.exit runs, as the last step
					// of the sequence.
					if ("yes".equalsIgnoreCase(hitActor.getName())) {
					    MainGame.uiStage.addAction(Actions.alpha(0.25f));
					    stage.addAction(Actions.sequence(Actions.alpha(0.25f), Actions.run(new Runnable() {
						@Override
						public void run() {
						    Gdx.app.exit();
						}
					    })));

					} else {
					    background.setVisible(false);
					    if ("rate".equalsIgnoreCase(hitActor.getName())
						    && MainGame.instance != null && MainGame.instance.listener != null)
						Gdx.net.openURI(MainGame.instance.listener.getRateUrl());
					    // Slides back out, then removes and clears the group and nulls the field
					    // so the next showExitDialog rebuilds it, and hands taps back to the menu.
					    exitGroup.addAction(Actions.sequence(Actions.moveTo(-720, 0,
						    0.51f, pow2Out), Actions.run(new Runnable() {
						public void run() {
						    if (exitGroup != null) {
							exitGroup.remove();
							exitGroup.clear();
							exitGroup = null;
						    }
						    menuGroup.setTouchable(Touchable.childrenOnly);
						    busy = false;
						}
					    })));
					}
				    }
				})));

		    }
		    // Returning false leaves the touch unclaimed, so this listener gets no touchUp or drag
		    // for it.
		    return false;
		}
	    });
	    // The dialog slides in over 0.51 s with pow2Out easing; only on arrival is the backdrop
	    // shown and the buttons made touchable.
	    exitGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.51f, pow2Out), Actions.run(new Runnable() {
		@Override
		public void run() {
		    background.setVisible(true);
		    exitGroup.setTouchable(Touchable.childrenOnly);
		}
	    })));
	}
    }

    public void showPlayerNames() {
	// Builds the four-name panel once, starting one screen height below and sliding up; calls
	// while it is open do nothing.
	if (playerGroup == null) {
	    busy = true;
	    playerGroup = new Group();
	    this.stage.addActor(playerGroup);
	    playerGroup.setPosition(0, -1280 * MainGame.unitScale);
	    final Image overlay = WidgetFactory.addNamedImage(playerGroup, MainGame.assetDir + "transparent.png", -720
			* MainGame.unitScale, -1280 * MainGame.unitScale, 2 * MainGame.unitScale * 720, 2 * MainGame.unitScale * 1280, 1f, false,
		    Touchable.enabled, null, assets);
	    WidgetFactory.addNamedTintedImage(playerGroup, MainGame.assetDir + "bg1.jpg", Color.WHITE, 7.2f,
		    320f, 705.60004f, 720f, 1f, true, Touchable.disabled,
		    null, assets);
	    final Actor startButton = WidgetFactory.addNamedUniformImage(playerGroup, MainGame.assetDir + "playbtn.png",
		    270f, 339.19998f, 180f, 72f, 1,
		    true, Touchable.enabled, assets, "start");

	    startButton.setUserObject(WidgetFactory.addWrappedLabelInContainer(playerGroup, "START", MainGame.fontMedium,
		    Color.WHITE, startButton.getX() + 0.4f * startButton.getWidth(), startButton.getY() + 1.75f
			    * startButton.getHeight(), 36f, true, Touchable.disabled, false,
		    2, ""));
	    Actor temp = WidgetFactory.addNamedUniformImage(playerGroup, MainGame.assetDir + "playbtn.png", 630f,
		    1011.2f, 90f, 72f, 1, true,
		    Touchable.enabled, assets, "close");

	    temp.setUserObject(WidgetFactory.addWrappedLabelInContainer(playerGroup, "X", MainGame.fontMedium, Color.WHITE,
		    temp.getX() + 0.23f * temp.getWidth(), temp.getY() + 1.75f * temp.getHeight(), 36f, true,
		    Touchable.disabled, false, 2, ""));

	    // Rows are 144 units apart: label y = 1024 - 144 * num and box y = 928 - 144 * num, so
	    // player 4's box sits at 496.
	    nameBoxes = new Image[4];
	    nameListeners = new Input.TextInputListener[4];
	    for (byte num = 0; num < 4; num++) {
		WidgetFactory.addSquareLabel(playerGroup, "Enter Player " + (num + 1) + "  Name", MainGame.fontSmall,
			Color.WHITE, 158.4f, 1024f - num * 144f, 36f, 1, true,
			Touchable.disabled);
		nameBoxes[num] = WidgetFactory.addNamedImage(playerGroup, MainGame.assetDir + "playbtn.png", 381.59998f,
			928f - num * 144f, 288f, 64.8f, 1, true, Touchable.enabled, "text" + num, assets);
		// Each box label starts with the stored name from MainGame.playerNames.
		nameBoxes[num].setUserObject(WidgetFactory.addWrappedLabelInContainer(playerGroup, MainGame.playerNames[num],
			MainGame.fontTiny, Color.WHITE, nameBoxes[num].getX() + 0.42f * nameBoxes[num].getWidth(), nameBoxes[num]
				.getY() + 1.1f * nameBoxes[num].getHeight(), 36f, true, Touchable.disabled, false,
			2, ""));
		// Copied into a final local so each anonymous listener captures its own slot index.
		final byte index = num;
		nameListeners[num] = new Input.TextInputListener() {
		    @Override
		    public void input(String text) {
			// Empty input leaves the stored name unchanged and puts the old name back on the
			// label. Both paths clear busy and re-enable the group.
			if (text.length() > 0) {
			    // Longer names are cut to their first 12 characters.
			    if (text.length() > 12) {
				text = String.copyValueOf(text.toCharArray(), 0, 12);
			    }
			    // Capitalises the first character only, so "abc" becomes "Abc".
			    String temp = "" + text.toCharArray()[0];
			    temp = temp.toUpperCase() + String.copyValueOf(text.toCharArray(), 1, text.length() - 1);
			    System.out.println(" char value " + temp);
			    Container temp2 = (Container) nameBoxes[index].getUserObject();
			    if (temp2 != null)
				((Label) temp2.getActor()).setText(temp);
			    // The name is saved through saveSettings as soon as it is accepted.
			    MainGame.playerNames[index] = temp;
			    MainGame.instance.saveSettings();
			    busy = false;
			    // Input on the name panel is re-enabled only after the dialog returns text or
			    // reports canceled, so no second tap can open another prompt meanwhile.
			    playerGroup.setTouchable(Touchable.childrenOnly);
			} else {
			    Container temp2 = (Container) nameBoxes[index].getUserObject();
			    if (temp2 != null)
				((Label) temp2.getActor()).setText(MainGame.playerNames[index]);
			    busy = false;
			    playerGroup.setTouchable(Touchable.childrenOnly);
			}
		    }

		    @Override
		    public void canceled() {
			busy = false;
			playerGroup.setTouchable(Touchable.childrenOnly);
		    }
		};
	    }

	    playerGroup.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    if (pointer == 0) {
			final Actor hitActor = playerGroup.hit(x, y, true);
			if (hitActor == null || hitActor.getName() == null) {
			    return false;
			}
			if (!MainGame.soundOn)
			    MainGame.tapSound.play();
			// The text listener and the close path both clear these again once their work is done.
			busy = true;
			playerGroup.setTouchable(Touchable.disabled);
			Container tempTap = (Container) hitActor.getUserObject();
			if (tempTap != null) {
			    tempTap.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1,
				    0.1f)));
			}
			hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
				Actions.run(new Runnable() {
				    @Override
				    public void run() {
					// Hides the overlay and zeroes every boardGrid cell, then fades both stages
					// out over 0.35 s. On stage, the screen swap runs between fade-out and
					// fade-in.
					if ("start".equalsIgnoreCase(hitActor.getName())) {
					    overlay.setVisible(false);
					    // clear the board before a new game
					    for (byte a = 0; a < MainGame.boardGrid.length; a++)
						for (byte b = 0; b < MainGame.boardGrid[a].length; b++)
						    MainGame.boardGrid[a][b] = 0;
					    MainGame.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
					    stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {

						@Override
						public void run() {
						    MainGame.instance.setScreen(new GameScreen(stage, assets));
						}
					    }), Actions.fadeIn(0.35f)));

					} else if (hitActor.getName().startsWith("text")) {
					    if ("text0".equalsIgnoreCase(hitActor.getName())) {
						// Box names text0 to text3 map to the listener at the same index, and the
						// current name prefills the dialog.
						Gdx.input.getTextInput(getNameListeners(MenuScreen.this)[0], "Enter Player 1  Name",
							MainGame.playerNames[0], "");
					    } else if ("text1".equalsIgnoreCase(hitActor.getName())) {
						Gdx.input.getTextInput(getNameListeners(MenuScreen.this)[1], "Enter Player 2  Name",
							MainGame.playerNames[1], "");
					    } else if ("text2".equalsIgnoreCase(hitActor.getName())) {
						Gdx.input.getTextInput(getNameListeners(MenuScreen.this)[2], "Enter Player 3  Name",
							MainGame.playerNames[2], "");
					    } else if ("text3".equalsIgnoreCase(hitActor.getName())) {
						Gdx.input.getTextInput(getNameListeners(MenuScreen.this)[3], "Enter Player 4  Name",
							MainGame.playerNames[3], "");
					    }
					} else if ("close".equalsIgnoreCase(hitActor.getName())) {
					    overlay.setVisible(false);
					    // 40 * 32 = 1280, so the panel slides one screen height upward and off the
					    // top rather than back down the way it came.
					    playerGroup.addAction(Actions.sequence(Actions.moveTo(0, 40 * 32 * MainGame.unitScale, 0.51f,
						    pow2Out), Actions.run(new Runnable() {

						@Override
						public void run() {
						    if (playerGroup != null) {
							playerGroup.remove();
							playerGroup.clear();
							playerGroup = null;
						    }
						    menuGroup.setTouchable(Touchable.childrenOnly);
						    busy = false;
						}
					    })));
					}
				    }
				})));

		    }
		    return false;
		}
	    });
	    playerGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.51f, pow2Out), Actions.run(new Runnable() {

		@Override
		public void run() {
		    overlay.setVisible(true);
		    playerGroup.setTouchable(Touchable.childrenOnly);
		}
	    })));

	}
    }

    /**
     * Static accessor the inner listener uses to reach the private array through the enclosing
     * instance.
     */
    static Input.TextInputListener[] getNameListeners(MenuScreen menuScreen) {
	return menuScreen.nameListeners;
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
	// Each show resets roundsPlayed here and every playerScores entry below.
	MainGame.roundsPlayed = 0;
	if (MainGame.instance.listener != null)
	    MainGame.instance.listener.update(false, true);
	// Content is added on each show, not in the constructor.
	WidgetFactory.addImage(backgroundGroup, MainGame.assetDir + "bg1.jpg", 0, 0, 720, 1280, 1f, 1f, true, Touchable.disabled, assets);
	WidgetFactory.addWrappedLabelInContainer(menuGroup, "Raja Mantri".toUpperCase(), MainGame.fontLarge, Color.WHITE, 270f,
		1344f, 36f, true, Touchable.disabled, false, 2, "");
	WidgetFactory.addWrappedLabelInContainer(menuGroup, "Chor Sipahi".toUpperCase(), MainGame.fontLarge, Color.WHITE, 396f,
		1216f, 36f, true, Touchable.disabled, false, 2, "");
	final String[] names = { "Play", "Sound", "Rate", "Exit" };
	for (byte a = 0; a < 4; a++) {
	    // Buttons sit at y = 768 - 180 * a: Play 768, Sound 588, Rate 408, Exit 228. The sound
	    // button's name holds its toggle state while its label stays SOUND.
	    final Actor temp = WidgetFactory.addNamedUniformImage(menuGroup, MainGame.assetDir + "playbtn.png", 252f,
		    768f - a * 180f, 216.00002f,
		    93.6f, 1, true, Touchable.enabled, assets,
		    a == 1 ? ((MainGame.soundOn) ? "soff" : "son") : names[a]);
	    temp.setUserObject(WidgetFactory.addWrappedLabelInContainer(menuGroup, names[a].toUpperCase(),
		    MainGame.fontMedium, Color.WHITE, temp.getX() + 0.41f * temp.getWidth(), temp.getY() + 1.45f
			    * temp.getHeight(), 36f, true, Touchable.disabled, false,
		    2, ""));
	    // Dark gray marks the sound button while it is named soff; a tap swaps the name and tint
	    // together.
	    if (a == 1 && MainGame.soundOn) {
		temp.setColor(Color.DARK_GRAY);
		((Container) temp.getUserObject()).getActor().setColor(Color.DARK_GRAY);
	    }
	}
	// reset the scores for a new session
	for (byte i = 0; i < MainGame.playerScores.length; i++)
	    MainGame.playerScores[i] = 0;
	menuGroup.addListener(new InputListener() {
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer == 0) {
		    final Actor hitActor = menuGroup.hit(x, y, true);
		    if (hitActor == null || hitActor.getName() == null) {
			return false;
		    }
		    // Branches that keep the menu on screen re-enable it. Play and exit leave it disabled
		    // until their panel closes.
		    busy = true;
		    menuGroup.setTouchable(Touchable.disabled);
		    if (!MainGame.soundOn)
			MainGame.tapSound.play();
		    if (MainGame.instance.listener != null)
			MainGame.instance.listener.update(false, true);
		    System.out.println(" touch down common group actor " + hitActor.getName());
		    final Container temp = (Container) hitActor.getUserObject();
		    if (temp != null) {
			temp.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
		    }
		    hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
			    Actions.run(new Runnable() {
				@Override
				public void run() {
				    if ("play".equalsIgnoreCase(hitActor.getName())) {
					showPlayerNames();
				    } else if ("rate".equalsIgnoreCase(hitActor.getName())) {
					if (MainGame.instance.listener != null)
					    Gdx.net.openURI(MainGame.instance.listener.getRateUrl());
					menuGroup.setTouchable(Touchable.enabled);
					busy = false;
				    } else if ("exit".equalsIgnoreCase(hitActor.getName())) {
					showExitDialog();
				    } else if ("reset".equals(hitActor.getName())) {
					MainGame.roundCount = 0;
					MainGame.openCount = 0;
					MainGame.instance.saveSettings();
					menuGroup.setTouchable(Touchable.enabled);
					busy = false;
				    } else if ("soff".equalsIgnoreCase(hitActor.getName())) {
					hitActor.setName("son");
					MainGame.soundOn = false;
					hitActor.setColor(Color.WHITE);
					temp.getActor().setColor(Color.WHITE);
					menuGroup.setTouchable(Touchable.enabled);
					busy = false;
				    } else if ("son".equalsIgnoreCase(hitActor.getName())) {
					hitActor.setName("soff");
					MainGame.soundOn = true;
					hitActor.setColor(Color.DARK_GRAY);
					temp.getActor().setColor(Color.DARK_GRAY);
					menuGroup.setTouchable(Touchable.enabled);
					busy = false;
				    }
				}
			    })));
		}
		return false;
	    }
	});
	// Registers an InputMultiplexer with this screen and stage, then passes true to setCatchBackKey, in that order.
	Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
	Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Each group is cleared of children, actions and listeners, detached and nulled; the null
     * checks make repeated calls harmless.
     */
    public void dispose() {
	if (menuGroup != null) {
	    menuGroup.clear();
	    menuGroup.remove();
	    menuGroup = null;
	}
	if (exitGroup != null) {
	    exitGroup.clear();
	    exitGroup.remove();
	    exitGroup = null;
	}
	if (backgroundGroup != null) {
	    backgroundGroup.clear();
	    backgroundGroup.remove();
	    backgroundGroup = null;
	}
	if (playerGroup != null) {
	    playerGroup.clear();
	    playerGroup.remove();
	    playerGroup = null;
	}

    }

    @Override
    public void render(float delta) {
	// Clears to opaque black each frame. act is skipped while paused but both stages still draw,
	// uiStage first so the background stays underneath.
	Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	if (!paused) {
	    MainGame.uiStage.act();
	    stage.act();
	}
	MainGame.uiStage.draw();
	stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
	// back key or escape
	if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !busy) {
	    // Set before opening the dialog so further back presses are ignored; returning false lets
	    // the stage in the multiplexer see the key too.
	    busy = true;
	    System.out.println(" back has been pressed ");
	    showExitDialog();
	}
	return false;
    }
}
