package com.albezo.box2d.eggtossing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.BasketUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	private static GamePlayLayer start(Box2DGame game) throws InterruptedException {
		Play.tap(game, Play.layer(MainMenuLayer.class).startButton);
		GamePlayLayer layer = Play.await(GamePlayLayer.class);
		Play.frames(100);
		return layer;
	}

	/** Holds the basket still under the egg's column, so the next toss lands in it. */
	private static void line(GamePlayLayer layer, int index) {
		BasketUnit basket = (BasketUnit) layer.baskets.get(index);
		basket.moveState.setState(MoveState.STILL);
		float x = layer.eggSprite.getPosition().x;
		basket.backSprite.setPosition(x, basket.backSprite.getPosition().y);
		basket.frontSprite.setPosition(x, basket.frontSprite.getPosition().y);
	}

	@Test
	public void aTossIntoTheNextBasketScores() throws InterruptedException {
		Box2DGame game = Play.launch().get();
		GamePlayLayer layer = start(game);
		assertEquals(5, layer.baskets.size());
		line(layer, 1);
		Play.tap(game, layer.backgroundSprite);
		System.out.println("egg y " + layer.eggSprite.getPosition().y + " inflight " + layer.eggInFlight);
		for (int i = 0; i < 30; i++) {
			Play.frames(100);
			System.out.println("egg y " + layer.eggSprite.getPosition().y + " b1 " + ((BasketUnit) layer.baskets.get(1)).backSprite.getPosition().y + " idx " + layer.currentBasketIndex);
		}
		assertEquals("1", layer.scoreLabel.getString());
	}
}
