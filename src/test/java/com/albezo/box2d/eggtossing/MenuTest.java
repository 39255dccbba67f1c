/*
 * Most tests launch through Play and tap menu sprites, while others drive the activity controller
 * directly or work on plain views. Together they cover rate and feedback, pause, resume, destroy
 * and back, and the view position helpers for direct and animated views.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.eggtossing.R;
import com.view.compat.ViewPositionCompat;
import com.view.compat.anim.TranslationAnimation;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The menu's buttons and the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void pauseStopsMusicAndFramesAndResumeRestartsThem() {
		Play.music();
		// Music is started before launch so the pause step has something playing to stop.
		SoundManager.getInstance().playMusic(RuntimeEnvironment.getApplication());
		ActivityController<Box2DGame> controller = Play.launch();
		controller.pause();
		assertTrue(CCDirector.sharedDirector().isPaused());
		assertFalse(SoundManager.getInstance().musicPlayers.get(R.raw.eggtossingbackground).isPlaying());
		controller.resume();
		assertFalse(CCDirector.sharedDirector().isPaused());
		assertTrue(SoundManager.getInstance().musicPlayers.get(R.raw.eggtossingbackground).isPlaying());
	}

	@Test
	public void destroyCancelsRunningLoaders() throws Exception {
		// Only create runs, so the config loader is still held in its field when destroy comes.
		ActivityController<Box2DGame> controller = Robolectric.buildActivity(Box2DGame.class).create();
		Field field = Box2DGame.class.getDeclaredField("configLoader");
		field.setAccessible(true);
		// The private field is read before destroy, because destroy clears it.
		Box2DGame.GameConfigLoader loader = (Box2DGame.GameConfigLoader) field.get(controller.get());
		controller.destroy();
		assertTrue(loader.isCancelled());
		assertNull(field.get(controller.get()));
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void rateOpensTheStorePageAndTheWebPageWhenNoStoreAnswers() {
		Box2DGame game = Play.launch().get();
		MainMenuLayer menu = Play.layer(MainMenuLayer.class);
		Play.tap(game, menu.rateButton);
		// Without activity checking, every intent counts as started, so the first tap yields the
		// market link.
		assertEquals(Uri.parse("market://details?id=com.eggtossing"), shadowOf(game).getNextStartedActivity().getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.eggtossing"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(web, browser);
		// Once activity checking is on, the market intent resolves to nothing and only the web
		// intent has a handler, so the second tap must fall back to the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Play.tap(game, menu.rateButton);
		assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void feedbackOpensAnEmailChooser() {
		Box2DGame game = Play.launch().get();
		Play.tap(game, Play.layer(MainMenuLayer.class).feedbackButton);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
	}

	@Test
	public void backKeyLeavesTheGameRunning() {
		Box2DGame game = Play.launch().get();
		game.onBackPressed();
		// The menu layer is still found after back.
		assertFalse(game.isFinishing());
		assertNotNull(Play.layer(MainMenuLayer.class));
	}

	@Test
	public void viewPositionsAreSetAndReadDirectlyAndThroughTheAnimation() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(20, 30, 120, 130);
		ViewPositionCompat.setX(view, 50f);
		// setX and setY read back as given, 50 and 70, even though the layout put the view at 20
		// and 30.
		ViewPositionCompat.setY(view, 70f);
		assertEquals(50f, ViewPositionCompat.getX(view), 0f);
		assertEquals(70f, ViewPositionCompat.getY(view), 0f);

		View legacy = new View(RuntimeEnvironment.getApplication());
		legacy.layout(20, 30, 120, 130);
		TranslationAnimation animation = TranslationAnimation.forView(legacy);
		animation.setTranslationX(50f);
		animation.setTranslationY(70f);
		assertEquals(50f, animation.getTranslationX(), 0f);
		assertEquals(70f, animation.getTranslationY(), 0f);
		// Translating by 50 leaves the layout's left at 20.
		assertEquals(20, legacy.getLeft());
		// forView hands back the same object for a view it has already seen.
		assertTrue(TranslationAnimation.forView(legacy) == animation);
	}
}
