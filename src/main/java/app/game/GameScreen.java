/*
 * Runs one round of a four-player guessing game on a 2 x 2 board, plus the dialogs around it, as
 * scene2d groups on the shared stage, with the background on uiStage. The constructor creates the
 * lasting groups, show() fills them and calls setupRound(), and the one tap each round allows
 * scores every player into the static playerScores and boardGrid. After that tap the screen either
 * replaces itself with a new GameScreen or, once roundsPerGame rounds are done, opens the end
 * dialog. The quit dialog, score board and end dialog each slide in as their own group, disable
 * the groups beneath and set busy, so keyDown will not open another dialog on top. Game progress
 * lives in MainGame's statics and in this class's static rows, columns and thiefMap, so it
 * survives the screen being rebuilt each round.
 */
package app.game;

import static com.badlogic.gdx.math.Interpolation.pow2In;
import static com.badlogic.gdx.math.Interpolation.pow2Out;
import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
import static app.screen.MainGame.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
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
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.Piece;
import app.ui.WidgetFactory;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Extends InputAdapter so it can sit first in the InputMultiplexer set up in show() and see back
 * and escape presses before the stage does.
 */
public class GameScreen extends InputAdapter implements Screen
{

	
	/**
	 * The stage and asset manager are handed on to every screen this one opens, so all those
	 * screens draw into the same stage.
	 */
	public Stage stage;
	public AssetManager assets;
	/**
	 * mainGroup holds the header (tick images, round label, score labels, hint), boardGroup the
	 * round's tiles and menuGroup the score and back buttons. endGroup, quitGroup and scoreGroup
	 * stay null unless their dialog is open, and each show method uses that null check to refuse a
	 * second copy.
	 */
	Group mainGroup,endGroup,boardGroup,quitGroup,menuGroup,scoreGroup;
	private Group backgroundGroup;
	private Container roundLabel;
	private Container[] nameLabels;
	private Container hintLabel;
	private Image tick0Image;
	private Image tick1Image;
	/**
	 * paused stops actions from advancing in render(). busy is true while a dialog is open or a
	 * menu tap is being handled, and while it is set keyDown ignores the back key.
	 */
	boolean paused,busy;
	/**
	 * Holds the values 0 to 3 in shuffled order, so each board cell gets a different rank.
	 */
	private ArrayList<Byte> tileValues=new ArrayList<Byte>();
	
	/**
	 * Only creates the empty groups; show() adds their contents. The order of adding fixes draw
	 * and hit order on the stage: menuGroup lies above boardGroup, which lies above mainGroup, and
	 * dialogs added later sit above all three. backgroundGroup goes on uiStage, which render()
	 * draws first.
	 */
	public GameScreen(Stage stage, AssetManager assets)
	{
		super();
		this.stage = stage;
		this.assets = assets;
		mainGroup = new Group();
		stage.addActor(mainGroup);
		
		boardGroup = new Group();
		stage.addActor(boardGroup);
		
		backgroundGroup = new Group();
		uiStage.addActor(backgroundGroup);
		
		menuGroup=new Group();
		stage.addActor(menuGroup);
	}
	
	
	
	/**
	 * Runs when another screen replaces this one. It resets busy and strips every group from the
	 * stages, so the next screen, which shares the stage, starts without leftovers.
	 */
	@Override
	public void hide()
	{
		onExit();
		busy=false;
		dispose();
	}

	
	/**
	 * Hook that hide() runs first; it does nothing here.
	 */
	public void onExit()
	{
	}
	
	/**
	 * Builds a dialog with Yes, a sound toggle and No, slides it in from the left, and blocks
	 * mainGroup and menuGroup until it closes. The group starts untouchable with its overlay
	 * hidden, and both are switched on only when the slide-in ends, so taps during the animation
	 * do nothing.
	 */
	public void  showQuitDialog()
	{
		if(quitGroup!=null){return;};
		quitGroup=new Group();
		stage.addActor(quitGroup);
		mainGroup.setTouchable(Touchable.disabled);
		quitGroup.setTouchable(Touchable.disabled);
		menuGroup.setTouchable(Touchable.disabled);
		// Starts one screen width to the left; the action at the end of this method slides it to x
		// 0.
		quitGroup.setPosition(-720*unitScale,0);
		busy=true;
		
		// Overlay spanning twice the screen in each direction from the group origin. It is made
		// visible, and so can be hit, only when the slide-in finishes.
		final Image overlay=WidgetFactory.addNamedImage(quitGroup,assetDir+"transparent.png",-720*unitScale, -1280 * unitScale, 2 * 720 * unitScale, 2 * 1280 * unitScale, 1f,false,enabled,null,assets);
		
		WidgetFactory.addNamedTintedImage(quitGroup,assetDir+"dialog.png",Color.GRAY, 36f, 512, 72*9f, 72*4, 1f, true, disabled,null,assets);
		WidgetFactory.addSquareLabel(quitGroup,"End Current Game", fontMedium,Color.WHITE, 331.2f, 806.4f, 72/2, Align.center, true,disabled);
		
		// Each button's actor name drives the listener. Yes and No use their labels as names,
		// while the middle button is named for the action it will take: soff while soundOn is set,
		// son otherwise.
		String[] buttons={"Yes","Sound","No"};
		for(byte i=0;i<buttons.length;i++)
		{
			final Actor button;
			String name;
			if(i==1)
			{
				if(soundOn)
				{
					name="soff";
				}
				else
				{
					name="son";
				}
			}
			else
			{
				name=buttons[i];
			}
			// Buttons are spaced about 234 units apart, so x is 72, 306 and 540 for i equal to 0,
			// 1 and 2.
			button=WidgetFactory.addNamedUniformImage(quitGroup,assetDir+"playbtn.png", 72+i*233.99998f, 72*8, 108.00001f, 57.6f, 1f, true, enabled,assets,name);
			// The label container becomes the button's user object, so the listener can
			// press-animate and recolour the text together with the button.
			final Container label=WidgetFactory.addWrappedLabelInContainer(quitGroup,buttons[i],fontSmall, Color.WHITE, button.getX()+button.getWidth()*0.34f, button.getY()+button.getHeight()*1.55f, 72/2, true,disabled,false,2,"");
			button.setUserObject(label);
			// Dark grey marks the sound button while soundOn is set; the sounds in this class play
			// only when soundOn is false.
			if(i==1&&soundOn)
			{	
				button.setColor(Color.DARK_GRAY);
				label.getActor().setColor(Color.DARK_GRAY);
			}
			
		}
		quitGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, final float x, final float y, int pointer,int button)
			{
				// Only the first pointer counts, and only hits on named actors act. The group is
				// made untouchable at once, so a second tap cannot start another action before
				// this one completes.
				if(pointer==0)
				{
					Actor target = quitGroup.hit(x, y, true);
					if (target != null&&target.getName()!=null)
					{
						quitGroup.setTouchable(Touchable.disabled);
						if(!soundOn)
						{
							tapSound.play();
						}
						final Container targetContainer=(Container) target.getUserObject();
						if(targetContainer!=null)
						{
							targetContainer.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f,1f,0.1f)));
						}
						// The chosen action runs after the 0.2 second press animation.
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f), Actions.scaleTo(1f,1f,0.1f),Actions.run(new Runnable()
						{
							
							@Override
							public void run()
							{
								// Yes fades both stages out, swaps in the menu screen at the dark
								// point and fades back in; hide() then removes this dialog along
								// with the other groups.
								if ("yes".equalsIgnoreCase(target.getName()))
								{
									overlay.setVisible(false);
									uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f)));
									stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable()
									{
										
										@Override
										public void run()
										{
											instance.setScreen(new MenuScreen(stage,assets));
											
										}}),Actions.fadeIn(0.35f)));
								}
								else if( "soff".equalsIgnoreCase(target.getName()) )
								{
									// Toggling renames the button to the opposite action and flips
									// soundOn. It then re-enables the dialog's children so the
									// dialog stays open for another choice.
									target.setName("son");
									soundOn=false;
									target.setColor(Color.WHITE);
									targetContainer.getActor().setColor(Color.WHITE);
									quitGroup.setTouchable(Touchable.childrenOnly);
								}
								else if( "son".equalsIgnoreCase(target.getName()) )
								{
									target.setName("soff");
									soundOn=true;
									target.setColor(Color.DARK_GRAY);
									targetContainer.getActor().setColor(Color.DARK_GRAY);
									quitGroup.setTouchable(Touchable.childrenOnly);	
								}
								else
								{
									// Any other named actor, such as the No button, closes the
									// dialog. The dialog slides back out to the left, and once it
									// is off screen it is removed and the groups below become
									// touchable again.
									overlay.setVisible(false);
									if ("rate".equalsIgnoreCase(target.getName()))
									{
										if(instance!=null&&instance.listener!=null)
										{
											 Gdx.net.openURI(instance.listener.getRateUrl());
										}
									}
									quitGroup.addAction(Actions.sequence(Actions.moveTo(-720, 0, 0.51f,pow2Out),Actions.run(new Runnable()
									{
										
										@Override
										public void run()
										{
											// Leaving quitGroup null lets showQuitDialog build a
											// fresh dialog the next time it is called.
											if(quitGroup!=null)
											{
												quitGroup.remove();
										        quitGroup.clear();
												quitGroup=null;
											}
											menuGroup.setTouchable(Touchable.childrenOnly);
											mainGroup.setTouchable(Touchable.childrenOnly);
											// Clearing busy re-arms the back key in keyDown.
											busy=false;
										}
									})));
								}

							}
						
						})));
						
					}
				}
				// Returning false means the listener does not claim the touch, so it gets no
				// touchUp or drag events for it.
				return false;
			}
		});
		
		// Slides the dialog to x 0 over 0.51 seconds, and only then shows the overlay and lets the
		// children take taps.
		quitGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.51f,pow2Out),Actions.run(new Runnable()
		{
			
			@Override
			public void run()
			{
				overlay.setVisible(true);
				quitGroup.setTouchable(Touchable.childrenOnly);
				
			}
		})));
	}
	
	
	/**
	 * Working lists for the ranking in showEndDialog: sortedScores is an ascending copy and
	 * scoreValues keeps player order. Matched entries in both are overwritten with -1, so a real
	 * score of -1 would clash with that marker.
	 */
	ArrayList<Integer> sortedScores=new ArrayList<Integer>();
    ArrayList<Integer> scoreValues=new ArrayList<Integer>();
	/**
	 * Shows the final ranking, then zeroes the scores and the round grid so the next game starts
	 * fresh. The table is built from playerScores before the reset, so its labels keep the final
	 * values. The dialog slides in after a 0.4 second delay, and its listener is attached only
	 * after the slide, so Home and Replay cannot be tapped mid-animation.
	 */
	public void showEndDialog()
	{
		if(endGroup!=null)
		{
			return;
		}
		busy=true;
		endGroup=new Group();
		endGroup.setPosition(-720*unitScale,0);
		stage.addActor(endGroup);
		mainGroup.setTouchable(Touchable.disabled);
		boardGroup.setTouchable(Touchable.disabled);
		menuGroup.setTouchable(Touchable.disabled);
		
		final Image overlay=WidgetFactory.addImage(endGroup, assetDir+"transparent.png", -720*unitScale, -1280*unitScale, 720*2*unitScale, 2*1280*unitScale, 1f, 1f, false, disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"dialog.png", Color.GRAY, 14.4f, 384f, 705.60004f, 576f, 1f, 1f, true,disabled,assets);
		
		WidgetFactory.addImage(endGroup, assetDir+"playbtn.png", 108.00001f, 902.39996f, 504f, 93.6f, 1f, 1f, true,disabled,assets);
		
		// The title blinks forever, with each fade-out and fade-in cycle taking 0.7 seconds.
		final Actor endTitle=WidgetFactory.addWrappedLabelInContainer(endGroup, "Game Completed".toUpperCase(), fontMedium, Color.WHITE, 342f, 1036.8f, 72/2, true, disabled,false,2,"");
		endTitle.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f))));
		
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 57.6f, 819.19995f, 626.4f, 3.6f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 57.6f, 864f, 626.4f, 3.6f, 1f, 1f, true,disabled,assets);
		// Header columns: Rank at x 129.6, Name at 367.2 and Score at 594. The vertical rules at
		// 54, 237.6, 540 and 680.4 separate them.
		WidgetFactory.addWrappedLabelInContainer(endGroup, "Rank", fontSmall, Color.WHITE, 129.6f, 902.39996f, 72/2, true,disabled,false,2,"");
		WidgetFactory.addWrappedLabelInContainer(endGroup, "Name", fontSmall, Color.WHITE, 367.19998f, 902.39996f, 72/2, true,disabled,false,2,"");
		WidgetFactory.addWrappedLabelInContainer(endGroup, "Score", fontSmall, Color.WHITE, 594f, 902.39996f, 72/2, true,disabled,false,2,"");
		
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 57.6f, 480f, 626.4f, 3.6f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 54.000004f, 480f, 3.6f, 385.2f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 237.6f, 480f, 3.6f, 385.2f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 540f, 480f, 3.6f, 385.2f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(endGroup, assetDir+"rect.png", Color.WHITE, 680.4f, 480f, 3.6f, 385.2f, 1f, 1f, true,disabled,assets);
		
		 // Place labels step down 83.2 units per row from y 832, the same step the name and score
		 // rows use below, so row i lines up with posiIndex[i].
		 Actor position=WidgetFactory.addWrappedLabelInContainer(endGroup, "1st", fontSmall, Color.YELLOW, 129.6f, 832f, 72/2, true,disabled,false,2,"");
		 position.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f))));
		WidgetFactory.addWrappedLabelInContainer(endGroup, "2nd", fontSmall, Color.WHITE, 129.6f, 748.8f, 72/2, true,disabled,false,2,"");
		WidgetFactory.addWrappedLabelInContainer(endGroup, "3rd", fontSmall, Color.WHITE, 129.6f, 665.6f, 72/2, true,disabled,false,2,"");
		WidgetFactory.addWrappedLabelInContainer(endGroup, "Last", fontSmall, Color.WHITE, 129.6f, 582.4f, 72/2, true,disabled,false,2,"");
		
		final Actor homeButton=WidgetFactory.addNamedUniformImage(endGroup, assetDir+"playbtn.png", 36f, 384f, 180f, 79.2f, 1f, true,enabled,assets,"home");
		final Container hl=WidgetFactory.addWrappedLabelInContainer(endGroup, "Home", fontMedium, Color.WHITE, homeButton.getX()+homeButton.getWidth()*0.475f, homeButton.getY()+homeButton.getHeight()*1.8f, 14.4f, true,disabled,false,2,"");
		homeButton.setUserObject(hl);
		
		final Actor replayButton=WidgetFactory.addNamedUniformImage(endGroup, assetDir+"playbtn.png", 504f, 384f, 180f, 79.2f, 1f, true,enabled,assets,"play");
		final Container rl=WidgetFactory.addWrappedLabelInContainer(endGroup, "Replay", fontMedium, Color.WHITE, replayButton.getX()+replayButton.getWidth()*0.475f, replayButton.getY()+replayButton.getHeight()*1.8f, 14.4f, true,disabled,false,2,"");
		replayButton.setUserObject(rl);
		// player index per place: lowest score goes last, highest first, then the two middle scores
		int[] posiIndex=new int[4];
	    try
		{
			sortedScores.clear();
			scoreValues.clear();
		
			// The picks below read fixed sorted positions 0, 1, 2 and the last, which cover every
			// entry only when there are four scores.
			for(byte i=0;i<playerScores.length;i++)
			{
			    sortedScores.add(playerScores[i]);
			    scoreValues.add(playerScores[i]);
			}
		
			// Example with scores 800, 1500, 800 and 2000 for players 0 to 3: sorted gives 800,
			// 800, 1500, 2000. The lowest pick takes player 0 for Last and the highest takes
			// player 3 for 1st. get(2) is 1500, so player 1 is 2nd. get(1) is the second 800,
			// found at player 2 because player 0's entry is already -1, so player 2 is 3rd.
			Collections.sort(sortedScores);
			int currentScore=sortedScores.get(0);
			for(byte j=0;j<scoreValues.size();j++)
			{
			    if(currentScore==scoreValues.get(j))
			    {
			    	posiIndex[3]=j;
			        break;
			     }
			}
			// indexOf finds the first occurrence of this value: in the sorted list that is index 0,
			// the entry just read, and in scoreValues the same player the scan chose. Setting
			// both to -1 means a later pick of the same score value lands on the next tied player.
			sortedScores.set(sortedScores.indexOf(currentScore), -1);
			scoreValues.set(scoreValues.indexOf(currentScore), -1);
			
			System.out.println(sortedScores+"   "+scoreValues);
			currentScore=sortedScores.get(sortedScores.size()-1);
			
			for(byte j=0;j<scoreValues.size();j++)
			{
			    if(currentScore==scoreValues.get(j))
			    {
			    	posiIndex[0]=j;
			        break;
			     }
			}
			// The entry read at the last index is marked, not the first copy of its value.
			sortedScores.set(sortedScores.size()-1, -1);
			scoreValues.set(scoreValues.indexOf(currentScore), -1);
			
			System.out.println(sortedScores+"   "+scoreValues);
			// Marking index 0 and the last index leaves the middle of the sorted order in place,
			// so positions 2 and 1 still hold the second-highest and second-lowest scores.
			currentScore=sortedScores.get(2);
			for(byte j=0;j<scoreValues.size();j++)
			{
			    if(currentScore==scoreValues.get(j))
			    {
			    	posiIndex[1]=j;
			        break;
			     }
			}
			sortedScores.set(2, -1);
			scoreValues.set(scoreValues.indexOf(currentScore), -1);
			
			System.out.println(sortedScores+"   "+scoreValues);
			currentScore=sortedScores.get(1);
			for(byte j=0;j<scoreValues.size();j++)
			{
			    if(currentScore==scoreValues.get(j))
			    {
			    	posiIndex[2]=j;
			        break;
			     }
			}
		}
		catch (Exception e) {
		    System.out.println(" exception comes at sorting ");
		}
		
		// Row i shows the player picked for place i. The winner's name and score are yellow and
		// blink like the 1st label.
		for(byte i=0;i<posiIndex.length;i++)
		{
			 position=WidgetFactory.addWrappedLabelInContainer(endGroup, ""+playerNames[posiIndex[i]], fontSmall, i==0?Color.YELLOW:Color.WHITE, 367.19998f, 832f-i*83.2f, 72/2, true,disabled,false,2,"");
			 final Actor rank=WidgetFactory.addWrappedLabelInContainer(endGroup, ""+playerScores[posiIndex[i]], fontSmall, i==0?Color.YELLOW:Color.WHITE, 594f, 832f-i*83.2f, 72/2, true,disabled,false,2,"");
			 if(i==0)
			 {
				 position.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f))));
				 rank.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f),Actions.fadeIn(0.3f))));
			 }
		}
		
		// The labels already hold their text, and a new GameScreen started by Replay reads these
		// zeros for its score labels.
		for(byte i=0;i<playerScores.length;i++)
		{
			playerScores[i]=0;
		}
					
		for(int i=0;i<boardGrid.length;i++)
		{
			for(int j=0;j<boardGrid[i].length;j++)
			{
				boardGrid[i][j]=0;
			}
		}
	
		// Once the slide ends, the overlay is shown, an interstitial is requested if a listener
		// exists, and only then are taps accepted.
		endGroup.addAction(Actions.sequence(Actions.delay(0.4f),Actions.moveTo(0, 0, 0.5f,pow2Out),Actions.run(new Runnable()
		{
			
			@Override
			public void run()
			{
				overlay.setVisible(true);
				if(instance.listener!=null)
				{
					instance.listener.showInterstitial();
				}
				
				endGroup.addListener(new InputListener()
				{
					@Override
					public boolean touchDown(InputEvent e, float x, float y, int pointer,int button)
					{
						if(pointer==0)
						{
							final Actor target = endGroup.hit(x, y, true);
							if(target != null&&target.getName()!=null)
							{
								// Each named actor here is expected to carry its label container
								// as user object; Home and Replay both do.
								endGroup.setTouchable(Touchable.disabled);
								if(!soundOn)
								{
									tapSound.play();
								}
								System.out.println(" touch down common group actor "+target.getName());
								((Container) target.getUserObject()).addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
								target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),Actions.run(new Runnable()
								{
									
									@Override
									public void run()
									{
										// Replay clears this dialog and starts a new GameScreen.
										// roundsPlayed was already reset to 0 and the scores
										// zeroed, so that screen begins a new game.
										if ("play".equalsIgnoreCase(target.getName()))
										{
											uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f)));
											
											stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable()
											{
												
												@Override
												public void run()
												{
													if(endGroup!=null)
													{
														endGroup.clear();
														endGroup.remove();
														endGroup = null;
													}
													instance.setScreen(new GameScreen(stage,assets));
													
												}}),Actions.fadeIn(0.35f)));
										}
										else if ("home".equalsIgnoreCase(target.getName()))
										{	
											uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f)));
											
											stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable()
											{
												
												@Override
												public void run()
												{
													if(endGroup!=null)
													{
														endGroup.clear();
														endGroup.remove();
														endGroup = null;
													}
													instance.setScreen(new MenuScreen(stage,assets));
													
												}}),Actions.fadeIn(0.35f)));
										}
										
									}
							
								})));
							}
						}
						return false;
					}
				});
			}
		})));
	}
	
	/**
	 * Maps a tile rank to the points its player earns in a round: 0 gives 1000, 1 gives 800, 2
	 * gives 500, and 3 or any other value gives 0. The miss branch in setupRound overrides the
	 * result for ranks 1 and 3.
	 */
	public int scoreFor(final byte rank)
	{
		return rank==0?1000:rank==1?800:rank==2?500:0;
	}
	
	
	/**
	 * Deals one round by shuffling ranks 0 to 3 onto the 2 x 2 board, labelling each cell with a
	 * player name and building the Piece tiles. Ranks 0 and 1 show their own texture and cannot be
	 * tapped. Ranks 2 and 3 share the texture 4.png until revealed and are the only choices. The
	 * hint names the player on rank 1, and one tap decides the round: picking rank 3 keeps the
	 * scoreFor points, while picking rank 2 swaps the points of ranks 1 and 3.
	 */
	public void setupRound()
	{
		boardGroup.clear();
		boardGroup.clearListeners();
		// The board starts at scale 0 around its centre and grows to full size over 0.5 seconds.
		boardGroup.setScale(0);
		boardGroup.setSize(720, 1280);
		boardGroup.setOrigin(boardGroup.getWidth()/2,boardGroup.getHeight()/2);
		boardGroup.setTouchable(Touchable.childrenOnly);
		boardGroup.addAction(Actions.sequence(Actions.scaleTo(1,1,0.5f,pow2In)));
		String pName="";
		((Label)roundLabel.getActor()).setText("Round "+(roundsPlayed+1<10?"0":"")+(roundsPlayed+1)+" / "+roundsPerGame);
		tileValues.clear();
		// Each cell takes list entry i * columns + j, so rows * columns must be at most 4. show()
		// sets both to 2, so each of the four ranks is used exactly once.
		for (byte i = 0; i < 4; i++)
		{
			tileValues.add(i);
		}
		Collections.shuffle(tileValues);
		for (byte i = 0; i < rows; i++)
		{
			for (byte j = 0; j < columns; j++)
			{
				thiefMap[i][j] = tileValues.get(i * columns + j);

			}
		}

		// the name labels always sit on a fixed 2 x 2 layout
		int rows = 2;
		int columns = 2;

		// With 2 columns the spacer is 216 / 3 = 72 and each square is (720 - (72 + 3 * 72)) / 2 =
		// 216 units. Cells therefore start at x 108 and 396, and at y 696 for row 0 and 408 for
		// row 1.
		final float spacer = 216.00002f / (GameScreen.columns + 1);
		final float squareLength = (720 - (72 + (GameScreen.columns + 1) * spacer)) / GameScreen.columns;
		
		for (byte i = 0; i < rows; i++)
		{
			for (byte j = 0; j < columns; j++)
			{
				// Each cell gets a transparent frame 1.2 squares wide and 1.3 squares tall,
				// shifted 0.1 of a square left and down, behind its name label and tile.
				WidgetFactory.addImage(boardGroup, assetDir+"transparent.png", 36f + j * squareLength + (j+1) * spacer-0.1f*squareLength, 768-i*squareLength-(i+1)*spacer-0.1f*squareLength, squareLength*1.2f, squareLength*1.3f, 1f, 1f, true, disabled,assets);
				WidgetFactory.addWrappedLabelInContainer(boardGroup, playerNames[i * 2 + j],fontSmall, Color.WHITE, 36f + j*squareLength+(j+1)*spacer+0.395f*squareLength, 768-i*squareLength-(i+1)*spacer+1.375f*squareLength, 72/2, true,disabled,false,2,"");
				// The shuffle puts rank 1 on exactly one cell, so pName ends as that cell's player
				// name.
				if (thiefMap[i][j] == 1)
				{
					pName = playerNames[i * 2 + j];
				}
			}
		}
		
		hintLabel=WidgetFactory.addWrappedLabelInContainer(mainGroup,pName.toUpperCase()+"  Find The Thief ... ".toUpperCase(),fontSmall, Color.WHITE,273.6f, 1107.2f, 72/2,true,disabled,false,2,"");
		
		for (int i = 0; i < GameScreen.rows; i++)
		{
			for (int j = 0; j < GameScreen.columns; j++)
			{
				final int rank = thiefMap[i][j];
				// The tile texture is rank.png for ranks 0 and 1 and 4.png for ranks 2 and 3. The
				// index passed is rows * i + j, the same row-major slot as the name above it, and
				// boardGrid later uses it as the column.
				new Piece(WidgetFactory.loadTexture(assetDir + (rank < 2 ? rank : 4) + ".png",assets), boardGroup, GameScreen.rows * i + j, (byte) i, (byte) j, (byte) rank, 36f + j*squareLength + (j+1) * spacer, 768-i*squareLength-(i+1)*spacer,squareLength, squareLength, 1, true,(rank<2?disabled:enabled));
				
			}
		}
		busy=false;
		boardGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, final float x, final float y, int pointer,int button)
			{
				if(pointer==0)
				{
					Actor target = boardGroup.hit(x, y, true);
					if (target != null&&target instanceof Piece)
					{
						System.out.println(" touch down groupobjec "+target);
						final Piece piece=(Piece)target;
						// The board locks at the first pick, so a second tap during the press
						// animation scores nothing. A new round builds a fresh screen, so it is
						// never unlocked here.
						boardGroup.setTouchable(Touchable.disabled);
						// Scoring runs only after the 0.24 second press animation.
						target.addAction(Actions.sequence(Actions.scaleTo(0.947f,0.947f,0.12f), Actions.scaleTo(1f,1f,0.12f),Actions.run(new Runnable()
						{
							
							@Override
							public void run()
							{
								 // Only ranks 2 and 3 are touchable, so every pick that reaches
								 // here passes this test.
								 if(piece.rank>1)
									{
										if(piece.rank==3)
										{
											if(!soundOn)
											{
												passSound.play();
											}
											// tick0 pops in for a rank 3 pick and tick1 for a rank
											// 2 pick; the other one is hidden.
											if( tick0Image != null) {
												tick0Image.setScale(0);
												tick0Image.addAction(Actions.sequence(Actions.scaleTo(1,1,0.25f,pow2Out)));
												tick0Image.setVisible(true);
											}
											if(tick1Image!=null) {tick1Image.setVisible(false);}
											
											for(byte i=0;i<boardGroup.getChildren().size;i++)
								    		{
								    			Actor actor=boardGroup.getChildren().get(i);
								    			if(actor==null||!(actor instanceof Piece))
								    			{
								    				continue;
								    			}
								    			final Piece pieceRef=(Piece)actor;
								    			final int score=scoreFor(pieceRef.rank);
								    			pieceRef.weight=score;
								    			// Each piece's points go into this round's row of
								    			// boardGrid under its index, and are also added to
								    			// the total at slot column * columns + row. With 2
								    			// columns, a piece with column 1 and row 0 adds to
								    			// slot 2, whose label in nameLabels is updated to
								    			// match.
								    			boardGrid[roundsPlayed][pieceRef.index]=score;
								    			playerScores[pieceRef.column*columns+pieceRef.row]=playerScores[pieceRef.column*columns+pieceRef.row]+score;
								    			((Label)nameLabels[pieceRef.column*columns+pieceRef.row].getActor()).setText(""+playerScores[pieceRef.column*columns+pieceRef.row]);
								    		
											}
											
										}
										else
										{
											if(tick0Image!=null) {tick0Image.setVisible(false);}
											if(tick1Image!=null)
											{
												tick1Image.setScale(0);
												tick1Image.addAction(Actions.sequence(Actions.scaleTo(1,1,0.25f,pow2Out)));
												
												tick1Image.setVisible(true);
											}
											if(!soundOn)
											{
												failSound.play();
											}
											
											
											for(byte i=0;i<boardGroup.getChildren().size;i++)
								    		{
								    			Actor actor=boardGroup.getChildren().get(i);
								    			if(actor==null||!(actor instanceof Piece))
								    			{
								    				continue;
								    			}
								    			final Piece pieceRef=(Piece)actor;
								    			// On a rank 2 pick, rank 1 gets 0 and rank 3 gets
								    			// 800, while ranks 0 and 2 keep 1000 and 500 from
								    			// scoreFor.
								    			if(pieceRef.rank==1)
								    			{
								    				pieceRef.weight=0;
								    			}
								    			else
								    			{
								    				if(pieceRef.rank==3)
								    				{
								    					pieceRef.weight=800;
								    				}
								    				else
								    				{
									    				pieceRef.weight=scoreFor(pieceRef.rank);
								    				}
								    				
								    			}
								    			final int score=pieceRef.weight;
												boardGrid[roundsPlayed][pieceRef.index]=score;
								    			playerScores[pieceRef.column*columns+pieceRef.row]=playerScores[pieceRef.column*columns+pieceRef.row]+score;
								    			((Label)nameLabels[pieceRef.column*columns+pieceRef.row].getActor()).setText(""+playerScores[pieceRef.column*columns+pieceRef.row]);
								    		
											}
										}
										
										// After scoring, the drawable of ranks 2 and 3 is replaced
										// with rank.png, so both covered tiles are revealed.
										for(byte i=0;i<boardGroup.getChildren().size;i++)
										{
											Actor actor=boardGroup.getChildren().get(i);
							    			if(actor==null||!(actor instanceof Piece))
							    			{
							    				continue;
							    			}
							    			Piece pieceRef=(Piece)actor;
							    			if(pieceRef.rank>1)
							    			{
							    				pieceRef.setDrawable(new SpriteDrawable(new Sprite(WidgetFactory.loadTexture(assetDir+pieceRef.rank+".png",assets))));
							    			}
										
										}
										
								    
									 // roundsPlayed counts finished rounds. Once it reaches
									 // roundsPerGame it wraps to 0 and the end dialog takes over.
									 // Otherwise the whole screen is rebuilt, after a short delay,
									 // for the next round.
									 if(++roundsPlayed>=roundsPerGame)
						        	 {
						        		 roundsPlayed=0;
						        		 if(hintLabel!=null) {hintLabel.setVisible(false);};
						        		 showEndDialog();
						        	 }
									else
									{
										if(hintLabel!=null) {hintLabel.setVisible(false);};
										// The 0.5 second delay lets the reveal and the tick
										// animation be seen before the fade to the next screen.
										boardGroup.addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable()
										{
											
											@Override
											public void run()
											{
												uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f)));
												
												stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable()
												{
													
													@Override
													public void run()
													{
														// The stage and asset store are shared with the new
														// screen, which reads the static scores and
														// roundsPlayed to continue the game.
														instance.setScreen(new GameScreen(stage,assets));
														
													}}),Actions.fadeIn(0.3f)));
											}
									})));
									}
									}
							}
							
						})));
					}
				}
				return false;
			}
		});
	}
	

	/**
	 * Slides a per-round table down from above. It has a row for each finished round with each
	 * slot's boardGrid points and, once at least one round is done, a Total row summing those
	 * columns. The column headers are playerNames in order, and the cells below are filled from
	 * boardGrid by piece index.
	 */
	public void showScoreBoard()
	{
		if(scoreGroup!=null){return;};
		scoreGroup=new Group();
		stage.addActor(scoreGroup);
		mainGroup.setTouchable(Touchable.disabled);
		scoreGroup.setTouchable(Touchable.disabled);
		menuGroup.setTouchable(Touchable.disabled);
		
		scoreGroup.setPosition(0, 1280*unitScale);
		busy=true;
		
		final Image overlay=WidgetFactory.addNamedImage(scoreGroup,assetDir+"transparent.png",-720*unitScale, -1280 * unitScale, 2 * 720 * unitScale, 2 * 1280 * unitScale, 1f,false,enabled,null,assets);
		
		WidgetFactory.addNamedTintedImage(scoreGroup,assetDir+"bg1.jpg",Color.LIGHT_GRAY, 0f, 256f, 72*10, 864.00006f, 1f, true, disabled,null,assets);
		
		final Actor closeButton=WidgetFactory.addNamedUniformImage(scoreGroup, assetDir+"playbtn.png", 633.6f, 1068.7999f, 79.2f, 57.6f, 1f, true,enabled,assets,"close");
		final Container cl=WidgetFactory.addWrappedLabelInContainer(scoreGroup, "X", fontMedium, Color.WHITE, closeButton.getX()+closeButton.getWidth()*0.27f, closeButton.getY()+closeButton.getHeight()*2.08f, 72/2, true,disabled,false,2,"");
		closeButton.setUserObject(cl);
		
		WidgetFactory.addImage(scoreGroup, assetDir+"playbtn.png", 144f, 1068.7999f, 432.00003f, 93.6f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addWrappedLabelInContainer(scoreGroup, "Score Board".toUpperCase(), fontMedium, Color.WHITE, 342f, 1203.2f, 72/2, true, disabled,false,2,"").addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.35f),Actions.fadeIn(0.35f))));
		
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 0*72, 998.39996f, 72*10, 3.6f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 0*72, 1049.6f, 72*10, 3.6f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addWrappedLabelInContainer(scoreGroup, "Round".toUpperCase(), fontXSmall, Color.WHITE, 18f, 1056f, 72/2, true,disabled,false,2,"");
		
		for(byte i=0;i<playerNames.length;i++)
		{
			WidgetFactory.addWrappedLabelInContainer(scoreGroup, playerNames[i].toUpperCase(), fontXSmall, Color.WHITE, i*165.6f+151.2f, 1056f, 72/2, true,disabled,false,2,"");
		}
		
		
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 90f, 256f, 3.6f, 795.60004f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 244.8f, 256f, 3.6f, 795.60004f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 417.59998f, 256f, 3.6f, 795.60004f, 1f, 1f, true,disabled,assets);
		WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 583.2f, 256f, 3.6f, 795.60004f, 1f, 1f, true,disabled,assets);
		
		// Rows step 48.24 units down from y 1024, so round 1 sits at 1024 and round 5 at 1024 - 4
		// * 48.24 = 831.04.
		for(byte i=0;i<roundsPlayed;i++)
		{
			WidgetFactory.addWrappedLabelInContainer(scoreGroup, ""+(i+1), fontSmall, Color.WHITE, 18f, 1024f-i*48.24f, 72/2, true,disabled,false,2,"");
			for(byte r=0;r<4;r++)
			{
				WidgetFactory.addWrappedLabelInContainer(scoreGroup, ""+boardGrid[i][r], fontSmall, Color.WHITE, r*165.6f+151.2f, 1024f-i*48.24f, 72/2, true,disabled,false,2,"");
			}
		}
			if(roundsPlayed>0)
			{
				WidgetFactory.addTintedImage(scoreGroup, assetDir+"rect.png", Color.WHITE, 0*72, 294.4f, 72*10, 3.6f, 1f, 1f, true,disabled,assets);
				WidgetFactory.addWrappedLabelInContainer(scoreGroup, "Total".toUpperCase(), fontTiny, Color.WHITE, 25.2f, 317.44f, 72/2, true,disabled,false,2,"");
				// Totals are summed from boardGrid over the played rounds, not read from
				// playerScores. For example, 1000 and 500 in column 0 over two rounds give 1500.
				for(byte i=0;i<4;i++)
				{
					int score=0;
					for(byte j=0;j<roundsPlayed;j++)
					{
						score=score+boardGrid[j][i];
					}
					WidgetFactory.addWrappedLabelInContainer(scoreGroup, ""+score, fontSmall, Color.WHITE, i*165.6f+151.2f, 332.8f, 72/2, true,disabled,false,2,"");
				}
			}
		
		scoreGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, final float x, final float y, int pointer,int button)
			{
				if(pointer==0)
				{
					final Actor target = scoreGroup.hit(x, y, true);
					if (target != null&&target.getName()!=null)
					{
						scoreGroup.setTouchable(Touchable.disabled);
						if(!soundOn)
						{
							tapSound.play();
						}
						final Container targetContainer=(Container) target.getUserObject();
						if(targetContainer!=null)
						{
							targetContainer.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f,1f,0.1f)));
						}
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f), Actions.scaleTo(1f,1f,0.1f),Actions.run(new Runnable()
						{
							
							@Override
							public void run()
							{
								if ("close".equalsIgnoreCase(target.getName()))
								{
									overlay.setVisible(false);
									// The board leaves downward past the bottom edge, then removes
									// itself and re-enables the groups below.
									scoreGroup.addAction(Actions.sequence(Actions.moveTo(0, -1280*unitScale, 0.51f,pow2Out),Actions.run(new Runnable()
									{
										
										@Override
										public void run()
										{
											if(scoreGroup!=null)
											{
												scoreGroup.remove();
										        scoreGroup.clear();
												scoreGroup=null;
											}
											menuGroup.setTouchable(Touchable.childrenOnly);
											mainGroup.setTouchable(Touchable.childrenOnly);
											busy=false;
										}
									})));
								}
							}
						})));
						
					}
				}
				return false;
			}
		});
		
		scoreGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.51f,pow2Out),Actions.run(new Runnable()
		{
			
			@Override
			public void run()
			{
				overlay.setVisible(true);
				scoreGroup.setTouchable(Touchable.childrenOnly);
				
			}
		})));
	}

	/**
	 * Only clears the flag that render() reads. While paused, stage actions and the dialogs' timed
	 * callbacks are frozen, but drawing continues.
	 */
	@Override
	public void resume()
	{
		paused = false;
		
	}

	@Override
	public void pause()
	{
		paused = true;
		
	}

	
	/**
	 * Fills the groups built in the constructor, then fixes the board at 2 x 2, allocates a fresh
	 * thiefMap and deals the round. Input goes through a multiplexer with this screen first, so
	 * keyDown sees back and escape before the stage. Catching the back key stops it from taking
	 * its default action on Android.
	 */
	@Override
	public void show()
	{
		if (instance.listener != null) 
		{
			instance.listener.showBanner(false, true);
		}
		
		WidgetFactory.addImage(backgroundGroup, assetDir+"bg1.jpg",0, 0, 720, 1280, 1f, 1f, true, disabled,assets);
		
		
		// Both tick images share one spot and start hidden; each pick shows one of them and hides
		// the other.
		WidgetFactory.addImage(mainGroup, assetDir+"transparent.png", 561.6f, 1011.2f, 144f, 64.8f, 1f, 1f, true,disabled,assets);
		tick0Image=WidgetFactory.addImage(mainGroup, assetDir+"tick0.png",  597.6f, 1011.2f, 72*1, 1*72, 1f, 1f, false,disabled,assets);
		
		tick1Image=WidgetFactory.addImage(mainGroup, assetDir+"tick1.png",  597.6f, 1011.2f, 72*1, 1*72, 1f, 1f, false,disabled,assets);
		
		WidgetFactory.addImage(mainGroup, assetDir+"transparent.png",467.99997f, 1216f, 216.00002f, 50.4f, 1f, 1f, true,disabled,assets);
		roundLabel=WidgetFactory.addWrappedLabelInContainer(mainGroup, "Round ", fontSmall, Color.WHITE, 558f, 1299.2f, 72/2, true,disabled,false,2,"");
		
		
		final Actor scoreButton=WidgetFactory.addNamedUniformImage(menuGroup, assetDir+"playbtn.png", 190.79999f, 1216f, 172.8f, 50.4f, 1f, true,enabled,assets,"score");
		final Container sl=WidgetFactory.addWrappedLabelInContainer(menuGroup, "Score Board", fontTiny, Color.WHITE, scoreButton.getX()+scoreButton.getWidth()*0.39f, scoreButton.getY()+scoreButton.getHeight()*1.35f, 72/2, true,disabled,false,2,"");
		scoreButton.setUserObject(sl);
		
		final Actor backButton=WidgetFactory.addNamedUniformImage(menuGroup, assetDir+"playbtn.png", 7.2f, 1216f, 82.8f, 50.4f, 1f, true,enabled,assets,"back");
		final Container bl=WidgetFactory.addWrappedLabelInContainer(menuGroup, "Back", fontTiny, Color.WHITE, backButton.getX()+backButton.getWidth()*0.3f, backButton.getY()+backButton.getHeight()*1.35f, 72/2, true,disabled,false,2,"");
		backButton.setUserObject(bl);
		
		menuGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, final float x, final float y, int pointer,int button)
			{
				if(pointer==0)
				{
					final Actor target = menuGroup.hit(x, y, true);
					if (target != null&&target.getName()!=null)
					{busy=true;
						menuGroup.setTouchable(Touchable.disabled);
						if(!soundOn)
						{
							tapSound.play();
						}
						final Container targetContainer=(Container) target.getUserObject();
						if(targetContainer!=null)
						{
							targetContainer.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f,1f,0.1f)));
						}
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f,0.1f), Actions.scaleTo(1f,1f,0.1f),Actions.run(new Runnable()
						{
							
							@Override
							public void run()
							{
								if ("back".equalsIgnoreCase(target.getName()))
								{
									showQuitDialog();
								}
								else if("score".equalsIgnoreCase(target.getName()))
								{
									showScoreBoard();
								}
							}
						})));
						
					}
				}
				return false;
			}
		});
		// nameLabels holds the four score labels, not the name labels beside them, and setupRound
		// updates their text by slot. Slot i sits at x 72 + 180 * i, which gives 72, 252, 432 and
		// 612.
		nameLabels=new Container[4];
		for(byte i=0;i<nameLabels.length;i++)
		{
			WidgetFactory.addWrappedLabelInContainer(mainGroup, playerNames[i], fontTiny, Color.WHITE, 72*1.0f+i*72*2.5f, 1235.2f, 72/2, true,disabled,false,2,"");
			nameLabels[i]=WidgetFactory.addWrappedLabelInContainer(mainGroup, ""+playerScores[i], fontMedium, Color.WHITE, 72*1.0f+i*72*2.5f, 1235.2f, 72/2, true,disabled,false,2,"");
		}
		
		// setupRound reads these for the deal and the layout, so they are set first. thiefMap is
		// reallocated here, so ranks never carry over from the previous round.
		rows=2;
		columns=2;
		thiefMap = new int[rows][columns];
		setupRound();
		
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height)
	{
	}

	
	/**
	 * Each group is cleared, detached from its stage and set to null. The null checks skip dialogs
	 * that were never opened and let this run more than once.
	 */
	public void dispose()
	{
		if (mainGroup != null)
		{
			mainGroup.clear();
			mainGroup.remove();
			mainGroup = null;
		}
		if (endGroup != null)
		{
			endGroup.clear();
			endGroup.remove();
			endGroup = null;
		}
		if(boardGroup != null)
		{
			boardGroup.clear();
			boardGroup.remove();
			boardGroup = null;
		}
		if(backgroundGroup!=null)
		{
			backgroundGroup.clear();
			backgroundGroup.remove();
			backgroundGroup = null;
		}
		if(quitGroup!=null)
		{
			quitGroup.clear();
			quitGroup.remove();
			quitGroup = null;
		}
		if(menuGroup!=null)
		{
			menuGroup.clear();
			menuGroup.remove();
			menuGroup = null;
		}
		if(scoreGroup!=null)
		{
			scoreGroup.clear();
			scoreGroup.remove();
			scoreGroup = null;
		}
	}

	/**
	 * Clears to black, advances both stages unless paused, and draws uiStage first so its
	 * background lies under the game stage.
	 */
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused)
		{
			uiStage.act();
			stage.act();
		}
		uiStage.draw();
		stage.draw();

	}
	
	/**
	 * Opens the quit dialog on back or escape unless busy is set or the end dialog is showing. It
	 * always returns false, so the stage also receives the key.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		 System.out.println(" inside keydown "+busy);
		 if (keycode==Keys.BACK||keycode==Keys.ESCAPE)
		 {
			 if(!busy)
			 {
				 if(endGroup!=null)
				 {
					 return false;
				 }
				 busy=true;
				 System.out.println(" back has been pressed ");
				 showQuitDialog();
			 
			 }
		 }
		return false;
	} 
	
	
	/**
	 * Board size, set to 2 x 2 in show() and static, so every GameScreen instance shares it;
	 * setupRound hides these with locals of the same names for its name-label layout.
	 */
	public static int rows;
	public static int columns;
	/**
	 * thiefMap[i][j] holds the rank, 0 to 3, dealt to the cell at row i and column j for the
	 * current round.
	 */
	public static int[][] thiefMap;
}
