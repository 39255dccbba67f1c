/*
 * Drives whole games through the UI to check the game-over screen. It covers the labels shown,
 * where each button leads, and what each game leaves in the best score, the play count, the
 * submitted scores and the preferences.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.google.example.games.basegameutils.GameHelper;
import com.utils.SaveDataStore;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * Collects the text of visible label children only, skipping hidden labels and sprites.
	 */
	static List<String> labels(CCNode layer) {
		List<String> texts = new ArrayList<String>();
		for (CCNode child : layer.getChildren()) {
			if (child instanceof CCLabel && child.getVisible()) {
				texts.add(((CCLabel) child).getString());
			}
		}
		return texts;
	}

	@Test
	public void theSceneShowsScoreAndBestAndItsButtonsPlayAgainGoToTheMenuAndShare() throws InterruptedException {
		Box2DGame game = Play.launch().get();
		GamePlayLayer layer = GamePlayTest.start(game);
		GamePlayTest.catchOnce(game, layer);
		GameOverLayer over = GamePlayTest.miss(game, layer);
		assertTrue(labels(over).contains("SCORE 1"));
		assertTrue(labels(over).contains("BEST 1"));

		Play.tap(game, over.playAgainButton);
		layer = Play.await(GamePlayLayer.class);
		// A new game starts its score label at zero, even right after a game that scored.
		assertEquals("0", layer.scoreLabel.getString());
		over = GamePlayTest.miss(game, layer);
		Play.tap(game, over.menuButton);
		Play.await(MainMenuLayer.class);

		over = GamePlayTest.miss(game, GamePlayTest.start(game));
		Play.tap(game, over.shareButton);
		// Share must leave the active Session opened.
		assertTrue(Session.getActiveSession().isOpened());
	}

	@Test
	public void aBetterScoreIsKeptAsBestAcrossGamesAndLaunchesAndEveryGameIsCountedAndSubmitted() throws InterruptedException {
		Box2DGame game = Play.launch().get();
		GamePlayLayer layer = GamePlayTest.start(game);
		GamePlayTest.catchOnce(game, layer);
		GamePlayTest.catchOnce(game, layer);
		GameOverLayer over = GamePlayTest.miss(game, layer);
		assertEquals(Long.valueOf(2), GameHelper.scores().get(GameConfig.leaderboardId));

		Play.tap(game, over.playAgainButton);
		over = GamePlayTest.miss(game, Play.await(GamePlayLayer.class));
		assertTrue(labels(over).contains("BEST 2"));
		// A later score of 0 is still submitted and replaces the 2 in the recorded scores, while
		// the best stays 2.
		assertEquals(Long.valueOf(0), GameHelper.scores().get(GameConfig.leaderboardId));
		assertEquals(2, SaveDataStore.getInstance(game).getPlayCount());

		// Checks the raw preference as well. After that, a relaunch must show the value in the
		// game scene's best label.
		assertEquals(2, game.getSharedPreferences("eggtossing", 0).getInt("bestScore", 0));
		game = Play.launch().get();
		assertEquals("2", GamePlayTest.start(game).bestLabel.getString());
	}
}
