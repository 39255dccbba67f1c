/*
 * Exercises Box2DGame's sharing, leaderboard, banner and analytics paths under Robolectric.
 * Session.reset drops the active session, the refusal flag and recorded posts, and GameHelper and
 * EasyTracker are reset too. Results are read back from Request.posted, started activities, view
 * visibility and EasyTracker.events. Session and Request post their callbacks to the main looper,
 * so tests run frames after each call before asserting.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.facebook.Request;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.example.games.basegameutils.GameHelper;
import com.utils.SaveDataStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Share, leaderboard, banner and analytics, through the service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void reset() {
		Session.reset();
		GameHelper.reset();
		EasyTracker.reset();
	}

	private static CharSequence dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	/** The first share logs in, the second asks publish permission and posts. */
	private static void shareTwice(Box2DGame game) {
		// Frames after each share let the posted Session callback run before the next share looks
		// at the session.
		game.onShare();
		Play.frames(10);
		game.onShare();
		Play.frames(10);
	}

	@Test
	public void shareLogsInGetsPublishPermissionAndPostsTheScore() {
		Box2DGame game = Play.launch().get();
		SaveDataStore store = SaveDataStore.getInstance(game);
		store.setMessage("I caught %d eggs");
		store.setLink("http://l");
		store.setPicture("http://p.png");
		store.setDescription("Toss it");
		GamePlayLayer.score = 4;
		game.onShare();
		Play.frames(10);
		assertTrue(Session.getActiveSession().isOpened());
		// After the first share only the read login has happened, so nothing is posted yet.
		assertTrue(Request.posted().isEmpty());
		game.onShare();
		Play.frames(10);
		assertEquals(1, Request.posted().size());
		assertEquals("me/feed", Request.posted().get(0).graphPath);
		Bundle params = Request.posted().get(0).params;
		assertEquals("I caught 4 eggs", params.getString("message"));
		assertEquals("http://l", params.getString("link"));
		assertEquals("http://p.png", params.getString("picture"));
		assertEquals("Egg Tossing", params.getString("caption"));
		assertEquals("Toss it", params.getString("description"));
		assertEquals("Facebook", dialogTitle());
	}

	@Test
	public void aRefusedPermissionShowsTheCancelledDialogAndPostsNothing() {
		Box2DGame game = Play.launch().get();
		game.onShare();
		Play.frames(10);
		// Refusal is one-shot and set only after the first share opened the session, so it hits
		// the publish permission request.
		Session.refuseNext(true);
		game.onShare();
		Play.frames(10);
		assertEquals("Cancelled", dialogTitle());
		assertTrue(Request.posted().isEmpty());
	}

	@Test
	public void anErrorAnswerShowsItsMessageInAToast() {
		Box2DGame game = Play.launch().get();
		// The error is taken by the next executed request, which is the post made by the second
		// share.
		Request.answerWithError("Duplicate status message");
		shareTwice(game);
		assertEquals("Duplicate status message", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPendingShareSurvivesRecreatingTheActivity() {
		ActivityController<Box2DGame> controller = Play.launch();
		controller.get().onShare();
		Play.frames(10);
		controller.get().onShare();
		// Recreating before any frames run the pending permission callback checks that the post
		// still happens exactly once afterwards.
		controller.recreate();
		Play.frames(10);
		assertEquals(1, Request.posted().size());
	}

	@Test
	public void theScoreButtonSignsInFirstAndThenShowsTheLeaderboard() {
		Box2DGame game = Play.launch().get();
		MainMenuLayer menu = Play.layer(MainMenuLayer.class);
		Play.tap(game, menu.scoreButton);
		assertTrue(Box2DGame.isSignedIn());
		// The first tap only signs in; no leaderboard activity starts until the second tap.
		assertEquals(null, shadowOf(game).getNextStartedActivityForResult());
		Play.tap(game, menu.scoreButton);
		ShadowActivity.IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(5000, shown.requestCode);
		assertEquals(GameConfig.leaderboardId, shown.intent.getStringExtra(GameHelper.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void theBannerTogglesOnItsTimerWhileResumedAndStopsOnPause() throws InterruptedException {
		// One-second delay and period let the banner show and hide well within Play.until's 600
		// rounds.
		GameConfig.bannerDelaySeconds = 1;
		GameConfig.bannerPeriodSeconds = 1;
		ActivityController<Box2DGame> controller = Play.launch();
		View banner = controller.get().adView;
		assertEquals(View.GONE, banner.getVisibility());
		Play.until(() -> banner.getVisibility() == View.VISIBLE);
		Play.until(() -> banner.getVisibility() == View.GONE);
		controller.pause();
		// Sleeping past two banner periods gives a still-running timer the chance to show the
		// banner again, so GONE afterwards shows it stopped on pause.
		Thread.sleep(2500);
		Play.frames(10);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void startAndStopReachAnalytics() {
		ActivityController<Box2DGame> controller = Play.launch();
		assertEquals("start:Box2DGame", EasyTracker.events().get(0));
		controller.pause().stop();
		assertEquals("stop", EasyTracker.events().get(1));
	}

	/**
	 * Restores System.out in finally, so a failure during MainActivity's setup does not leave
	 * output captured.
	 */
	private static String printedByMainActivity() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void mainActivityPrintsWhetherSignInSucceeded() {
		// MainActivity reports failure before any sign-in, and success after connectGamesClient on
		// a Box2DGame, so the sign-in state is shared across activities.
		assertTrue(printedByMainActivity().contains("sign in failed"));
		Play.launch().get().connectGamesClient();
		Play.frames(10);
		assertTrue(printedByMainActivity().contains("sign in succeeded"));
	}
}
