/*
 * Builds the game-over screen and routes its taps. Construction reads the static
 * GamePlayLayer.score of the finished game, counts the play, raises the stored best if it was
 * beaten and submits the score, so each scene built records one game. It then stacks a background,
 * a panel, three labels and three buttons. ccTouchesEnded sends play again to a fresh
 * single-player game scene, menu to the main menu and share to the game's onShare.
 */
package com.albezo.box2d.eggtossing;

import android.view.MotionEvent;

import com.eggtossing.R;
import com.utils.SaveDataStore;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * The game-over scene: the finished game's score and the best score, with play again, menu and
 * share buttons. Building it counts the play, keeps a new best and submits the score.
 */
public final class GameOverLayer extends CCColorLayer {

	/**
	 * Told when the player asks to share the score.
	 */
	public interface GameOverListener {
		void onShare();
	}

	private final Box2DGame game;

	/**
	 * Package-private so tests can tap them. The constructor sets them, and it must run before any
	 * touch reaches ccTouchesEnded.
	 */
	CCSprite playAgainButton;
	CCSprite menuButton;
	CCSprite shareButton;

	private GameOverLayer(ccColor4B color, Box2DGame game) {
		super(color);
		this.game = game;
		setIsTouchEnabled(true);

		int score = GamePlayLayer.score;
		SaveDataStore store = SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity().getBaseContext());
		store.incrementPlayCount();
		// The best is raised before the BEST label is built, so a new record shows at once: a
		// score of 3 over a stored 2 stores 3 and shows BEST 3.
		if (score > store.getBestScore()) {
			store.setBestScore(score);
		}
		Box2DGame.submitScore(score);

		// Anchored at its bottom-left corner at the origin and scaled on both axes, the background
		// covers the layer whatever the screen size.
		CCSprite sp = new CCSprite("GamePlay/Background-hd.jpg");
		sp.setAnchorPoint(CGPoint.ccp(0, 0));
		sp.setScaleX(GameConfig.scaleX);
		sp.setScaleY(GameConfig.scaleY);
		sp.setPosition(CGPoint.ccp(0, 0));
		addChild(sp);

		sp = new CCSprite("GameOver/Panel-hd.png");
		sp.setScaleX(GameConfig.scaleX);
		sp.setScaleY(GameConfig.scaleY);
		sp.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY * GameConfig.panelY));
		addChild(sp);

		addLabel("GAME OVER", GameConfig.titleY, new ccColor3B(255, 255, 255));
		addLabel("SCORE " + score, GameConfig.bannerY, new ccColor3B(255, 255, 255));
		addLabel("BEST " + store.getBestScore(), GameConfig.menuY, new ccColor3B(198, 93, 66));

		// The offsets are in design units scaled by GameConfig.spacingX, so -97, 0 and 97 put play
		// again on the left, menu in the centre and share on the right, all at one height.
		playAgainButton = addButton("GameOver/buttonPlayAgain-hd.png", -97);
		menuButton = addButton("GameOver/buttonMenu-hd.png", 0);
		shareButton = addButton("GameOver/buttonShare-hd.png", 97);
	}

	private void addLabel(String text, float y, ccColor3B color) {
		CCLabel label = CCLabel.makeLabel(text, "DroidSans", 30f * GameConfig.scaleX);
		label.setColor(color);
		label.setPosition(CGPoint.ccp(getContentSize().width / 2f, GameConfig.spacingY * y));
		addChild(label);
	}

	private CCSprite addButton(String file, float offsetX) {
		CCSprite button = new CCSprite(file);
		button.setScaleX(GameConfig.scaleX);
		button.setScaleY(GameConfig.scaleY);
		button.setPosition(CGPoint.ccp(getContentSize().width / 2f + offsetX * GameConfig.spacingX,
				GameConfig.spacingY * GameConfig.buttonCenterY));
		addChild(button);
		return button;
	}

	public static CCScene createScene(Box2DGame game) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameOverLayer(ccColor4B.ccc4(255, 255, 255, 255), game));
		return scene;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Touch coordinates start at the top-left, and convertToGL flips them into the scene space
		// that the bounding boxes use.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		boolean onPlayAgain = playAgainButton.getBoundingBox().contains(point.x, point.y);
		boolean onMenu = menuButton.getBoundingBox().contains(point.x, point.y);
		boolean onShare = shareButton.getBoundingBox().contains(point.x, point.y);
		// The click plays once per tap on any button. Where boxes overlap, play again wins over
		// menu and menu wins over share.
		if (onPlayAgain || onMenu || onShare) {
			SoundManager.getInstance().playSound(CCDirector.sharedDirector().getActivity().getBaseContext(), R.raw.buttonclick);
		}
		if (onPlayAgain) {
			// Cleared so the new game runs as a single-player one.
			Box2DGame.multiplayer = false;
			CCDirector.sharedDirector().replaceScene(GamePlayLayer.createScene(game));
		} else if (onMenu) {
			CCDirector.sharedDirector().replaceScene(MainMenuLayer.createScene(game));
		} else if (onShare) {
			game.onShare();
		}
		// Every touch is claimed, whether or not it hits a button.
		return true;
	}
}
