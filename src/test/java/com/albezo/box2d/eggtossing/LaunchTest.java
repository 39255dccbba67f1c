/*
 * Launches the activity once and checks what the player sees first: the view stack, the menu's
 * buttons and animation, and the background music.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.eggtossing.R;
import com.google.android.gms.ads.AdView;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Alone in its class: the menu starts its music only when it is first built. */
	@Test
	public void launchShowsTheMainMenuOverTheGlViewAndAHiddenBannerWithMusic() {
		Play.music();
		Box2DGame game = Play.launch().get();
		FrameLayout frame = game.findViewById(R.id.layout_main);
		// Children are in drawing order: the GL surface at index 0 and the ad view above it at 1,
		// hidden with GONE.
		assertTrue(frame.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(frame.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
		MainMenuLayer menu = Play.layer(MainMenuLayer.class);
		assertTrue(menu.startButton.getVisible() && menu.scoreButton.getVisible() && menu.rateButton.getVisible()
				&& menu.feedbackButton.getVisible() && menu.multiplayerButton.getVisible());
		// A non-empty action list means the menu egg is animating.
		assertFalse(MainMenuLayer.eggMenuSprite.getActions().isEmpty());
		assertTrue(SoundManager.getInstance().musicPlayers.get(R.raw.eggtossingbackground).isPlaying());
	}
}
