/*
 * Main menu of the game, built once as a single shared layer with a white background, scaled
 * background art, an animated egg sprite and five buttons. createScene moves that layer into a
 * fresh scene each time the menu is shown and restarts the egg animation, while a scheduled
 * callback steps a zero-gravity physics world every frame. ccTouchesEnded turns a released touch
 * into an action: single-player play through GamePlayLayer, the leaderboard via the stored
 * Box2DGame, the store page, a feedback email, or multiplayer setup, which may first show the rate
 * prompt. The constructor also computes the GameConfig scale values that other code reads.
 */
package com.albezo.box2d.eggtossing;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.eggtossing.R;
import com.utils.NetworkChecker;
import com.utils.SaveDataStore;
import com.session.SessionHolder;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public final class MainMenuLayer extends CCColorLayer{


	protected final World world;
	/**
	 * Set by createScene when it is given a non-null game. The touch handler and the rate prompt
	 * listeners call through it, so createScene must have received a game before any score or
	 * multiplayer tap.
	 */
	public static Box2DGame game;
	
    /**
     * The only instance is created when the class is first initialised, so the constructor's
     * scaling, music start and GameConfig.scaleOffsets call each run once per class load.
     */
    static MainMenuLayer instance = new MainMenuLayer (ccColor4B.ccc4(255, 255, 255, 255));
    public static boolean worldCreated = false;
    public final int mode;
    private UpdateCallback updateCallback;
    float speed;
	
	CCSprite startButton;
	CCSprite feedbackButton;
	CCSprite multiplayerButton;
	CCSprite scoreButton;
	CCSprite rateButton;

	static CCSprite eggMenuSprite;
	static CCRepeatForever eggAnimation;
	
	
	private MainMenuLayer(ccColor4B color){
		super(color);
		mode= 0;
		updateCallback = new UpdateCallback() {
			public void update(float d) {
				step(d);
				
			}
		};
		speed=120;
		this.setIsTouchEnabled( true );
		

		CCSprite sp = new CCSprite("GamePlay/Background-hd.jpg");
		sp.setAnchorPoint(CGPoint.ccp(0.0f,0.0f));
		// Scale fits the background to the layer: a 1000-pixel-wide image on a 1500-pixel-wide
		// layer gives scaleX 1.5, and spacingX then becomes 3, which the layout multiplies by
		// design-unit offsets such as 270 or 97.
		GameConfig.scaleX=getWidth()/sp.getContentSize().width;
		GameConfig.scaleY=getHeight()/sp.getContentSize().height;
		
		GameConfig.spacingY=GameConfig.scaleY*2;
		GameConfig.spacingX=GameConfig.scaleX*2;
		
		GameConfig.scaleOffsets();
		
		//transform scaling
		sp.setScaleX(GameConfig.scaleX);
		sp.setScaleY(GameConfig.scaleY);
		

		sp.setPosition(CGPoint.ccp(0,0));
		addChild(sp);
		
		sp = new CCSprite("MenuScene/MenuScreen-hd.png");
		
		sp.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY*340));
		sp.setScaleX(GameConfig.scaleX);
		sp.setScaleY(GameConfig.scaleY);

		addChild(sp);
		

		eggMenuSprite = new CCSprite("MenuScene/EggMenu-hd_"+1+".png");
		eggMenuSprite.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY*355));
		eggMenuSprite.setScaleX(GameConfig.scaleX);
		eggMenuSprite.setScaleY(GameConfig.scaleY);
		addChild(eggMenuSprite);
		
		// Twenty-seven frames play over 2 seconds, about 0.074 s each, and the trailing thirteen
		// copies of frame 1 hold the egg still for roughly a second before the loop repeats.
		CCAnimation animation = CCAnimation.animation("", 1f);
		int[] frames = new int[]{1,2,5,6, 3,6,5,2, 7,8,4,8, 7,2, 1,1,1,1,1,1,1,1,1,1,1,1,1};

		CCSpriteFrameCache.sharedSpriteFrameCache();
		for(int i=0; i<frames.length; i++)
		{
		    String frameName = String.format("MenuScene/EggMenu-hd_"+frames[i]+".png");
		    animation.addFrame(frameName);
		}

		eggAnimation = CCRepeatForever.action( CCAnimate.action(2f, animation, false));
		
		
		startButton=new CCSprite("MenuScene/buttonStart-hd.png");	
		startButton.setPosition(CGPoint.ccp(getContentSize().width / 2f-97*GameConfig.spacingX, GameConfig.spacingY*270));
		startButton.setScaleX(GameConfig.scaleX);
		startButton.setScaleY(GameConfig.scaleY);

		addChild(startButton);
		
		
		CGSize size = CCDirector.sharedDirector().winSize();
		feedbackButton = new CCSprite("MenuScene/ButtonFeedback-hd.png");
		feedbackButton.setPosition(size.width - feedbackButton.getContentSize().width/2 * GameConfig.scaleX - 10f, size.height -(feedbackButton.getContentSize().height/2) * GameConfig.scaleY - 5f);
		feedbackButton.setScaleX(GameConfig.scaleX);
		feedbackButton.setScaleY(GameConfig.scaleY);

		addChild(feedbackButton);
		
		multiplayerButton=new CCSprite("MenuScene/buttonMultiplayer-hd.png");	
		multiplayerButton.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY*230));
		multiplayerButton.setScaleX(GameConfig.scaleX);
		multiplayerButton.setScaleY(GameConfig.scaleY);

		addChild(multiplayerButton);
		
		scoreButton=new CCSprite("MenuScene/buttonScore-hd.png");	
		scoreButton.setPosition(CGPoint.ccp(getContentSize().width / 2f-GameConfig.spacingX*2, GameConfig.spacingY*270));
		scoreButton.setScaleX(GameConfig.scaleX);
		scoreButton.setScaleY(GameConfig.scaleY);

		addChild(scoreButton);
		
		rateButton=new CCSprite("MenuScene/buttonRate-hd.png");
		rateButton.setScaleX(GameConfig.scaleX);
		rateButton.setScaleY(GameConfig.scaleY);
		
		rateButton.setPosition(CGPoint.ccp(getContentSize().width / 2f+97*GameConfig.spacingX, GameConfig.spacingY*270));
		addChild(rateButton);
		
		
                
        if (!worldCreated) {
        	worldCreated = true;
        }
        
        // Zero gravity with sleeping allowed; this class adds no bodies and only advances the
        // world through step.
        Vector2 gravity = new Vector2(0, 0);
        world = new World(gravity, true);
        schedule( updateCallback );
        
        SoundManager.getInstance().playMusic(CCDirector.sharedDirector().getActivity().getBaseContext());
        
    	// Without a network connection the score, rate and feedback buttons are hidden and start
    	// moves to the centre; multiplayer stays where it is.
    	if(!NetworkChecker.isConnected(CCDirector.sharedDirector().getActivity().getBaseContext()))
    	{
    		scoreButton.setVisible(false);
    		rateButton.setVisible(false);
    		feedbackButton.setVisible(false);
    		startButton.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY*280));
    	}

		SoundManager.getInstance().preloadSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
        
		// createScene stops this run and starts the same repeat action again each time a scene is built.
		eggMenuSprite.runAction(eggAnimation);

    }
	
	/**
	 * Moves the single shared layer out of its previous scene into a new one. A null argument keeps
	 * the previously stored game.
	 */
	public static CCScene createScene(Box2DGame g)
    {
		if(g!=null)
			game=g;
        CCScene scene = CCScene.node();
        // Passing false detaches the layer without cleanup, so the scheduled step callback and
        // running actions survive the move between scenes.
        instance.removeFromParentAndCleanup(false);
        scene.addChild(instance);
		eggMenuSprite.stopAllActions();
		eggMenuSprite.runAction(eggAnimation);

        return scene;
    }	

    public synchronized void step (float d)
    {
    	
    	synchronized(world) {
    		// Eight velocity iterations and one position iteration per step. Holding the world's
    		// lock keeps any other code that synchronizes on the world from touching it mid-step.
    		world.step(d, 8, 1);
    	}

    }
    
	public static void openMarketPage()
	{
		SoundManager.getInstance().playSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
		final String appPackageName = CCDirector.sharedDirector().getActivity().getBaseContext().getPackageName();
		// The market: URI is tried first, and if starting that activity throws, the same package
		// id is opened as a web store page instead.
		try {
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    CCDirector.sharedDirector().getActivity().startActivity(intent);
		} catch (Exception ex) {
		    CCDirector.sharedDirector().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Touch coordinates have their origin at the top-left, and convertToGL flips them to the
		// bottom-left origin that the sprite bounding boxes use.
		CGPoint point=CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		// Buttons are tested in order, and only the first one that contains the point reacts.
		if(startButton.getBoundingBox().contains(point.x, point.y))
		{
			Box2DGame.multiplayer=false;
			SoundManager.getInstance().playSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
			CCScene scene = GamePlayLayer.createScene(game);
			CCDirector.sharedDirector().replaceScene(scene);
		}
		else
			if(scoreButton.getBoundingBox().contains(point.x, point.y))
			{
				SoundManager.getInstance().playSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
				// When the player is not signed in, the tap only starts sign-in, and a second tap
				// is needed to submit the last GamePlayLayer.score and open the leaderboard.
				if(!game.isSignedIn())
					game.connectGamesClient();
				else
				{
					game.submitScore(GamePlayLayer.score);
					game.showLeaderboard();
				}
			}
			else
				if(rateButton.getBoundingBox().contains(point.x, point.y))
				{
					openMarketPage();
				}
				else
					if(feedbackButton.getBoundingBox().contains(point.x, point.y))
					{
						try
						{
						    Intent i = new Intent(Intent.ACTION_SEND);
						    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@mail.example"});
						    i.putExtra(Intent.EXTRA_SUBJECT, "Test message");
						    i.putExtra(Intent.EXTRA_TEXT   , "Content");
						    i.setType("message/rfc822");
						    CCDirector.sharedDirector().getActivity().startActivity(Intent.createChooser(i,"Choose an Email client"));
						}
						catch(Exception ex)
						{
							
						}
					}
					else
					{
						if(multiplayerButton.getBoundingBox().contains(point.x, point.y))
						{
							// The rate prompt appears only when the game is unrated, the dialog is
							// enabled and the play count exceeds minRateCount (with 5, from the
							// sixth play on). Every other path goes straight into setUpNextPeer
							// and, if a session is active, onMultiplayerStart.
							if(!SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity().getBaseContext()).isRated())
							{
								if(GameConfig.rateDialogEnabled)
								{
									if(SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity().getBaseContext()).getPlayCount()>GameConfig.minRateCount)
										CCDirector.sharedDirector().getActivity().runOnUiThread(new RatePromptRunnable(this));
									else
									{
										game.setUpNextPeer();
										if(SessionHolder.isActive())
											SessionHolder.getSession().onMultiplayerStart();
									}
								}
								else
								{
									game.setUpNextPeer();
									if(SessionHolder.isActive())
										SessionHolder.getSession().onMultiplayerStart();
								}
							}
							else
							{
								game.setUpNextPeer();
								if(SessionHolder.isActive())
									SessionHolder.getSession().onMultiplayerStart();
							}
						}
					}
		return true;	
	}
}
