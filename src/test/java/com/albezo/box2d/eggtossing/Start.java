/*
 * Prints a snapshot of the game as the launcher starts it. It serves the checked-in config data,
 * builds Box2DGame and runs three seconds of frames. It then prints the running scene as an
 * indented tree of visible sprites, labels and other nodes, followed by the stored notice
 * description and the rate prompt settings. Last, it builds MainActivity.
 */
package com.albezo.box2d.eggtossing;

import com.utils.SaveDataStore;
import com.utils.UrlPaths;

import configserver.ConfigServer;

import java.nio.file.Paths;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the config-server stand-in, then Box2DGame as the launcher opens it, a few
 * seconds of frames and the running scene printed; then MainActivity. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Depth-first walk: a hidden node is skipped with its whole subtree, and each level adds two
	 * spaces of indent.
	 */
	private static void print(CCNode node, String indent) {
		for (CCNode child : node.getChildren()) {
			if (!child.getVisible()) {
				continue;
			}
			String what = child instanceof CCSprite ? "sprite " + ((CCSprite) child).getFileName()
					: child instanceof CCLabel ? "label \"" + ((CCLabel) child).getString() + "\"" : child.getClass().getSimpleName();
			System.out.printf("%s%s at (%.0f, %.0f)%n", indent, what, child.getPosition().x, child.getPosition().y);
			print(child, indent + "  ");
		}
	}

	@Test
	public void start() throws Exception {
		ConfigServer server = new ConfigServer(Paths.get("stubs/configserver/data").toAbsolutePath(), 0);
		UrlPaths.BASE_URL = server.baseUrl();
		Box2DGame game = Robolectric.buildActivity(Box2DGame.class).setup().get();
		// 150 rounds of 20 ms frames and 10 ms real sleeps give background loaders time to finish
		// before the server stops.
		for (int i = 0; i < 150; i++) {
			Play.frames(20);
			Thread.sleep(10);
		}
		server.stop();
		System.out.println("Box2DGame is running " + Play.layer(MainMenuLayer.class).getClass().getSimpleName() + ":");
		print(CCDirector.sharedDirector().getRunningScene(), "  ");
		System.out.println("notice description: " + SaveDataStore.getInstance(game).getDescription());
		System.out.println("rate prompt: " + GameConfig.rateDialogEnabled + " \"" + GameConfig.rateMessage + "\" after "
				+ GameConfig.minRateCount + " plays");
		System.out.println("MainActivity:");
		Robolectric.buildActivity(MainActivity.class).setup();
	}
}
