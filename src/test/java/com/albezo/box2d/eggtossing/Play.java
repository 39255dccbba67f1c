package com.albezo.box2d.eggtossing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eggtossing.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the game as the launcher does and plays it: frames, taps and a look at the scene. */
final class Play {
	private Play() {
	}

	/** Lets Robolectric's media player play the menu music, with a new sound manager to play it. */
	static void music() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.eggtossing/" + R.raw.eggtossingbackground),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.instance = null;
	}

	static ActivityController<Box2DGame> launch() {
		ActivityController<Box2DGame> controller = Robolectric.buildActivity(Box2DGame.class).setup();
		frames(100);
		return controller;
	}

	/** Runs the main looper for that many milliseconds of the game's clock. */
	static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs frames, giving worker threads time too, until the condition holds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frames(20);
			Thread.sleep(5);
		}
		throw new AssertionError("timed out");
	}

	/** Runs frames until the running scene holds a layer of that type. */
	static <T extends CCNode> T await(Class<T> type) throws InterruptedException {
		until(() -> layer(type) != null);
		return layer(type);
	}

	static <T extends CCNode> T layer(Class<T> type) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene != null) {
			for (CCNode child : scene.getChildren()) {
				if (type.isInstance(child)) {
					return type.cast(child);
				}
			}
		}
		return null;
	}

	static View glView(Box2DGame game) {
		return ((FrameLayout) game.findViewById(R.id.layout_main)).getChildAt(0);
	}

	/** Touches the GL view down and up at the node's position, as a finger would. */
	static void tap(Box2DGame game, CCNode node) {
		View view = glView(game);
		float width = view.getWidth() > 0 ? view.getWidth() : 720f;
		float height = view.getHeight() > 0 ? view.getHeight() : 1280f;
		float x = node.getPosition().x * width / 720f;
		float y = (1280f - node.getPosition().y) * height / 1280f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(20);
	}
}
