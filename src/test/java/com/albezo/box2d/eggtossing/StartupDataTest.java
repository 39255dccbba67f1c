/*
 * Runs Box2DGame's startup loaders against a local ConfigServer serving files from a temporary
 * folder. serve writes the documents and points UrlPaths.BASE_URL at the server, then launching
 * the game starts the loaders. awaitLoaders polls until four requests arrived and the named
 * AsyncTask fields are finished. Tests check SaveDataStore, the eggtossing preferences and
 * GameConfig's static fields, and also parse Notice and config documents directly.
 */
package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.config.Notice;
import com.utils.SaveDataStore;
import com.utils.UrlPaths;

import configserver.ConfigServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loaders Box2DGame starts online, against the config-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ConfigServer server;

	/**
	 * A null notice leaves both notice.json and promo.json absent. The sync files are always
	 * written because each launch asks for one of them.
	 */
	private void serve(String notice, String promo, String config) throws IOException {
		Path root = folder.getRoot().toPath();
		Files.createDirectories(root.resolve("sync"));
		Files.writeString(root.resolve("sync/init.json"), "{}");
		Files.writeString(root.resolve("sync/update.json"), "{}");
		if (notice != null) {
			Files.writeString(root.resolve("notice.json"), notice);
			Files.writeString(root.resolve("promo.json"), promo);
		}
		Files.writeString(root.resolve("config.json"), config);
		server = new ConfigServer(root, 0);
		UrlPaths.BASE_URL = server.baseUrl();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Waits until the server saw all four requests and the loaders that could finish did. */
	private void awaitLoaders(Box2DGame game, String... loaders) throws Exception {
		// Up to 500 rounds: frames let finished tasks deliver on the main looper, and sleeps give
		// their worker threads time.
		for (int i = 0; i < 500; i++) {
			boolean done = server.requests().size() >= 4;
			for (String name : loaders) {
				// The loader fields are private, so they are read by reflection each round; a
				// misspelled name throws NoSuchFieldException.
				Field field = Box2DGame.class.getDeclaredField(name);
				field.setAccessible(true);
				// &= keeps done false once any named loader is unfinished.
				done &= ((AsyncTask<?, ?, ?>) field.get(game)).getStatus() == AsyncTask.Status.FINISHED;
			}
			if (done) {
				return;
			}
			Play.frames(10);
			Thread.sleep(10);
		}
		throw new AssertionError("loaders did not finish: " + server.requests());
	}

	@Test
	public void onlineLaunchStoresTheNoticeAndPromoAndSetsTheRemoteConfig() throws Exception {
		serve("{\"flag\":true,\"description\":\"Toss it\",\"url\":\"http://u\",\"link\":\"http://l\",\"message\":\"I caught %d\"}",
				"{\"tweettext\":\"Beat me\",\"picture\":\"http://p.png\",\"caption\":\"Eggs\"}",
				"{\"askreview\":true,\"content\":\"Rate us\",\"countOpen\":3}");
		Box2DGame game = Play.launch().get();
		awaitLoaders(game, "noticeLoader", "promoLoader", "configLoader", "syncLoader");
		SaveDataStore store = SaveDataStore.getInstance(game);
		assertEquals("Toss it", store.getDescription());
		assertEquals("http://l", store.getLink());
		assertEquals("I caught %d", store.getMessageFormat());
		assertEquals("http://p.png", store.getPicture());
		// url, tweet text and caption are checked in the raw preferences rather than through
		// SaveDataStore getters.
		SharedPreferences stored = game.getSharedPreferences("eggtossing", 0);
		assertEquals("http://u", stored.getString("url", null));
		assertEquals("Beat me", stored.getString("tweetText", null));
		assertEquals("Eggs", stored.getString("caption", null));
		assertTrue(GameConfig.rateDialogEnabled);
		assertEquals("Rate us", GameConfig.rateMessage);
		assertEquals(3, GameConfig.minRateCount);
	}

	@Test
	public void theFirstLaunchAsksTheInitPathAndLaterOnesTheUpdatePath() throws Exception {
		serve(null, null, "{}");
		awaitLoaders(Play.launch().get(), "syncLoader");
		assertTrue(server.requests().contains(UrlPaths.SYNC_INIT_PATH));
		assertFalse(server.requests().contains(UrlPaths.SYNC_UPDATE_PATH));
		// The second launch shares app storage with the first, so once the first has synced it
		// must ask the update path; the server's request list spans both launches.
		awaitLoaders(Play.launch().get(), "syncLoader");
		assertTrue(server.requests().contains(UrlPaths.SYNC_UPDATE_PATH));
	}

	@Test
	public void missingOrMalformedDocumentsLeaveTheValuesAsTheyWere() throws Exception {
		// The config document is cut off mid-object, so the values set just before launch must
		// survive it.
		serve(null, null, "{\"askreview\": true, \"content\": \"Rate us\",");
		GameConfig.rateDialogEnabled = false;
		GameConfig.rateMessage = "before";
		Box2DGame game = Play.launch().get();
		awaitLoaders(game, "noticeLoader", "promoLoader");
		// The config loader is not awaited, so this extra wait gives it time to finish with the
		// malformed document.
		Thread.sleep(200);
		assertEquals("", SaveDataStore.getInstance(game).getDescription());
		assertEquals("", SaveDataStore.getInstance(game).getPicture());
		assertFalse(GameConfig.rateDialogEnabled);
		assertEquals("before", GameConfig.rateMessage);
	}

	@Test
	public void parsingKeepsGoodFieldsAndRejectsNonObjects() {
		// The number 5 is read as the text "5", while url holds an object and comes back null,
		// like the absent link.
		Notice notice = Notice.parse("{\"description\":\"d\",\"message\":5,\"url\":{}}");
		assertEquals("d", notice.getDescription());
		assertEquals("5", notice.getMessage());
		assertNull(notice.getUrl());
		assertNull(notice.getLink());
		// A string countOpen falls back to 0 while the other fields still parse, and the absent
		// useFb reads false.
		com.config.GameConfig config = com.config.GameConfig.parse("{\"askreview\":true,\"countOpen\":\"many\",\"content\":\"c\"}");
		assertTrue(config.isAskReview());
		assertEquals(0, config.getCountOpen());
		assertEquals("c", config.getContent());
		assertFalse(config.isUseFb());
		// A top-level array yields null for either type.
		assertNull(Notice.parse("[1]"));
		assertNull(com.config.GameConfig.parse("[]"));
	}
}
