/*
 * Started on its own thread when the local egg is lost: it waits 1.5 seconds, swaps the running
 * scene for the game over scene built from GamePlayLayer.game, then plays the bird cry.
 */
package com.albezo.box2d.eggtossing;

import org.cocos2d.nodes.CCDirector;

final class GameOverTransition implements Runnable {

	final GamePlayLayer gamePlayLayer;

	GameOverTransition(GamePlayLayer gamePlayLayer) {
		this.gamePlayLayer = gamePlayLayer;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1500L);
			
			CCDirector.sharedDirector().replaceScene(
					GameOverLayer.createScene(GamePlayLayer.game));

			GamePlayLayer.playBirdCrying();
		} catch (Exception ex) {
			// do nothing
		}
	}

}
