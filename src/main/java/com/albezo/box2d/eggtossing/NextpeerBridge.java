package com.albezo.box2d.eggtossing;

import com.nextpeer.a.a_2;
import com.nextpeer.android.i;
import com.nextpeer.android.p;

/**
 * Joins the game to the multiplayer service: it registers as the service's listener under the game
 * key, starts the multiplayer game at the tournament's time and reports the scores.
 */
final class NextpeerBridge extends a_2 {

	private Box2DGame game;

	NextpeerBridge(Box2DGame game) {
		this.game = game;
		i.initialize(game, GameConfig.apiKey, this);
	}

	void setGame(Box2DGame game) {
		this.game = game;
	}

	@Override
	public void onMultiplayerStart() {
		Box2DGame.startLevel(i.startTime());
	}

	@Override
	public void submitScore(int score) {
		i.reportScore(score);
	}

	@Override
	public void submitFinalScore(int score) {
		i.reportFinalScore(score);
	}

	@Override
	public void onReceiveMessage(p message) {
		game.forwardNextPeerEvent(message);
	}
}
