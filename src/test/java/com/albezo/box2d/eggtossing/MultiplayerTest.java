/*
 * Drives multiplayer play under Robolectric, from the menu's multiplayer button into a
 * GamePlayLayer. Each test calls i.reset, turns the rate prompt off and launches Box2DGame first.
 * Peer messages go in through i.receive and are checked against the layer's eggRecords and their
 * moves. The game's own messages and scores are read back through i.sent, i.scores and
 * i.finalScore.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.game.BasketUnit;
import com.game.EggMoveStep;
import com.game.EggRecord;
import com.nextpeer.android.i;
import com.session.SessionHolder;
import com.utils.SaveDataStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Nextpeer tournaments through the multiplayer button, with the stand-in playing the other side. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	/**
	 * A full move message. Tests build broken or changed variants by removing ";s:0" or replacing
	 * "s:0", so that item must stay last in it.
	 */
	private static final String ANN_TOSS = "t:0;bx:0.5;by:0.6;bt:0;tx:0.5;ty:1.6;tt:0;f:1;s:0";
	private ActivityController<Box2DGame> controller;
	private Box2DGame game;

	@Before
	public void launch() {
		i.reset();
		GameConfig.rateDialogEnabled = false;
		controller = Play.launch();
		game = controller.get();
	}

	private GamePlayLayer multiplayer() throws InterruptedException {
		Play.tap(game, Play.layer(MainMenuLayer.class).multiplayerButton);
		GamePlayLayer layer = Play.await(GamePlayLayer.class);
		Play.frames(100);
		return layer;
	}

	/**
	 * Flattens every basket into its move state and speed, in list order, so two layers compare
	 * with one list equality.
	 */
	private static List<Float> baskets(GamePlayLayer layer) {
		List<Float> values = new ArrayList<Float>();
		for (Object basket : layer.baskets) {
			values.add((float) ((BasketUnit) basket).moveState.getState());
			values.add(((BasketUnit) basket).speed);
		}
		return values;
	}

	@Test
	public void theMultiplayerButtonRunsATournamentGameWithTheSameBasketsForEveryPlayer() throws InterruptedException {
		GamePlayLayer layer = multiplayer();
		assertTrue(i.d());
		assertEquals(GameConfig.apiKey, i.gameKey());
		assertEquals(i.startTime(), SessionHolder.getInstance().timestamp);
		assertEquals("t:2", i.sent().get(0));
		assertEquals(layer.bestLabel.getPosition().x, layer.scoreLabel.getPosition().x, 0f);
		assertTrue(layer.scoreLabel.getPosition().y < layer.bestLabel.getPosition().y);

		// A scene built with a shifted timestamp in between must not disturb the next one: rebuilt
		// with the original timestamp, it must get the same baskets as the running layer.
		long time = SessionHolder.getInstance().timestamp;
		SessionHolder.getInstance().timestamp = time + 1;
		GamePlayLayer.createScene(game);
		SessionHolder.getInstance().timestamp = time;
		assertEquals(baskets(layer), baskets((GamePlayLayer) GamePlayLayer.createScene(game).getChildren().get(0)));
	}

	@Test
	public void otherPlayersJoinUpToTheTrayCountAndTheirTossesReplayOnTheLocalBaskets() throws InterruptedException {
		GamePlayLayer layer = multiplayer();
		i.receive("ann", "Ann", "t:2");
		EggRecord ann = (EggRecord) layer.eggRecords.get(0);
		assertEquals("Ann", ann.nameLabel.getString());
		assertEquals(200, ann.eggSprite.getOpacity());
		// Ann already holds one slot, so these maxRemoteEggs + 2 senders overflow the limit and
		// the extras are dropped.
		for (int k = 0; k < Box2DGame.maxRemoteEggs + 2; k++) {
			i.receive("p" + k, "P" + k, "t:2");
		}
		assertEquals(Box2DGame.maxRemoteEggs, layer.eggRecords.size());

		BasketUnit first = GamePlayTest.basket(layer, 0);
		// Lines basket 1 up with basket 0's x so the replayed toss can end with Ann resting in
		// basket index 1, which the waits below need.
		GamePlayTest.place(GamePlayTest.basket(layer, 1), first.backSprite.getPosition().x);
		i.receive("ann", "Ann", ANN_TOSS);
		Play.until(() -> ann.falling);
		Play.until(() -> ann.resting && ann.basketIndex == 1);
		Play.frames(50);
		assertEquals(GamePlayTest.basket(layer, 1).backSprite.getPosition().y, ann.eggSprite.getPosition().y, 20f);
	}

	@Test
	public void aLocalCatchSendsTheTossAndReportsTheScoreAndALostEggTheFinalScore() throws InterruptedException {
		GamePlayLayer layer = multiplayer();
		GamePlayTest.catchOnce(game, layer);
		// Index 1, since index 0 holds the t:2 message sent on entry.
		String toss = i.sent().get(1);
		assertTrue(toss, toss.startsWith("t:0;bx:") && toss.endsWith(";tt:0;f:1;s:0"));
		assertEquals(List.of(1), i.scores());
		GamePlayTest.miss(game, layer);
		// After the miss the message ends with f:0 and s:1 instead of the catch's f:1 and s:0, and
		// the final score is the one catch made.
		assertTrue(i.sent().get(2).endsWith(";f:0;s:1"));
		assertEquals(Integer.valueOf(1), i.finalScore());
		assertFalse(i.d());
	}

	@Test
	public void leavingTheAppForfeitsTheTournament() throws InterruptedException {
		multiplayer();
		controller.pause();
		assertFalse(i.d());
	}

	@Test
	public void peerMessagesSkipItemsWithoutColonsIgnoreBadTypesAndDropIncompleteMoves() throws InterruptedException {
		GamePlayLayer layer = multiplayer();
		i.receive("ann", "Ann", "t:2");
		i.receive("ann", "Ann", "t:two");
		i.receive("ann", "Ann", "hello");
		assertEquals(1, layer.eggRecords.size());
		EggRecord ann = (EggRecord) layer.eggRecords.get(0);
		// A move without its s item, and a full move from bob, who never joined, must both leave
		// Ann's moves empty.
		i.receive("ann", "Ann", ANN_TOSS.replace(";s:0", ""));
		i.receive("bob", "Bob", ANN_TOSS);
		assertTrue(ann.moves.isEmpty());
		// Items without a colon around the move are skipped rather than spoiling the message, and
		// s:3 comes through as the move's step.
		i.receive("ann", "Ann", "x;" + ANN_TOSS.replace("s:0", "s:3") + ";y");
		EggMoveStep move = (EggMoveStep) ann.moves.get(0);
		assertEquals(3, move.step);
		assertTrue(move.active);
	}

	/**
	 * Enables the prompt with a minimum of one play and counts two plays, so the multiplayer tap
	 * opens the dialog and i.d() is still false while it shows.
	 */
	private AlertDialog ratePrompt() {
		GameConfig.rateDialogEnabled = true;
		GameConfig.rateMessage = "Please rate us";
		GameConfig.minRateCount = 1;
		SaveDataStore.getInstance(game).incrementPlayCount();
		SaveDataStore.getInstance(game).incrementPlayCount();
		Play.tap(game, Play.layer(MainMenuLayer.class).multiplayerButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please rate us", shadowOf(dialog).getMessage());
		assertFalse(i.d());
		return dialog;
	}

	@Test
	public void theRatePromptOkMarksTheGameRatedAndOpensTheStore() throws InterruptedException {
		ratePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.frames(10);
		assertTrue(SaveDataStore.getInstance(game).isRated());
		assertEquals(Uri.parse("market://details?id=com.eggtossing"), shadowOf(game).getNextStartedActivity().getData());
		// Clearing the latest dialog lets the null check prove that a later multiplayer tap, once
		// rated, shows no prompt.
		ShadowAlertDialog.reset();
		multiplayer();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(i.d());
	}

	@Test
	public void theRatePromptCancelGoesOnToMultiplayer() throws InterruptedException {
		ratePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.await(GamePlayLayer.class);
		assertTrue(i.d());
		assertFalse(SaveDataStore.getInstance(game).isRated());
	}
}
