/*
 * Runs one round of the egg toss game: a column of moving baskets, a Box2D egg the player tosses
 * upward with a tap, and in multiplayer the semi-transparent eggs of other players, replayed from
 * network messages. createScene builds the layer, whose constructor spawns five baskets, puts the
 * egg on the first and schedules updateGame every frame. updateGame steps the physics world,
 * copies body positions onto sprites and moves the baskets. It also checks by rectangle overlap
 * whether the flying egg lands in the next basket, and ends the game when the egg drops below
 * -950. Each catch at the third basket drops the two lowest baskets, spawns two new ones and
 * starts a ScrollDownTask; firstBasketIndex and lastBasketIndex track which global basket numbers
 * the list then holds, so remote eggs can be mapped onto it. Touches toggle pause and sound or
 * launch the egg, and catches and losses go out as "t:0" strings that onNetworkMessage parses on
 * the other side.
 */
package com.albezo.box2d.eggtossing;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.eggtossing.R;
import com.game.BasketUnit;
import com.game.EggMoveStep;
import com.game.EggRecord;
import com.nextpeer.android.i;
import com.nextpeer.android.p;
import com.utils.SaveDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * score and game are static, so GameOverTransition reaches game without a layer instance;
 * everything else is per-layer state.
 */
public final class GamePlayLayer extends CCColorLayer {

	/**
	 * Reset when a game starts, written in onEggCaught and read when the game ends, where it is
	 * sent as the final score.
	 */
	public static int score;
	/**
	 * Displays eggCount; onEggCaught rewrites it after each catch.
	 */
	CCLabel scoreLabel;

	CCSprite backgroundSprite;
	/**
	 * Holds only the two extension sprites, which ScrollDownTask moves and wraps; the main
	 * background is moved separately.
	 */
	ArrayList backgroundExtensions;
	CCSprite extensionSprite;
	CCSprite extensionSprite2;

	/**
	 * Box2D world in meters: throughout this class 32 pixels make one meter, so a sprite at (160,
	 * 320) maps to a body at (5, 10). updateGame locks it while stepping.
	 */
	World world;
	/**
	 * eggBody carries the local egg; eggBodyDef and eggFixtureDef are kept so createEggBody can
	 * build remote egg bodies from the same definitions.
	 */
	Body eggBody = null;
	FixtureDef eggFixtureDef = null;
	BodyDef eggBodyDef = null;
	Body spareBody = null;
	boolean active = true;
	boolean finished = false;

	CCSprite eggSprite;
	//game reference used to build the game over scene
	static Box2DGame game = null;

	/**
	 * State of the most recently spawned basket. It starts as NONE so the first spawn is STILL,
	 * and spawnBasket reads it to keep a STILL basket from following a STILL one and to place a
	 * STILL basket that follows a diagonal one.
	 */
	MoveState basketState = new MoveState(MoveState.NONE);
	
	/**
	 * Running height for spawnBasket, which puts each basket at basketY + yOffset and then adds
	 * yOffset, so after a spawn it equals the top basket's y.
	 */
	int basketY;
	/**
	 * List index of the basket holding the local egg; a toss aims at currentBasketIndex + 1. A
	 * catch that brings it to 2 triggers the shift that resets it to 0, and a loss increments it
	 * once more.
	 */
	int currentBasketIndex;
	BasketUnit currentBasket = null;
	ArrayList baskets;
	
	/**
	 * eggInFlight lasts from the toss until a catch or a loss. collided is set at a catch and
	 * blocks both repeated catches and new tosses until it is cleared, right away for an ordinary
	 * catch or by ScrollDownTask after a shift. eggCaught is set at a catch and cleared by
	 * resetBasketAnimations.
	 */
	boolean eggInFlight;
	boolean collided;
	boolean eggCaught;

	int bestScore;
	CCLabel bestLabel;
	int eggCount;
	boolean gameOver;
	
	/**
	 * Taken at each toss in ccTouchesBegan and read by sendGameState; they stay unset until the
	 * first toss.
	 */
	MoveState nextState;
	MoveState launchState;
	CGPoint launchPosition;
	CGPoint nextBasketPosition;
	
	/**
	 * Modulus for the random state pick in spawnBasket, which sets it per phase.
	 */
	int spawnMode;

	/**
	 * Builds one round, and the order matters: the five baskets come before the egg sprite, which
	 * is placed on basket 0, and the sprite comes before initPhysicsAndAnimations, which starts
	 * the egg body at the sprite's position. Fields declared with initializers, such as
	 * basketState and updateCallback, are already set when this body runs.
	 */
	private GamePlayLayer(ccColor4B color) {
		super(color);
		setIsTouchEnabled(true);
		soundOn = true;
		// Starting one yOffset low puts the first basket at firstBasketY; e.g. firstBasketY 100
		// and yOffset 150 place the five initial baskets at 100, 250, 400, 550 and 700.
		basketY = GameConfig.firstBasketY - GameConfig.yOffset;
		currentBasketIndex = 0;
		currentBasket = null;
		baskets = new ArrayList();
		eggInFlight = false;
		collided = false;
		eggCaught = false;
		eggCount = 0;
		score = 0;
		gameOver = false;
		basketState.setState(MoveState.NONE);
		
		spawnMode = GameConfig.firstPhaseStateCount;
		
		eggRecords = new ArrayList();
		eggBodies = new ArrayList();
		
		// baskets.get(0) is global basket number firstBasketIndex, and lastBasketIndex is
		// firstBasketIndex + 3. Remote eggs carry global numbers and are mapped to list positions
		// by subtracting firstBasketIndex; both bounds rise by 2 at each shift.
		firstBasketIndex = 0;
		lastBasketIndex = 3;
		
		basketCounter = 0;
		lastEggY = 0f;
		fallSoundPlayed = false;
		
		spawnInterval = Box2DGame.spawnInterval;
		spawnRange = Box2DGame.spawnRange;
		horizontalStep = Box2DGame.horizontalStep;
		
		lowLeftX = Box2DGame.lowLeftX;
		lowRightX = Box2DGame.lowRightX;
		highLeftX = Box2DGame.highLeftX;
		highRightX = Box2DGame.highRightX;
		
		currentLeftX = lowLeftX;
		currentRightX = highLeftX;
		
		currentLeftXHigh = lowLeftX;
		currentRightXHigh = highLeftX;
		
		SoundManager.getInstance().preloadSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.eggtossingjump);
		
		//start Background sprite and extensions, add to Draw order
		backgroundExtensions = new ArrayList();
		backgroundSprite = new CCSprite("GamePlay/Background-hd.jpg");
		backgroundSprite.setScaleX(GameConfig.scaleX);
		backgroundSprite.setScaleY(GameConfig.scaleY);
		backgroundSprite.setAnchorPoint(CGPoint.ccp(0,0));
		backgroundSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(backgroundSprite, DrawingOrder.DrawingOrderBackground.getDrawingOrder());
		
		extensionSprite = new CCSprite("GamePlay/BGExtension-hd.jpg");
		extensionSprite.setScaleX(GameConfig.scaleX);
		extensionSprite.setScaleY(GameConfig.scaleY);
		extensionSprite.setAnchorPoint(CGPoint.ccp(0,0));
		// The extensions stack above the background at one and two layer heights, each lowered by
		// 2 px so it overlaps the sprite below; ScrollDownTask later slides them down.
		extensionSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height-2));
		addChild(extensionSprite, DrawingOrder.DrawingOrderBackground.getDrawingOrder());
		
		extensionSprite2 = new CCSprite("GamePlay/BGExtension-hd.jpg");
		extensionSprite2.setScaleX(GameConfig.scaleX);
		extensionSprite2.setScaleY(GameConfig.scaleY);
		extensionSprite2.setAnchorPoint(CGPoint.ccp(0,0));
		extensionSprite2.setPosition(CGPoint.ccp(0, 2f*this.getContentSize().height-2));
		addChild(extensionSprite2, DrawingOrder.DrawingOrderBackground.getDrawingOrder());
		
		backgroundExtensions.add(extensionSprite);
		backgroundExtensions.add(extensionSprite2);
		
		//continue building the HUD: current score label
		CCLabel scoreTitle = CCLabel.makeLabel("NOW", "DroidSans", 30f*GameConfig.scaleX);
		scoreTitle.setColor(new ccColor3B(255, 255, 255));
		
		// In multiplayer the NOW labels go to the right column under BEST. Otherwise they
		// are centred at the top.
		if(Box2DGame.multiplayer)
		{
			scoreTitle.setPosition(CGPoint.ccp(this.getContentSize().width - 25f*GameConfig.spacingX, this.getContentSize().height - 50f*GameConfig.spacingX));
		}
		else
		{
			scoreTitle.setPosition(CGPoint.ccp(this.getContentSize().width/2f, this.getContentSize().height - 10f*GameConfig.spacingX));
		}
		
		addChild(scoreTitle, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		scoreLabel = CCLabel.makeLabel(eggCount+"", "DroidSans", 30f*GameConfig.scaleX);
		scoreLabel.setColor(new ccColor3B(255, 255, 255));
		
		if(Box2DGame.multiplayer)
		{
			scoreLabel.setPosition(CGPoint.ccp(this.getContentSize().width - 25f*GameConfig.spacingX, this.getContentSize().height - 70f*GameConfig.spacingX));
		}
		else
		{
			scoreLabel.setPosition(CGPoint.ccp(this.getContentSize().width/2f, this.getContentSize().height - 30f*GameConfig.spacingX));
		}
		addChild(scoreLabel, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		CCLabel bestTitle = CCLabel.makeLabel("BEST", "DroidSans", 30f*GameConfig.scaleX);
		bestTitle.setColor(new ccColor3B(198, 93, 66));
		bestTitle.setPosition(CGPoint.ccp(this.getContentSize().width - 25f*GameConfig.spacingX, this.getContentSize().height - 10f*GameConfig.spacingX));
		addChild(bestTitle, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		bestScore = 0;
		// Read once from the save store for the BEST label.
		bestScore = SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity().getBaseContext())
				.getBestScore();
		
		bestLabel = CCLabel.makeLabel(bestScore+"", "DroidSans", 30f*GameConfig.scaleX);
		bestLabel.setColor(new ccColor3B(198, 93, 66));
		bestLabel.setPosition(CGPoint.ccp(this.getContentSize().width - 25f*GameConfig.spacingX, this.getContentSize().height - 30f*GameConfig.spacingX));
		addChild(bestLabel, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		//add pause button and sound button
		pauseButton = new CCSprite("GamePlay/PauseButton_hl-hd.png");
		pauseButton.setScaleX(GameConfig.scaleX);
		pauseButton.setScaleY(GameConfig.scaleX);
		pauseButton.setPosition(CGPoint.ccp(20f*GameConfig.spacingX, this.getContentSize().height - 20f*GameConfig.spacingX));
		addChild(pauseButton, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		// The initial button texture follows Box2DGame.soundButtonOn, while soundOn always starts
		// true.
		if(Box2DGame.soundButtonOn)
		{
			soundButton = new CCSprite("MenuScene/SoundOn_hl-hd.png");
		}
		else
		{
			soundButton = new CCSprite("MenuScene/SoundOff_hl-hd.png");
		}
		
		soundButton.setScaleX(GameConfig.scaleX);
		soundButton.setScaleY(GameConfig.scaleX);
		soundButton.setPosition(CGPoint.ccp(60f*GameConfig.spacingX, this.getContentSize().height - 20f*GameConfig.spacingX));
		addChild(soundButton, DrawingOrder.DrawingOrderLabel.getDrawingOrder());
		
		//add the pause screen (hidden)
		pauseScreen = new CCSprite("GamePlay/PauseScreen-hd.png");
		pauseScreen.setScaleX(GameConfig.scaleX);
		pauseScreen.setScaleY(GameConfig.scaleY);
		pauseScreen.setPosition(CGPoint.ccp(this.getContentSize().width/2f,this.getContentSize().height/2f));
		pauseScreen.setVisible(false);
		addChild(pauseScreen, DrawingOrder.DrawingOrderDimLayer.getDrawingOrder());
		
		resumeButton = new CCSprite("GamePlay/buttonResume_hl-hd.png");
		resumeButton.setScaleX(GameConfig.scaleX);
		resumeButton.setScaleY(GameConfig.scaleY);
		resumeButton.setPosition(CGPoint.ccp(this.getContentSize().width/2f,this.getContentSize().height/2f));
		resumeButton.setVisible(false);
		addChild(resumeButton, DrawingOrder.DrawingOrderDimLayer.getDrawingOrder());
		
		//add initial baskets
		spawnBasket();
		spawnBasket();
		spawnBasket();
		spawnBasket();
		spawnBasket();
		
		//add egg
		currentBasket = (BasketUnit) baskets.get(0);
		currentBasket.moveState.setState(MoveState.STILL);

		eggSprite = new CCSprite("Egg_ip.png");
		eggSprite.setScaleX(GameConfig.scaleX);
		eggSprite.setScaleY(GameConfig.scaleY);
		eggSprite.setPosition(CGPoint.ccp(currentBasket.backSprite.getPosition().x,
				currentBasket.backSprite.getPosition().y + currentBasket.backSprite.getContentSize().height
						* 1f / 4f));
		addChild(eggSprite, DrawingOrder.DrawingOrderEgg.getDrawingOrder());

		initPhysicsAndAnimations();
		
		sendReadyMessage();
		
		//for testing
		if(GameConfig.debugEnabled)
		{
			sendReadyMessage();
		}
	}
	
	/**
	 * Sends the "t:2" announcement, but only in multiplayer.
	 */
	private static void sendReadyMessage() {
		if(Box2DGame.multiplayer)
		{
			i.a("t:2".getBytes());
		}
	}
	
	/**
	 * Encodes the last toss as a "t:0" string of key:value pairs joined by semicolons, the format
	 * onNetworkMessage parses. x values are divided by the layer width and y values by yOffset so
	 * a receiver can scale them to its own layer; e.g. a launch at (160, 300) on a 320-wide layer
	 * with yOffset 150 gives bx:0.5;by:2.0. s is the egg count before this toss, because
	 * onEggCaught has already raised eggCount when it passes true. Nothing is sent once gameOver
	 * is set.
	 */
	private void sendGameState(boolean result)
	{		
		if(!gameOver)
		{
			String message = "t:0;bx:" + (this.launchPosition.x / this.getContentSize().width) +
					";by:" + (this.launchPosition.y / GameConfig.yOffset) +
					";bt:" + this.launchState.getState() +
					";tx:" + (this.nextBasketPosition.x / this.getContentSize().width) +
					";ty:" + (this.nextBasketPosition.y / GameConfig.yOffset) +
					";tt:"+ this.nextState.getState() +
					";f:" + (result ? 1 : 0) + ";s:" + (eggCount - (result ? 1 : 0));
			
			if(Box2DGame.multiplayer)
			{		
				//send game state to the other players
				i.a(message.getBytes());
			}
		}
	}

	/**
	 * Stores boxGame in the static game that GameOverTransition reads, builds a fresh layer and
	 * records it as game.gameScene.
	 */
	public static CCScene createScene(Box2DGame boxGame) {
		game = boxGame;
		CCScene scene = CCScene.node();

		GamePlayLayer layer = new GamePlayLayer(ccColor4B.ccc4(255, 255, 255, 255));

		// add layer as a child to scene
		scene.addChild(layer);
		
		game.gameScene = layer;

		// return the scene
		return scene;
	}

	/**
	 * Built once in initPhysicsAndAnimations and rerun on each new current basket by
	 * resetBasketAnimations.
	 */
	CCRepeat basketFrontAction;
	CCRepeat basketBackAction;

	private void initPhysicsAndAnimations() {
		// init basket animations
		CCAnimation basketBackAnimation = CCAnimation.animation("", 0.1f);
		//add to animation forward
		for(int i = 0; i <= 6; i++)
		{
			CCSpriteFrameCache.sharedSpriteFrameCache();
			basketBackAnimation.addFrame(String.format("Basket/BasketBack"+i+".png"));
		}
		//add to animation backward
		for(int i = 5; i >= 0; i--)
		{
			CCSpriteFrameCache.sharedSpriteFrameCache();
			basketBackAnimation.addFrame(String.format("Basket/BasketBack"+i +".png"));
		}
		
		// Both basket animations play frames 0 to 6 and back to 0, 13 frames, with a 0.1 s delay
		// for the back and 0.05 s for the front. Each is wrapped in a 1 s CCAnimate and a CCRepeat
		// of one, so a catch plays the swing a single time.
		basketBackAction = CCRepeat.action(CCAnimate.action(1f, basketBackAnimation, false),1);

		// init basket animations
		CCAnimation basketFrontAnimation = CCAnimation.animation("", 0.05f);

		for (int i = 0; i <= 6; i++) {
			CCSpriteFrameCache.sharedSpriteFrameCache();
			basketFrontAnimation.addFrame(String.format("Basket/BasketFront" + i + ".png"));
		}

		for (int i = 5; i >= 0; i--) {
			CCSpriteFrameCache.sharedSpriteFrameCache();
			basketFrontAnimation.addFrame(String.format("Basket/BasketFront" + i + ".png"));
		}

		basketFrontAction = CCRepeat.action(CCAnimate.action(1f,
				basketFrontAnimation, false),1);
		
		// Create a Box2d world ...
		 Vector2 gravity = new Vector2(0.0f, GameConfig.gravityY);
		 // The y component of gravity comes from GameConfig.gravityY.
		 world = new World(gravity, true);

		// Window width in meters; e.g. 320 px puts the side walls 10 m apart.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float screenWidth = winSize.width / 32.0f; 

		// Create a "ground" to throw on ...
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);

		Body groundBody = world.createBody(groundBodyDef);

		EdgeShape groundBox = new EdgeShape();

		// The walls enclose x from 0 to the screen width and y from -1000 m to 10100 m. Every egg
		// fixture is made a sensor, and Box2D sensors report overlap with no collision response,
		// so eggs pass through these edges; catches and losses are decided from sprite positions
		// in updateGame.
		Vector2 bottomLeft = new Vector2(0f,-1000f);
		Vector2 topLeft = new Vector2(0f,10100f);
		Vector2 topRight = new Vector2(screenWidth, 10100f);
		Vector2 bottomRight = new Vector2(screenWidth,-1000f);
		
		// Create the walls ...
				
		//floor
		groundBox.set(bottomLeft, bottomRight);
		groundBody.createFixture(groundBox, 0.0f);
		//ceiling
		groundBox.set(topLeft, topRight);
		groundBody.createFixture(groundBox, 0.0f);
		//left wall
		groundBox.set(topLeft, bottomLeft);
		groundBody.createFixture(groundBox, 0.0f);
		//right wall
		groundBox.set(topRight,bottomRight);
		groundBody.createFixture(groundBox, 0.0f);
		
		//create egg
		eggBodyDef = new BodyDef();
		// Static until a toss, so gravity does not act on a resting egg; ccTouchesBegan makes it
		// dynamic and resetBasketAnimations makes it static again.
		eggBodyDef.type = BodyType.StaticBody;
		eggBodyDef.position.set(eggSprite.getPosition().x/32f,
				eggSprite.getPosition().y/32f);
		
		eggBody = world.createBody(eggBodyDef);
		eggBody.setUserData(eggSprite);

		CircleShape eggCircle = new CircleShape();
		eggCircle.setRadius(21f/32f);

		eggFixtureDef = new FixtureDef();
		eggFixtureDef.shape = eggCircle;
		eggFixtureDef.density =GameConfig.eggDensity;

		eggBody.createFixture(eggFixtureDef);
		MassData eggMassData = new MassData();
		// The mass from density is replaced by GameConfig.eggMass, so eggDensity only affects the
		// shape's default mass before this override.
		eggMassData.mass = GameConfig.eggMass;
		eggBody.setMassData(eggMassData);

		//now turn all fixtures into sensors
		for(int i = 0; i < eggBody.getFixtureList().size; i++)
		{
			Fixture fix = eggBody.getFixtureList().get(i);
			fix.setSensor(true);
		}

		// update ...
		this.schedule(updateCallback);
		
		SoundManager.getInstance().preloadSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingsuccess);
		SoundManager.getInstance().preloadSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingbirdcrying);
		SoundManager.getInstance().preloadSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingjump);
		SoundManager.getInstance().preloadSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingfalling);
	}

	/**
	 * Declared with an initializer, so it exists before the constructor body schedules it through
	 * initPhysicsAndAnimations. Box2DGame.frameTime is set before updateGame runs, so the
	 * remote-egg prediction reads this frame's delta.
	 */
	private UpdateCallback updateCallback = new UpdateCallback() {
		/**
		 * update the game box2d physics.
		 */
		@Override
		public final void update(float d) {
			Box2DGame.frameTime = d;
			updateGame(d);
		}
	};
	
	/**
	 * Set by the pause toggle in ccTouchesBegan; no toss starts while it is true.
	 */
	boolean paused;
	boolean soundOn;
	CCSprite soundButton;
	CCSprite pauseButton;
	CCSprite pauseScreen;
	CCSprite resumeButton;

	/**
	 * Synchronized on the layer, so two calls to this method cannot overlap. Each call steps
	 * physics and copies body transforms onto sprites. Unless Box2DGame.firstUpdateDone is still
	 * false, it then runs the game logic: basket motion, the local egg, and the remote eggs.
	 */
	public final synchronized void updateGame(float dt) {
		// Instruct the world to perform a single step of simulation. It is
		// generally best to keep the time step and iterations fixed.
		synchronized (world) {
			world.step(dt, 8, 1);
		}

		// The clamp comes after world.step, so only the basket motion and the later logic see
		// 0.02; e.g. a 3 s frame advances the physics by 3 s while the baskets move as if 0.02 s
		// had passed.
		if (dt > 1f) {
			dt = 0.02f;
		}

		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		// Any body whose user data is a CCSprite drives that sprite: its position is scaled by 32
		// to pixels, and its angle is converted to degrees and negated because Box2D angles grow
		// counterclockwise while cocos2d rotations grow clockwise.
		for (Iterator<Body> it = bodies.iterator(); it.hasNext();) {
			Body b = it.next();

			Object userData = b.getUserData();

			if (userData != null) {
				// Synchronize the Sprites position and rotation with the
				// corresponding body ...
				if (userData instanceof CCSprite) {
					CCSprite sprite = (CCSprite) userData;
					sprite.setPosition(b.getPosition().x * 32.0f,
							b.getPosition().y * 32f);
					sprite.setRotation(ccMacros.CC_RADIANS_TO_DEGREES(b
							.getAngle()) * -1.0f);
				}
			}
		}

		// the first update only raises the flag; later updates run the game logic
		if (Box2DGame.firstUpdateDone) {
			// move every basket, turning around at the screen bounds
			for (int k = 0; k < baskets.size(); k++) {
				BasketUnit b = (BasketUnit) baskets.get(k);

				// Pixels moved this frame; e.g. speed 100, dt 0.02 and spacingX 1.5 give 3 px. A
				// moving basket reverses when the next step would push its edge, half its width
				// from the centre, past 0 or the window width, and on that frame it does not move.
				float currentBasketSpeed = b.speed * dt *GameConfig.spacingX;

				if (b.moveState.getState() != MoveState.STILL) {
					if (b.moveState.getState() == MoveState.LEFT) {
						if (b.backSprite.getPosition().x
								- b.backSprite.getContentSize().width / 2f
								- currentBasketSpeed >= 0f) {
							b.backSprite.setPosition(CGPoint.ccp(
									b.backSprite.getPosition().x
											- currentBasketSpeed,
									b.backSprite.getPosition().y));

							b.frontSprite.setPosition(CGPoint.ccp(
									b.frontSprite.getPosition().x
											- currentBasketSpeed,
									b.frontSprite.getPosition().y));
						} else {
							b.moveState.setState(MoveState.RIGHT);
						}
					} else if (b.moveState.getState() == MoveState.RIGHT) {
						if (b.backSprite.getPosition().x
								+ b.backSprite.getContentSize().width / 2f
								+ currentBasketSpeed <= CCDirector
								.sharedDirector().winSize().width) {
							b.backSprite.setPosition(CGPoint.ccp(
									b.backSprite.getPosition().x
											+ currentBasketSpeed,
									b.backSprite.getPosition().y));

							b.frontSprite.setPosition(CGPoint.ccp(
									currentBasketSpeed
											+ b.frontSprite.getPosition().x,
									b.frontSprite.getPosition().y));
						} else {
							b.moveState.setState(MoveState.LEFT);
						}
					} else if (b.moveState.getState() == MoveState.UP_LEFT) {
						if (b.backSprite.getPosition().x
								- b.backSprite.getContentSize().width / 2f
								- currentBasketSpeed >= 0f) {
							// Diagonal states move y by Math.tan(60f) times the horizontal step,
							// up for the UP_ states and down for the DOWN_ states. At an edge
							// UP_LEFT turns into DOWN_RIGHT and DOWN_LEFT into UP_RIGHT, and back
							// again, so the basket retraces the same line.
							float yOffsetBack = (float) (currentBasketSpeed * Math
									.tan(60f));

							b.backSprite.setPosition(CGPoint.ccp(
									b.backSprite.getPosition().x
											- currentBasketSpeed,
									b.backSprite.getPosition().y + yOffsetBack));

							b.frontSprite
									.setPosition(CGPoint.ccp(b.frontSprite
											.getPosition().x - currentBasketSpeed,
											b.frontSprite.getPosition().y + yOffsetBack));
						} else {
							b.moveState.setState(MoveState.DOWN_RIGHT);
						}
					} else if (b.moveState.getState() == MoveState.DOWN_RIGHT) {
						if (b.backSprite.getPosition().x
								+ b.backSprite.getContentSize().width / 2f
								+ currentBasketSpeed <= CCDirector
								.sharedDirector().winSize().width) {
							float yOffsetBack = (float) (currentBasketSpeed * Math
									.tan(60f));

							b.backSprite.setPosition(CGPoint.ccp(
									b.backSprite.getPosition().x + currentBasketSpeed,
									b.backSprite.getPosition().y - yOffsetBack));

							b.frontSprite
									.setPosition(CGPoint.ccp(currentBasketSpeed
											+ b.frontSprite.getPosition().x,
											b.frontSprite.getPosition().y - yOffsetBack));
						} else {
							b.moveState.setState(MoveState.UP_LEFT);
						}
					} else if (b.moveState.getState() == MoveState.DOWN_LEFT) {
						if (b.backSprite.getPosition().x
								- b.backSprite.getContentSize().width / 2f
								- currentBasketSpeed >= 0f) {
							float yLineOffset = (float) (currentBasketSpeed * Math
									.tan(60f));

							b.backSprite.setPosition(CGPoint.ccp(b.backSprite
									.getPosition().x - currentBasketSpeed,
									b.backSprite.getPosition().y - yLineOffset));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(b.frontSprite
									.getPosition().x - currentBasketSpeed,
									b.frontSprite.getPosition().y - yLineOffset));
						} else {
							b.moveState.setState(MoveState.UP_RIGHT);
						}
					} else if (b.moveState.getState() == MoveState.UP_RIGHT) {
						if (b.backSprite.getPosition().x
								+ b.backSprite.getContentSize().width / 2f
								+ currentBasketSpeed <= CCDirector
								.sharedDirector().winSize().width) {
							float yLineOffset = (float) (currentBasketSpeed * Math
									.tan(60f));

							b.backSprite.setPosition(CGPoint.ccp(b.backSprite
									.getPosition().x
									+ currentBasketSpeed, b.backSprite.getPosition().y
									+ yLineOffset));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(
									currentBasketSpeed
											+ b.frontSprite.getPosition().x, b.frontSprite
											.getPosition().y + yLineOffset));
						} else {
							b.moveState.setState(MoveState.DOWN_LEFT);
						}
					} else if (b.moveState.getState() == MoveState.WAVE_LEFT) {
						if (b.backSprite.getPosition().x
								- b.backSprite.getContentSize().width / 2f
								- currentBasketSpeed >= 0f) {
							float xLineOffset = currentBasketSpeed;
							float newX = b.backSprite.getPosition().x - xLineOffset;
							// Wave states set y from the new x instead of adding to it: y = baseY
							// - 50 sin(0.02 x), which keeps y within 50 px of baseY; e.g. x = 0
							// gives baseY. The inverse states add the sine term instead. Back and
							// front sprites both take this point.
							float newY = (float) (b.baseY - 50f * Math.sin(0.02f * newX));

							b.backSprite.setPosition(CGPoint.ccp(newX, newY));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(newX, newY));
						} else {
							b.moveState.setState(MoveState.WAVE_RIGHT);
						}
					} else if (b.moveState.getState() == MoveState.WAVE_RIGHT) {
						if (b.backSprite.getPosition().x
								+ b.backSprite.getContentSize().width / 2f
								+ currentBasketSpeed <= CCDirector
								.sharedDirector().winSize().width) {
							float xLineOffset = currentBasketSpeed;
							float newX = xLineOffset + b.backSprite.getPosition().x;
							float newY = (float) (b.baseY - 50f * Math.sin(0.02f * newX));

							b.backSprite.setPosition(CGPoint.ccp(newX, newY));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(newX, newY));
						} else {
							b.moveState.setState(MoveState.WAVE_LEFT);
						}
					} else if (b.moveState.getState() == MoveState.INVERSE_WAVE_LEFT) {
						if (b.backSprite.getPosition().x
								- b.backSprite.getContentSize().width / 2f
								- currentBasketSpeed >= 0f) {
							float xLineOffset = currentBasketSpeed;
							float newX = b.backSprite.getPosition().x - xLineOffset;
							float newY = (float) (b.baseY + 50f * Math.sin(0.02f * newX));

							b.backSprite.setPosition(CGPoint.ccp(newX, newY));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(newX, newY));
						} else {
							b.moveState.setState(MoveState.INVERSE_WAVE_RIGHT);
						}
					} else if (b.moveState.getState() == MoveState.INVERSE_WAVE_RIGHT) {
						if (b.backSprite.getPosition().x
								+ b.backSprite.getContentSize().width / 2f
								+ currentBasketSpeed <= CCDirector
								.sharedDirector().winSize().width) {
							float xLineOffset = currentBasketSpeed;
							float newX = xLineOffset + b.backSprite.getPosition().x;
							float newY = (float) (b.baseY + 50f * Math.sin(0.02f * newX));

							b.backSprite.setPosition(CGPoint.ccp(newX, newY));

							// adjust front too
							b.frontSprite.setPosition(CGPoint.ccp(newX, newY));
						} else {
							b.moveState.setState(MoveState.INVERSE_WAVE_LEFT);
						}
					}
				}
			}

			// bu is the next basket in the list, the target of the current toss.
			if (eggInFlight) {
				BasketUnit bu = (BasketUnit) baskets.get(currentBasketIndex + 1);
				
				// Three height bands against bu pick the egg's draw order. More than two thirds of
				// an egg height above bu's centre, the egg is drawn at the egg order and bu
				// becomes ready. Below bu's centre by bu's height plus an egg height, and not
				// caught, it switches to the tossing order, plays the falling sound once if bu was
				// ready, and stores lastEggY. In between, but below the centre by half of both
				// heights, it also uses the tossing order.
				if (eggSprite.getPosition().y > bu.backSprite.getPosition().y +
						eggSprite.getContentSize().height * 2f/3f)
				{
					reorderChild(eggSprite, DrawingOrder.DrawingOrderEgg.getDrawingOrder());
					bu.ready = true;
				}
				else if ((eggSprite.getPosition().y < bu.backSprite.getPosition().y -
						bu.backSprite.getContentSize().height - eggSprite.getContentSize().height) && !eggCaught)
				{
					reorderChild(eggSprite, DrawingOrder.DrawingOrderEggTossing.getDrawingOrder());
					
					if(bu.ready && !fallSoundPlayed)
					{
						//also play falling sound
						SoundManager.getInstance().playSound(
								CCDirector.sharedDirector().getActivity().getBaseContext(),
								R.raw.eggtossingfalling);
						
						fallSoundPlayed = true;
					}
					
					lastEggY = eggSprite.getPosition().y;
				}else if (eggSprite.getPosition().y < bu.backSprite.getPosition().y -
						bu.backSprite.getContentSize().height/2f -
						eggSprite.getContentSize().height/2f)
				{
					reorderChild(eggSprite, DrawingOrder.DrawingOrderEggTossing.getDrawingOrder());
				}
				
				// A catch is tested only once the egg has risen past bu. The basket box is 110 by
				// 40 px centred on bu, the egg box is 20 by 20 px with its upper right corner at
				// the egg's position, and any overlap counts as a catch.
				if (bu.ready) {
					CGRect basketRect = CGRect.make(bu.backSprite.getPosition().x - 55f, bu.backSprite
                            .getPosition().y - 20f, 110f, 40f);
					CGRect eggRect = CGRect.make(eggSprite.getPosition().x - 20f, eggSprite
                              .getPosition().y - 20f, 20f, 20f);

					boolean collision = CGRect.intersects(basketRect, eggRect);

					if (collision) {
						// collided keeps one overlap from counting twice. For an ordinary catch it
						// is cleared a few lines below; after a shift it is cleared only when
						// ScrollDownTask finishes.
						if (!collided) {
							collided = true;
							eggCaught = true;
							currentBasketIndex = currentBasketIndex + 1;
							
							// Reaching list index 2 shifts the window: the two lowest baskets are
							// removed, two new ones are spawned at the top, and the index goes
							// back to 0. The catching basket, formerly at 2, becomes
							// baskets.get(0) and currentBasket.
							if(currentBasketIndex >= 2)
							{
								onEggCaught();
								
								ArrayList removables = new ArrayList();
								
								// get(i) still reads the first two baskets as they were before the
								// loop, because spawnBasket appends at the end and removeAll runs
								// after the loop.
								for(int i = 0; i < 2; i++)
								{
									BasketUnit bui = (BasketUnit) baskets.get(i);
									removeChild(bui.backSprite, true);
									removeChild(bui.frontSprite, true);
									removables.add(bui);
									
									//spawn new baskets
									spawnBasket();
								}	
								
								baskets.removeAll(removables);
								
								//reset current Basket index
								currentBasket = (BasketUnit) baskets.get(0);
																
								currentBasketIndex = 0;
								resetBasketAnimations();
								
								eggInFlight = false;
								
								firstBasketIndex+= 2;
								lastBasketIndex+= 2;
								
								//update move records
								for(int i = 0; i < eggRecords.size(); i++)
								{
									// After the shift, active remote eggs whose global basket
									// number is inside the new window are snapped onto their
									// basket at list position basketIndex - firstBasketIndex and
									// shown; all other remote eggs are hidden.
									EggRecord record = (EggRecord) eggRecords.get(i);
									
									if(record.active)
									{
										if(record.basketIndex >= firstBasketIndex &&
												record.basketIndex <= lastBasketIndex)
										{
											//set egg coordinate to correspond to the basket
											BasketUnit bu2 = (BasketUnit) baskets.get(record.basketIndex - firstBasketIndex);
											
											record.eggSprite.setPosition(CGPoint.ccp(bu2.backSprite.getPosition().x, bu2.backSprite.getPosition().y +
													bu2.backSprite.getContentSize().height*1f/4f));
											record.eggSprite.setRotation(0f);
											record.eggSprite.setVisible(true);
											record.nameLabel.setVisible(true);
											record.nameLabel.setPosition(CGPoint.ccp(record.eggSprite.getPosition().x,
													record.eggSprite.getPosition().y +
													record.eggSprite.getContentSize().height/2f + 10f * GameConfig.spacingY));
										}else{
											//hide egg
											record.eggSprite.setVisible(false);
											record.nameLabel.setVisible(false);
										}
									}
									else
									{
										record.eggSprite.setVisible(false);
										record.nameLabel.setVisible(false);
									}
								}
								
								// Keeps basketY equal to the top basket's height, since
								// ScrollDownTask lowers every basket by 2 × yOffset; the next
								// spawn still lands yOffset above the top.
								basketY -= GameConfig.yOffset*2;
								
								//scroll the background and the baskets down
								ScrollDownTask transition = new ScrollDownTask(
										GamePlayLayer.this, (int) this.getContentSize().height);
								
								// The scroll runs on its own thread. collided stays true until it
								// ends, which blocks new tosses and catches in the meantime.
								new Thread(transition).start();
							}else{
								
								onEggCaught();
								
								//reset basket animations
								currentBasket = (BasketUnit) baskets.get(currentBasketIndex);
								resetBasketAnimations();

								eggInFlight = false;

								//allow for other collisions
								collided = false;
							}
						}
						
						//register egg move as well
						//handle remote animations
						for(int i = 0; i < eggRecords.size(); i++)
						{
							EggRecord record = (EggRecord) eggRecords.get(i);
							Body b2 = (Body) eggBodies.get(i);
							
							if(record.eggSprite == eggSprite)
							{
								record.basketIndex += 1;
								//sync with proper basket
								record.falling = false;
								record.resting = true;
								record.landed = false;
								b2.setType(BodyType.StaticBody);
							}
						}
					}
				}

				// check if egg flies away
				if (eggSprite.getPosition().y < -950f) {
					// Below -950 px the egg is lost. sendGameState(false) runs before gameOver is
					// set, so the loss is still sent, with s equal to eggCount. gameOver is
					// checked and set together, so the final score is submitted and
					// GameOverTransition started only once.
					eggInFlight = false;
					fallSoundPlayed = false;
					currentBasketIndex++;

					sendGameState(false);
					
					if(!gameOver)
					{
						gameOver = true;

						//show game over layer
						if(com.session.SessionHolder.isActive())
						{
							com.session.SessionHolder.getSession().submitFinalScore(GamePlayLayer.score);
						}
						
						GameOverTransition gOver = new GameOverTransition(
								GamePlayLayer.this);

						new Thread(gOver).start();
					}
				}
			}
			//while the egg is not in flight, keep it on the current basket
			//if game over, do not go through this cycle
			else if(!gameOver)
			{
				// The egg and its static body follow the current basket every frame. The rest
				// height is a quarter of the basket's height above the basket's centre. With
				// eggCaught set, y is the larger of that height and the egg's current y; otherwise
				// y is exactly the rest height.
				if(eggCaught)
				{
						//just set X to the current basket X
						float yResult = Math.max(
								eggSprite.getPosition().y,
								currentBasket.backSprite.getPosition().y + eggSprite.getContentSize().height
								* 1f/4f);
						eggSprite.setPosition(CGPoint.ccp(currentBasket.backSprite.getPosition().x,
								yResult));
						
						//also adjust egg body.. make sure collision does not override earlier position
						eggBody.setTransform(new Vector2(currentBasket.backSprite.getPosition().x/32f,yResult/32f), 0f);
				}else{
					eggSprite.setPosition(CGPoint.ccp(currentBasket.backSprite.getPosition().x,
							currentBasket.backSprite.getPosition().y + currentBasket.backSprite.getContentSize().height
							* 1f / 4f));
					
					//also adjust egg body.. make sure collision does not override earlier position
					eggBody.setTransform(new Vector2(currentBasket.backSprite.getPosition().x/32f,
							(currentBasket.backSprite.getPosition().y + currentBasket.backSprite.getContentSize().height
							* 1f / 4f)/32f), 0f);
				}
			}
			
			//for each remote player; animate egg sprite
			for(int i = 0; i < eggRecords.size(); i++)
			{
				// eggBodies.get(i) belongs to eggRecords.get(i), because onNetworkMessage adds
				// both together.
				EggRecord record = (EggRecord) eggRecords.get(i);
				Body b2 = (Body) eggBodies.get(i);
								
				//if egg record is in flight, no need to compute for sprite coordinates
				if(record.falling)
				{
					// A falling remote egg is checked against the basket after its own, at list
					// position basketIndex - firstBasketIndex + 1; the range check keeps that
					// position between 0 and 4.
					if(record.basketIndex >= firstBasketIndex -1 &&
							record.basketIndex <= lastBasketIndex)
					{
						BasketUnit bu = (BasketUnit) baskets.get(record.basketIndex - firstBasketIndex + 1);
						
						// Half an egg height above the target marks an active egg as landed. If it
						// is also releasing, it is stopped, made static, hidden and moved on one
						// basket.
						if (record.eggSprite.getPosition().y > bu.backSprite.getPosition().y +
								record.eggSprite.getContentSize().height/2f)
						{
							if(record.active)
							{
								record.landed = true;
								
								if(record.releasing)
								{
									record.eggSprite.stopAllActions();
									b2.setType(BodyType.StaticBody);
									record.falling = false;
									record.releasing = false;
									record.resting = false;

									record.eggSprite.setVisible(false);
									record.nameLabel.setVisible(false);
									
									if(record.active)
									{
										record.basketIndex += 1;
									}
								}
							}
						}
						else if (record.eggSprite.getPosition().y <
								bu.backSprite.getPosition().y -
								bu.backSprite.getContentSize().height/2f -
								record.eggSprite.getContentSize().height/2f)
						{
							// Below the target's centre by half of both heights, an active egg
							// that has landed, or that moved down since the last frame (y - lastY
							// < 0), comes to rest on the target, stops spinning and advances
							// basketIndex. lastY is refreshed only in this band.
							reorderChild(record.eggSprite, DrawingOrder.DrawingOrderEgg.getDrawingOrder());
							
							if(record.active)
							{
								if(record.landed || (!record.landed &&
										record.eggSprite.getPosition().y - record.lastY < 0f))
								{
									record.falling = false;
									record.resting = true;
									record.eggSprite.stopAllActions();
									b2.setType(BodyType.StaticBody);
									record.basketIndex += 1;
									record.eggSprite.setRotation(0f);
									reorderChild(record.eggSprite, DrawingOrder.DrawingOrderEgg.getDrawingOrder());
									BasketUnit bu2 = (BasketUnit) baskets.get(record.basketIndex - firstBasketIndex);
								}
							}
							
							record.lastY = record.eggSprite.getPosition().y;
						}
					}
				}else{
					//sync egg sprite location to corresponding basket index
					if(record.basketIndex >= firstBasketIndex &&
							record.basketIndex <= lastBasketIndex)
					{
						
						// A remote egg that is not falling is pinned, along with its body, to its
						// basket at list position basketIndex - firstBasketIndex. A resting egg
						// sits a quarter egg height above the basket's centre, but no lower than
						// -100; any other egg sits a quarter basket height above it. Outside the
						// window the egg is parked at (0, -yOffset).
						BasketUnit bu = (BasketUnit) baskets.get(record.basketIndex - firstBasketIndex);
						
						if(record.resting)
						{
							//just set X to the basket X
							float yResult = Math.max(
									-100f,
									bu.backSprite.getPosition().y +
									record.eggSprite.getContentSize().height * 1f/4f);
							
							record.eggSprite.setPosition(CGPoint.ccp(
									bu.backSprite.getPosition().x,
									yResult));
						
							//also adjust egg body.. make sure landing egg does not override earlier position
							b2.setTransform(new Vector2(bu.backSprite.getPosition().x/32f,
									yResult/32f), 0f);
						}else{
						
							record.eggSprite.setPosition(CGPoint.ccp(bu.backSprite.getPosition().x,
									bu.backSprite.getPosition().y +
									bu.backSprite.getContentSize().height * 1f/4f));
							
							//also adjust egg body.. make sure collision does not override earlier position
							b2.setTransform(new Vector2(bu.backSprite.getPosition().x/32f,
									(bu.backSprite.getPosition().y +
											bu.backSprite.getContentSize().height * 1f/4f)/32f), 0f);
						}
					}else{
						//hide egg
						record.eggSprite.setPosition(0f, -GameConfig.yOffset);
						
						//also adjust egg body.. make sure collision does not override earlier position
						b2.setTransform(new Vector2(0f,-GameConfig.yOffset/32f), 0f);
					}
					
					//if move steps, listen to action
					if(record.moves.size() > 0)
					{
						// Moves wait in arrival order and only the head is looked at, so at most
						// one is handled per frame, and only while the egg is not falling. The
						// head's flag, which is 1 when the sender's "f" reported a catch, becomes
						// record.active at once.
						EggMoveStep move = (EggMoveStep) record.moves.get(0);
						record.active = move.active;
						
						// The head's step is compared with the window. Below firstBasketIndex - 1
						// the move is applied at once by setting basketIndex to the step, plus one
						// if the sender caught. At exactly firstBasketIndex - 1 the egg is tossed
						// from the sent start point. Inside the window the move waits until the
						// timing check below fires. Above lastBasketIndex it is applied like the
						// first case. Every branch except the waiting one removes the move.
						if(move.step < firstBasketIndex - 1)
						{
							//skip
							record.basketIndex = move.step;
							
							if(move.active)
							{
								record.basketIndex += 1;
							}
							
							//keep and do nothing
							record.moves.remove(0);
						}else if(move.step == firstBasketIndex - 1)
						{
							//set the egg to the launch point and toss it
							BasketUnit bu = (BasketUnit) baskets.get(0);
							
							record.basketIndex = move.step;
							//follow the path, set egg location
							record.eggSprite.setPosition(CGPoint.ccp(move.startPoint.x,move.startPoint.y));
							record.falling = true;
							record.moves.remove(0);
							
							b2.setFixedRotation(false);
			
							//and then toss the egg
							b2.setType(BodyType.DynamicBody);
							float force = GameConfig.tossImpulse;
							b2.applyLinearImpulse(new Vector2(0,force), b2.getWorldCenter(), true);
							b2.setAngularDamping(0.1f);
							b2.applyAngularImpulse(12.56637f, true);
							
							reorderChild(record.eggSprite, DrawingOrder.DrawingOrderEggTossing.getDrawingOrder());
							record.eggSprite.setVisible(true);
							record.nameLabel.setVisible(true);
						}else if(move.step >= firstBasketIndex &&
								move.step <= lastBasketIndex)
						{
							//check status of current swing; and end point based on speed
							
							BasketUnit bu1 = (BasketUnit) baskets.get(move.step - firstBasketIndex);
							BasketUnit b1 = (BasketUnit) baskets.get(move.step - firstBasketIndex + 1);
							
							// Fixed figures scaled by spacingY; the check below uses them to turn
							// the height gap into a flight time.
							float eggSpeed = GameConfig.spacingY * 83.33f;
							float threashold = GameConfig.spacingY * 210f;
							float toleranceSpeed = GameConfig.spacingY * 0.7f;
							// This local lastEggY hides the field of the same name and holds the
							// resting height on bu1. estimatedEggY starts as the resting height on
							// b1 and is adjusted for b1's path.
							float lastEggY = bu1.backSprite.getPosition().y +
									bu1.backSprite.getContentSize().height*1f/4f;
							float currentX = bu1.backSprite.getPosition().x;
							float estimatedEggY = b1.backSprite.getPosition().y +
									b1.backSprite.getContentSize().height * 1f/4f;
							// STILL and horizontal targets keep their height. Diagonal targets
							// shift it by Math.tan(60f) times the x gap between the baskets, and
							// wave targets take the sine height at bu1's x.
							if(b1.moveState.getState() == MoveState.STILL
									|| b1.moveState.getState() == MoveState.LEFT
									|| b1.moveState.getState() == MoveState.RIGHT)
							{
								//Y does not change
							}else if(b1.moveState.getState() == MoveState.UP_LEFT ||
									b1.moveState.getState() == MoveState.DOWN_RIGHT)
							{
								float vertDist = (b1.backSprite.getPosition().x - currentX);
								float rxData = (float) (vertDist * Math.tan(60f));
								estimatedEggY += rxData;
							}else if(b1.moveState.getState() == MoveState.DOWN_LEFT ||
									b1.moveState.getState() == MoveState.UP_RIGHT)
							{
								float vertDist = (currentX - b1.backSprite.getPosition().x);
								float rxData = (float) (vertDist * Math.tan(60f));
								estimatedEggY += rxData;
							}else if(b1.moveState.getState() == MoveState.WAVE_LEFT ||
									b1.moveState.getState() == MoveState.WAVE_RIGHT)
							{
								//current sine curve; rely on X position
								estimatedEggY = (float) (b1.baseY - 50f * Math.sin(currentX * 0.02f));
							}else if(b1.moveState.getState() == MoveState.INVERSE_WAVE_LEFT ||
									b1.moveState.getState() == MoveState.INVERSE_WAVE_RIGHT)
							{
								//inverse sine curve; rely on X position
								estimatedEggY = (float) (b1.baseY + 50f * Math.sin(currentX * 0.02f));
							}
							
							boolean inTransition = false;
							
							//check collide, with egg speed and toleranceEggSpeed in mind
							if(estimatedEggY - lastEggY <= GameConfig.yOffset + 5f)
							{
								if(b1.moveState.getState() == MoveState.STILL)
								{
									if(Math.abs(b1.backSprite.getPosition().x - bu1.backSprite.getPosition().x) <= 5f)
									{
										inTransition = true;
									}
								}else{
									//vary x from launch to current
									float eggYLen = (threashold + lastEggY - estimatedEggY)/eggSpeed;

									eggYLen = eggYLen + toleranceSpeed;
									
									// Dividing and then multiplying by frameTime cancels out,
									// leaving the value times bu1.speed.
									eggYLen = (eggYLen/Box2DGame.frameTime) * bu1.speed;
									eggYLen = eggYLen*Box2DGame.frameTime;
									
									// currentX is bu1's x moved by eggYLen toward b1's side. The
									// toss fires when b1 is within 5 px of currentX and its state
									// is STILL or one of the directions listed in that branch.
									if(b1.backSprite.getPosition().x <= bu1.backSprite.getPosition().x)
									{
										//vary to left
										if((bu1.backSprite.getPosition().x - eggYLen) <
												bu1.backSprite.getContentSize().width/2f)
										{
											// Past the left limit, which is half a basket width,
											// the distance is reflected; e.g. bu1 at 100, eggYLen
											// 150 and half width 40 give 40 + |150 - 100 + 40| =
											// 130.
											currentX = bu1.backSprite.getContentSize().width/2f;
											
											float vertDist = eggYLen - bu1.backSprite.getPosition().x;
											float rxData = (float) Math.abs(vertDist +
													bu1.backSprite.getContentSize().width/2f);
											currentX += rxData;
											
											if(Math.abs(b1.backSprite.getPosition().x - currentX) <= 5f &&
													(b1.moveState.getState() == MoveState.LEFT || b1.moveState.getState() == MoveState.DOWN_LEFT
													|| b1.moveState.getState() == MoveState.UP_LEFT || b1.moveState.getState() == MoveState.WAVE_LEFT
													|| b1.moveState.getState() == MoveState.INVERSE_WAVE_LEFT || b1.moveState.getState() == MoveState.STILL))
											{
												inTransition = true;
											}
										}else{
											currentX = bu1.backSprite.getPosition().x - eggYLen;
											if(Math.abs(b1.backSprite.getPosition().x - currentX) <= 5f &&
													(b1.moveState.getState() == MoveState.RIGHT || b1.moveState.getState() == MoveState.UP_RIGHT
													|| b1.moveState.getState() == MoveState.DOWN_RIGHT || b1.moveState.getState() == MoveState.WAVE_RIGHT
													|| b1.moveState.getState() == MoveState.INVERSE_WAVE_RIGHT || b1.moveState.getState() == MoveState.STILL))
											{
												inTransition = true;
											}
										}
									}else{
										//vary to right
										if((bu1.backSprite.getPosition().x + eggYLen) >
												CCDirector.sharedDirector().winSize().width - bu1.backSprite.getContentSize().width/2f)
										{
											// Past the right limit, the window width less half a
											// basket width, currentX is folded back from that
											// limit.
											float initPos = CCDirector.sharedDirector().winSize().width -
													bu1.backSprite.getContentSize().width/2f;
											currentX = CCDirector.sharedDirector().winSize().width -
													bu1.backSprite.getPosition().x;
											
											currentX = initPos - Math.abs(eggYLen - Math.abs(bu1.backSprite.getContentSize().width/2f +
													currentX));
											
											if(Math.abs(b1.backSprite.getPosition().x - currentX) <= 5f &&
													(b1.moveState.getState() == MoveState.RIGHT || b1.moveState.getState() == MoveState.UP_RIGHT
													|| b1.moveState.getState() == MoveState.DOWN_RIGHT || b1.moveState.getState() == MoveState.WAVE_RIGHT
													|| b1.moveState.getState() == MoveState.INVERSE_WAVE_RIGHT || b1.moveState.getState() == MoveState.STILL))
											{
												inTransition = true;
											}
										}else{
											currentX = bu1.backSprite.getPosition().x + eggYLen;
											
											currentX = Math.abs(currentX);
											
											if(Math.abs(b1.backSprite.getPosition().x - currentX) <= 5f &&
													(b1.moveState.getState() == MoveState.LEFT || b1.moveState.getState() == MoveState.DOWN_LEFT
													|| b1.moveState.getState() == MoveState.UP_LEFT || b1.moveState.getState() == MoveState.WAVE_LEFT
													|| b1.moveState.getState() == MoveState.INVERSE_WAVE_LEFT || b1.moveState.getState() == MoveState.STILL))
											{
												inTransition = true;
											}
										}
									}
								}
							}
							
							// A match removes the move and tosses the remote egg from where it
							// sits; basketIndex is left for the landing code to advance.
							if(inTransition)
							{
								record.moves.remove(0);
								record.falling = true;
								
								b2.setFixedRotation(false);
				
								//and then toss the egg
								b2.setType(BodyType.DynamicBody);
								float force = GameConfig.tossImpulse;
								b2.applyLinearImpulse(new Vector2(0,force), b2.getWorldCenter(), true);
								b2.setAngularDamping(0.1f);
								b2.applyAngularImpulse(12.56637f, true);
								
								reorderChild(record.eggSprite, DrawingOrder.DrawingOrderEggTossing.getDrawingOrder());
							}
						}else if(move.step > lastBasketIndex)
						{
							record.basketIndex = move.step;
							
							if(move.active)
							{
								record.basketIndex += 1;
							}
							
							//still keep and do nothing
							record.moves.remove(0);
						}
					}
				}
				
				//position nametag based on current x,y
				record.nameLabel.setPosition(CGPoint.ccp(record.eggSprite.getPosition().x,
						record.eggSprite.getPosition().y +
						record.eggSprite.getContentSize().height/2f + 10f * GameConfig.spacingY));
			}
		} else {
			// Only a call that finds the flag clear skips the logic; the flag is static in
			// Box2DGame, not part of this layer.
			Box2DGame.firstUpdateDone = true;
		}
	}

	/**
	 * convertToGL turns the Android touch point, whose y grows downward, into layer coordinates
	 * for the hit tests. A touch on the pause button toggles pause, while the resume button counts
	 * only while paused. A touch on any button returns true without tossing; any other touch may
	 * toss and is passed on to super.
	 */
	@Override
	public final boolean ccTouchesBegan(MotionEvent event) {

		CGPoint glCoord = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		// if sound button or pause is clicked, dont toss egg
		boolean proceed = true;

		if (pauseButton.getBoundingBox().contains(glCoord.x, glCoord.y)
				|| (resumeButton.getBoundingBox().contains(glCoord.x, glCoord.y) && paused)) {
			proceed = false;

			// pause layer
			paused = !paused;

			if (paused) {
				// pause all sprites
				pauseSchedulerAndActions();
				// Pausing the layer's scheduler also halts updateGame and with it the physics.
				SoundManager.getInstance().pauseMusic();
				pauseScreen.setVisible(true);
				resumeButton.setVisible(true);
			} else {
				// resume all sprites
				resumeSchedulerAndActions();
				
				SoundManager.getInstance().resumeMusic();
				pauseScreen.setVisible(false);
				resumeButton.setVisible(false);
			}
		} else if (soundButton.getBoundingBox().contains(glCoord.x, glCoord.y)) {
			proceed = false;

			soundOn = !soundOn;

			if (soundOn) {
				SoundManager.getInstance().resumeMusic();

				CCTexture2D soundTexture = CCTextureCache.sharedTextureCache()
						.addImage("MenuScene/SoundOn_hl-hd.png");
				soundButton.setTexture(soundTexture);
			} else {
				SoundManager.getInstance().pauseMusic();

				CCTexture2D soundTexture = CCTextureCache.sharedTextureCache()
						.addImage("MenuScene/SoundOff_hl-hd.png");
				soundButton.setTexture(soundTexture);
			}
		}

		if (proceed) {
			// A toss needs the egg at rest: not flying, not just caught, no shift in progress, no
			// game over and not paused.
			if (!this.eggInFlight && !this.eggCaught && !this.gameOver && !this.collided && !paused) {
				
				SoundManager.getInstance().playSound(
						CCDirector.sharedDirector().getActivity().getBaseContext(),
						R.raw.eggtossingjump);

				eggInFlight = true;

				// apply the toss impulse
				eggBody.setFixedRotation(false);

				eggBody.setType(BodyType.DynamicBody);
				float force = GameConfig.tossImpulse;
				eggBody.applyLinearImpulse(new Vector2(0, force), eggBody.getWorldCenter(), true);
				eggBody.applyAngularImpulse(12.56637f, true);
				
				// The launch and target positions and states are saved here and sent by
				// sendGameState at the later catch or loss.
				this.launchPosition = currentBasket.backSprite.getPosition();
				
				BasketUnit bu = (BasketUnit) baskets.get(currentBasketIndex + 1);
				this.nextBasketPosition = bu.backSprite.getPosition();
				
				this.launchState = currentBasket.moveState;
				this.nextState = bu.moveState;
			}

			return super.ccTouchesBegan(event);
		} else {
			return true;
		}
	}

	/**
	 * Runs after a catch, once currentBasket is the catching basket: clears eggCaught, makes the
	 * egg static again so it rides that basket, and starts the shared swing actions on it.
	 */
	private void resetBasketAnimations() {
		eggCaught = false;
		eggBody.setType(BodyType.StaticBody);
		currentBasket.backSprite.runAction(basketBackAction);
		currentBasket.frontSprite.runAction(basketFrontAction);
	}

	private void onEggCaught() {
		SoundManager.getInstance().playSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingsuccess);
		
		// eggCount is raised before sendGameState(true), which is why that method subtracts one
		// for s. score copies eggCount, so the static value is ready for the final-score submit.
		eggCount++;
		scoreLabel.setString(eggCount + "");
		score = eggCount;
		
		if(com.session.SessionHolder.isActive())
		{
			com.session.SessionHolder.getSession().submitScore(score);
		}
		
		sendGameState(true);
	}

	public static void playBirdCrying() {
		SoundManager.getInstance().playSound(
				CCDirector.sharedDirector().getActivity().getBaseContext(),
				R.raw.eggtossingbirdcrying);
	}
	
	//basket window and remote egg state
	int firstBasketIndex;
	int lastBasketIndex;
	
	/**
	 * Counts every spawnBasket call this round; its quotient by spawnInterval picks the phase.
	 */
	int basketCounter;
	float lastEggY;
	/**
	 * Lets the falling sound play once per lost egg; cleared when the egg drops out.
	 */
	boolean fallSoundPlayed;
	/**
	 * Parallel lists: eggBodies.get(i) is the body for eggRecords.get(i).
	 */
	ArrayList eggRecords;
	ArrayList eggBodies;

	/**
	 * message.d is read as text made of key:value pieces split on ';'. A piece without ':' is
	 * dropped, the value is the text between the first ':' and any second one, and a repeated key
	 * keeps its last value; e.g. "t:0;bx:0.5;s:3" gives t 0, bx 0.5 and s 3. A missing or
	 * non-numeric t leaves type at -1, and the message is then ignored.
	 */
	final void onNetworkMessage(p message) {
		Map<String, String> parsedData = new HashMap<String, String>();
		
		String messageString = new String(message.d);
		String[] split = messageString.split(";");
		
		for(int i = 0; i < split.length; i++)
		{
			String datum = split[i];
			String[] parts = datum.split(":");
			
			if(parts.length > 1)
			{
				parsedData.put(parts[0], parts[1]);
			}
		}
		
		//read type
		int type = -1;
		
		try{
			type = Integer.parseInt(parsedData.get("t"));
		}catch(Exception ex)
		{
			//ignore
		}
		
		// Type 0 becomes an EggMoveStep. bx and tx are scaled by this layer's width and by and ty
		// by yOffset, undoing the division in sendGameState, and the move is queued on each record
		// whose peerId equals message.a. A missing or malformed field skips the move for that
		// record.
		if(type == 0)
		{
			// peer state message
			// find record.peerId == message.a
			for(int i = 0; i < eggRecords.size(); i++)
			{
				EggRecord record = (EggRecord) eggRecords.get(i);
				
				if(record.peerId.equals(message.a))
				{
					//create move step, add to moves
					EggMoveStep move = new EggMoveStep();
					
					try{
						float bx = Float.parseFloat(parsedData.get("bx"));
						float by = Float.parseFloat(parsedData.get("by"));
						
						move.startPoint = CGPoint.ccp(this.getContentSize().width * bx,
								by * GameConfig.yOffset);
						
						float tx = Float.parseFloat(parsedData.get("tx"));
						float ty = Float.parseFloat(parsedData.get("ty"));
						
						move.endPoint = CGPoint.ccp(this.getContentSize().width * tx,
								ty * GameConfig.yOffset);
					
						move.startState = new MoveState(Integer.parseInt(parsedData.get("bt")));
						move.endState = new MoveState(Integer.parseInt(parsedData.get("tt")));
					
						move.active = Integer.parseInt(parsedData.get("f")) == 1;
						move.step = Integer.parseInt(parsedData.get("s"));
					}catch(Exception ex)
					{
						//ignore incomplete message
						continue;
					}
					
					record.moves.add(move);
				}
			}
		}else if(type == 2)
		{
			// The number of records is capped at Box2DGame.maxRemoteEggs, and announcements beyond it
			// are dropped.
			if(eggRecords.size() < Box2DGame.maxRemoteEggs)
			{
				//peer record message
				EggRecord record = new EggRecord();
				
				//create eggSprite and nameTag from message
				CCSprite eggSprite = new CCSprite("Egg_ip.png");
				// Remote eggs are drawn at opacity 200 and start on the local current basket, with
				// the name label 10 × spacingY above the sprite's top.
				eggSprite.setScaleX(GameConfig.scaleX);
				eggSprite.setScaleY(GameConfig.scaleY);
				eggSprite.setOpacity(200);
				eggSprite.setPosition(CGPoint.ccp(currentBasket.backSprite.getPosition().x,
						currentBasket.backSprite.getPosition().y + currentBasket.backSprite.getContentSize().height
						* 1f / 4f));
				addChild(eggSprite, DrawingOrder.DrawingOrderEgg.getDrawingOrder());
				
				record.eggSprite = eggSprite;
				record.senderName = message.b;
				record.peerId = message.a;
				
				CCLabel nameLabel = CCLabel.makeLabel(record.senderName, "DroidSans", 30f*GameConfig.scaleX);
				nameLabel.setPosition(CGPoint.ccp(record.eggSprite.getPosition().x,
						record.eggSprite.getPosition().y +
						record.eggSprite.getContentSize().height/2f + 10f * GameConfig.spacingY));
				nameLabel.setOpacity(200);
				addChild(nameLabel, DrawingOrder.DrawingOrderEgg.getDrawingOrder());
				// createEggBody appends to eggBodies just before this record is appended, which
				// keeps both lists at the same index.
				record.nameLabel = nameLabel;
				
				//create egg body
				createEggBody(record);
				
				//add to egg records
				eggRecords.add(record);
			}
		}
	}
	
	/**
	 * Builds a remote egg body from the local egg's definitions, so it starts static at the local
	 * egg's first position with the same circle and mass. It then points the body at the record's
	 * sprite so updateGame moves that sprite, and makes every fixture a sensor.
	 */
	private void createEggBody(EggRecord record) {
	
		Body b2 = world.createBody(eggBodyDef);
		b2.setUserData(eggSprite);
		b2.createFixture(eggFixtureDef);
		MassData eggMassData2 = new MassData();
		eggMassData2.mass = GameConfig.eggMass;
		b2.setMassData(eggMassData2);
		
		b2.setUserData(record.eggSprite);
		b2.setType(BodyType.StaticBody);
		
		//now turn all fixtures into sensors
		for(int i = 0; i < b2.getFixtureList().size; i++)
		{
			Fixture fix = b2.getFixtureList().get(i);
			fix.setSensor(true);
		}
		
		eggBodies.add(b2);
	}
	
	int spawnInterval;
	int spawnRange;
	
	float horizontalStep;
	
	/**
	 * Appends one basket above the others: it chooses the basket's move state, may put a STILL
	 * basket off centre, and sets its horizontal range. Each call widens currentLeftX and
	 * currentRightX by horizontalStep, capped at lowRightX and highRightX; from the third phase
	 * on, the High pair widens too.
	 */
	private void spawnBasket()
	{
		basketCounter++;
		
		// This uses integer division, so spawnInterval must be nonzero. For example, with interval
		// 10 and range 5, baskets 1–9 use firstPhaseStateCount, 10–14 use secondPhaseStateCount
		// and 15 onward use STATE_COUNT.
		if(basketCounter/spawnInterval == 0)
		{
			spawnMode = GameConfig.firstPhaseStateCount;
			currentLeftX += horizontalStep;
			
			if(currentLeftX > this.lowRightX)
			{
				currentLeftX = this.lowRightX;
			}
			
			currentRightX += horizontalStep;
			
			if(currentRightX > this.highRightX)
			{
				currentRightX = this.highRightX;
			}
		}else if(basketCounter/(spawnInterval+spawnRange) == 0)
		{
			spawnMode = GameConfig.secondPhaseStateCount;
			currentLeftX += horizontalStep;
			
			if(currentLeftX > this.lowRightX)
			{
				currentLeftX = this.lowRightX;
			}
			
			currentRightX += horizontalStep;
			
			if(currentRightX > this.highRightX)
			{
				currentRightX = this.highRightX;
			}
		}else if(basketCounter/(spawnInterval+spawnRange) > 0)
		{
			spawnMode = MoveState.STATE_COUNT;
			currentLeftX += horizontalStep;
			
			if(currentLeftX > this.lowRightX)
			{
				currentLeftX = this.lowRightX;
			}
			
			currentRightX += horizontalStep;
			
			if(currentRightX > this.highRightX)
			{
				currentRightX = this.highRightX;
			}
			
			currentLeftXHigh += horizontalStep;
			
			if(currentLeftXHigh > this.lowRightX)
			{
				currentLeftXHigh = this.lowRightX;
			}
			
			currentRightXHigh += horizontalStep;
			
			if(currentRightXHigh > this.highRightX)
			{
				currentRightXHigh = this.highRightX;
			}
		}
		
		// Both sprites start at the layer's centre x, yOffset above basketY, and are added at the
		// back and front basket draw orders.
		CCSprite backBasket = new CCSprite("Basket/BasketBack0.png");
		backBasket.setScaleX(GameConfig.scaleX);
		backBasket.setScaleY(GameConfig.scaleY);
		backBasket.setPosition(CGPoint.ccp(this.getContentSize().width/2f, basketY + GameConfig.yOffset));
		addChild(backBasket, DrawingOrder.DrawingOrderBasketBack.getDrawingOrder());
		
		CCSprite frontBasket = new CCSprite("Basket/BasketFront0.png");
		frontBasket.setScaleX(GameConfig.scaleX);
		frontBasket.setScaleY(GameConfig.scaleY);
		frontBasket.setPosition(CGPoint.ccp(this.getContentSize().width/2f, basketY + GameConfig.yOffset));
		addChild(frontBasket, DrawingOrder.DrawingOrderBasketFront.getDrawingOrder());
		
		BasketUnit bu = new BasketUnit();
		bu.backSprite = backBasket;
		bu.frontSprite = frontBasket;
		
		// lastState is the previous spawn's state. nextRandom() % range gives the new state
		// number, so range, the phase's spawnMode, bounds which states can come up. In multiplayer
		// the first pick in either branch is drawn twice and the second kept, while rerolls are
		// drawn once.
		MoveState lastState = this.basketState;
		int range = spawnMode;
		
		if(lastState.getState() == MoveState.NONE)
		{
			//initial basket; just add current basket state to last states
			bu.moveState.setState(MoveState.STILL);
		}else if(range != GameConfig.firstPhaseStateCount)
		{
			// STILL is redrawn until a different state comes up. In multiplayer the first
			// draw is discarded and a second one is used.
			int index = BasketUnit.nextRandom() % (range);
			
			if(Box2DGame.multiplayer)
			{
				index = BasketUnit.nextRandom() % (range);
			}
			
			//since STILL is only valid during initial throw
			while(index == MoveState.STILL)
			{
				index = BasketUnit.nextRandom() % (range);
				
				if(Box2DGame.multiplayer)
				{
					
				}
			}
		
			bu.moveState.setState(index);
		}else{
			int index = BasketUnit.nextRandom() % (range);
			
			if(Box2DGame.multiplayer)
			{
				index = BasketUnit.nextRandom() % (range);
			}
						
			//a still basket never follows another still basket
			if(lastState.getState() == MoveState.STILL)
			{
				while(index == MoveState.STILL)
				{
					index = BasketUnit.nextRandom() % (range);
					
					if(Box2DGame.multiplayer)
					{
						
					}
				}
			}
	
			bu.moveState.setState(index);
		}
		
		// A STILL basket that follows a diagonal one gets a random x instead of the centre. After
		// DOWN_LEFT or UP_RIGHT the x is a random value modulo the window width less the basket
		// width and half the unit's width, then shifted up by that half width. After UP_LEFT or
		// DOWN_RIGHT it is a random value modulo half the unit's width. Multiplayer draws again
		// and keeps the second value.
		if(bu.moveState.getState() == MoveState.STILL)
		{
			if(lastState.getState() == MoveState.DOWN_LEFT || lastState.getState() == MoveState.UP_RIGHT)
			{
				//random x up to the right end of the screen
				int maxRx = (int) (BasketUnit.nextRandom() %
						(CCDirector.sharedDirector().winSize().width - (int) backBasket.getContentSize().width - (int) bu.getContentSize().width/2)
						+ (int) bu.getContentSize().width/2);
						
				if(Box2DGame.multiplayer)
				{
					maxRx = (int) (BasketUnit.nextRandom() %
							(CCDirector.sharedDirector().winSize().width -
									(int) backBasket.getContentSize().width - (int) bu.getContentSize().width/2)
							+ (int) bu.getContentSize().width/2);
				}
				
				bu.backSprite.setPosition(CGPoint.ccp(maxRx, bu.backSprite.getPosition().y));
				bu.frontSprite.setPosition(CGPoint.ccp(maxRx, bu.frontSprite.getPosition().y));
			}else if(lastState.getState() == MoveState.UP_LEFT || lastState.getState() == MoveState.DOWN_RIGHT)
			{
				int maxLx = (BasketUnit.nextRandom() %
						((int) bu.getContentSize().width/2 - (int) backBasket.getContentSize().width + (int) backBasket.getContentSize().width));
				
				if(Box2DGame.multiplayer)
				{
					maxLx = (BasketUnit.nextRandom() %
							((int) bu.getContentSize().width/2 - (int) backBasket.getContentSize().width + (int) backBasket.getContentSize().width));
				}
				
				bu.backSprite.setPosition(CGPoint.ccp(maxLx, bu.backSprite.getPosition().y));
				bu.frontSprite.setPosition(CGPoint.ccp(maxLx, bu.frontSprite.getPosition().y));
			}
		}
		
		// baseY is the centre line for the wave states; ScrollDownTask lowers it along with the
		// sprites.
		bu.baseY = bu.backSprite.getPosition().y;
		
		// States up to secondPhaseStateCount use the low range. Higher states use the high range.
		if(bu.moveState.getState() <= GameConfig.secondPhaseStateCount)
		{
			bu.setRange(currentLeftX, currentRightX);
		}else{
			bu.setRange(currentLeftXHigh, currentRightXHigh);
		}
		
		// Read by the next spawn's STILL rules.
		this.basketState = bu.moveState;
		
		baskets.add(bu);
		basketY += GameConfig.yOffset;
	}
	
	/**
	 * Range bounds handed to BasketUnit.setRange for states up to secondPhaseStateCount. They
	 * start at lowLeftX and highLeftX and grow with each spawn up to lowRightX and highRightX.
	 */
	float currentLeftX;
	float currentRightX;

	/**
	 * The matching bounds for higher states; they grow only in the third phase.
	 */
	float currentLeftXHigh;
	float currentRightXHigh;
	
	float lowLeftX;
	float lowRightX;
	
	float highLeftX;
	float highRightX;
}
