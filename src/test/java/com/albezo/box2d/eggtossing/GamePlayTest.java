/*
 * Plays the game scene through taps and frame steps and checks scoring, scrolling, game over,
 * pause, sound toggling, basket motion and the spawn phases. GameOverTest shares the static
 * helpers start, catchOnce and miss. Each of these waits for the egg to settle before acting, and
 * catchOnce and miss pin the next basket still, so the result of the toss does not depend on where
 * the random baskets happen to be.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eggtossing.R;
import com.game.BasketUnit;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCDirector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	private Box2DGame game;

	@Before
	public void launch() {
		game = Play.launch().get();
		// Clears the sound record so each test sees only the sounds its own play produced.
		sounds().clearPlayed();
	}

	static ShadowSoundPool sounds() {
		return shadowOf(SoundManager.getInstance().soundPool);
	}

	/** Taps Start on the menu and returns the game scene's layer once it runs. */
	static GamePlayLayer start(Box2DGame game) throws InterruptedException {
		Play.tap(game, Play.layer(MainMenuLayer.class).startButton);
		GamePlayLayer layer = Play.await(GamePlayLayer.class);
		// Gives baskets and egg frames to update before a test reads them.
		Play.frames(100);
		return layer;
	}

	static BasketUnit basket(GamePlayLayer layer, int index) {
		return (BasketUnit) layer.baskets.get(index);
	}

	/** Holds the basket still at x. */
	static void place(BasketUnit basket, float x) {
		basket.moveState.setState(MoveState.STILL);
		// Both sprites move together and keep their y, so the back and front of the basket stay
		// aligned.
		basket.backSprite.setPosition(x, basket.backSprite.getPosition().y);
		basket.frontSprite.setPosition(x, basket.frontSprite.getPosition().y);
	}

	/** Tosses the egg into the next basket, held still above it, and waits for the catch. */
	static void catchOnce(Box2DGame game, GamePlayLayer layer) throws InterruptedException {
		// Waits until neither flag is set before tossing, so the tap lands on an egg at rest.
		Play.until(() -> !layer.collided && !layer.eggInFlight);
		// The next basket is held under the egg's current x, so the toss lands in it.
		place(basket(layer, layer.currentBasketIndex + 1), layer.eggSprite.getPosition().x);
		int count = layer.eggCount;
		Play.tap(game, layer.backgroundSprite);
		Play.until(() -> layer.eggCount == count + 1);
	}

	/** Tosses the egg with the next basket out of its way and waits for the game-over scene. */
	static GameOverLayer miss(Box2DGame game, GamePlayLayer layer) throws InterruptedException {
		Play.until(() -> !layer.collided && !layer.eggInFlight);
		// Holding the next basket at x 100 takes it off the egg's line, unless the egg also sits
		// near 100.
		place(basket(layer, layer.currentBasketIndex + 1), 100f);
		Play.tap(game, layer.backgroundSprite);
		return Play.await(GameOverLayer.class);
	}

	@Test
	public void aTossIntoTheNextBasketScoresOne() throws InterruptedException {
		GamePlayLayer layer = start(game);
		assertEquals(5, layer.baskets.size());
		assertEquals(basket(layer, 0).backSprite.getPosition().x, layer.eggSprite.getPosition().x, 0.01f);
		assertEquals("0", layer.scoreLabel.getString());
		catchOnce(game, layer);
		assertTrue(sounds().wasResourcePlayed(R.raw.eggtossingjump));
		assertTrue(sounds().wasResourcePlayed(R.raw.eggtossingsuccess));
		assertEquals("1", layer.scoreLabel.getString());
		assertEquals(1, GamePlayLayer.score);
		assertEquals(1, layer.currentBasketIndex);
	}

	@Test
	public void theSecondCatchScrollsDownAndKeepsFiveBaskets() throws InterruptedException {
		GamePlayLayer layer = start(game);
		BasketUnit third = basket(layer, 2);
		float thirdY = third.backSprite.getPosition().y;
		catchOnce(game, layer);
		catchOnce(game, layer);
		Play.until(() -> !layer.collided);
		assertEquals(5, layer.baskets.size());
		assertEquals(0, layer.currentBasketIndex);
		assertTrue(third == basket(layer, 0));
		// After two catches the scene has scrolled down two rows. The former third basket is now
		// first, lowered by 2 × yOffset, and the background lies at -2 × yOffset.
		assertEquals(thirdY - 2 * GameConfig.yOffset, third.backSprite.getPosition().y, 0.01f);
		assertEquals(-2f * GameConfig.yOffset, layer.backgroundSprite.getPosition().y, 0.01f);
		assertEquals(7, layer.basketCounter);
		assertTrue(layer.getChildren().contains(basket(layer, 4).frontSprite));
		assertEquals("2", layer.scoreLabel.getString());
	}

	@Test
	public void aMissedEggFallsAndTheGameOverSceneFollows() throws InterruptedException {
		// Seeding a nonzero score shows that game over resets the static score to 0.
		GamePlayLayer.score = 7;
		GamePlayLayer layer = start(game);
		long tossed = System.currentTimeMillis();
		miss(game, layer);
		// The fall plus the wait before the game-over scene takes at least 1.5 seconds.
		assertTrue(System.currentTimeMillis() - tossed >= 1500);
		assertTrue(layer.gameOver);
		assertEquals(0, GamePlayLayer.score);
		assertTrue(sounds().wasResourcePlayed(R.raw.eggtossingfalling));
		Play.until(() -> sounds().wasResourcePlayed(R.raw.eggtossingbirdcrying));
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOn() throws InterruptedException {
		GamePlayLayer layer = start(game);
		BasketUnit moving = basket(layer, 1);
		moving.moveState.setState(MoveState.RIGHT);
		Play.tap(game, layer.pauseButton);
		assertTrue(layer.paused && layer.isPaused());
		assertTrue(layer.pauseScreen.getVisible() && layer.resumeButton.getVisible());
		float x = moving.backSprite.getPosition().x;
		Play.frames(500);
		// Exact equality: while paused, not a single frame may move the basket.
		assertEquals(x, moving.backSprite.getPosition().x, 0f);
		Play.tap(game, layer.backgroundSprite);
		// A tap on the background during the pause must not toss the egg.
		assertFalse(layer.eggInFlight);
		Play.tap(game, layer.resumeButton);
		assertFalse(layer.paused || layer.isPaused() || layer.pauseScreen.getVisible());
		Play.frames(500);
		assertNotEquals(x, moving.backSprite.getPosition().x, 0f);
	}

	@Test
	public void theSoundButtonTogglesItsImage() throws InterruptedException {
		GamePlayLayer layer = start(game);
		assertTrue(layer.soundOn);
		Play.tap(game, layer.soundButton);
		assertFalse(layer.soundOn);
		assertEquals("MenuScene/SoundOff_hl-hd.png", layer.soundButton.getFileName());
		Play.tap(game, layer.soundButton);
		assertTrue(layer.soundOn);
		assertEquals("MenuScene/SoundOn_hl-hd.png", layer.soundButton.getFileName());
		// Tapping the sound button must not count as a toss.
		assertFalse(layer.eggInFlight);
	}

	@Test
	public void basketsMoveByTheirStateAndTurnAtTheScreenEdges() throws InterruptedException {
		GamePlayLayer layer = start(game);
		BasketUnit left = basket(layer, 1);
		place(left, 200f);
		left.moveState.setState(MoveState.LEFT);
		left.speed = 100f;
		Play.frames(200);
		float x = left.backSprite.getPosition().x;
		assertTrue(x < 200f);
		// Moving left at speed 100, the basket reaches the left edge and turns to RIGHT without
		// its left side passing x 0.
		Play.until(() -> left.moveState.getState() == MoveState.RIGHT);
		assertTrue(left.backSprite.getPosition().x - left.backSprite.getContentSize().width / 2f >= 0f);
		BasketUnit wave = basket(layer, 2);
		wave.moveState.setState(MoveState.WAVE_RIGHT);
		Play.frames(200);
		float waveX = wave.backSprite.getPosition().x;
		// The wave follows y = baseY - 50·sin(0.02·x). At x 100, sin 2 ≈ 0.909, so y sits about
		// 45.5 below baseY, with a tolerance of 0.5.
		assertEquals(wave.baseY - 50f * Math.sin(0.02f * waveX), wave.backSprite.getPosition().y, 0.5f);
	}

	@Test
	public void spawnsFollowThePhasesAndNoStillBasketFollowsAStillOne() throws Exception {
		// spawnBasket is private, so reflection calls it directly without playing a game.
		Method spawn = GamePlayLayer.class.getDeclaredMethod("spawnBasket");
		spawn.setAccessible(true);
		for (int game = 0; game < 20; game++) {
			GamePlayLayer layer = (GamePlayLayer) GamePlayLayer.createScene(this.game).getChildren().get(0);
			for (int i = 0; i < 15; i++) {
				spawn.invoke(layer);
			}
			int last = MoveState.STILL;
			// Counters 2 to 20 map to list indices 1 to 19. The allowed state range widens from
			// firstPhaseStateCount to secondPhaseStateCount at spawnInterval, then to STATE_COUNT
			// at spawnInterval + spawnRange.
			for (int counter = 2; counter <= 20; counter++) {
				int state = basket(layer, counter - 1).moveState.getState();
				int range = counter < Box2DGame.spawnInterval ? GameConfig.firstPhaseStateCount
						: counter < Box2DGame.spawnInterval + Box2DGame.spawnRange ? GameConfig.secondPhaseStateCount : MoveState.STATE_COUNT;
				assertTrue(state >= 0 && state < range);
				// A still basket is allowed only in the first phase and never right after another
				// still one. Because last starts as STILL, the basket at counter 2 may not be
				// still.
				assertFalse(state == MoveState.STILL && (last == MoveState.STILL || range != GameConfig.firstPhaseStateCount));
				last = state;
			}
		}
		CCDirector.sharedDirector().end();
	}
}
