/*
 * Checks the main menu when the device has no active network. With the config server running but
 * no network info, launching Box2DGame must make no requests, hide the score, rate and feedback
 * buttons, and keep start and multiplayer visible.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.utils.UrlPaths;

import configserver.ConfigServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alone in its class: the menu lays out its buttons by the network state when it is first built. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void offlineNoLoaderAsksAndTheMenuHidesItsOnlineButtons() throws Exception {
		ConfigServer server = new ConfigServer(folder.getRoot().toPath(), 0);
		UrlPaths.BASE_URL = server.baseUrl();
		// Must happen before Play.launch, so the first menu build and any startup loaders already
		// see no network.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Play.launch();
		// The real sleep gives background threads time to reach the server, if they tried, before
		// it stops and its empty request list is checked.
		Thread.sleep(300);
		Play.frames(100);
		server.stop();
		assertTrue(server.requests().isEmpty());
		MainMenuLayer menu = Play.layer(MainMenuLayer.class);
		assertFalse(menu.scoreButton.getVisible() || menu.rateButton.getVisible() || menu.feedbackButton.getVisible());
		assertTrue(menu.startButton.getVisible() && menu.multiplayerButton.getVisible());
		assertEquals(360f, menu.startButton.getPosition().x, 0.01f);
	}
}
