/*
 * Scrolls the play field down by 2 × GameConfig.yOffset pixels, one pixel per loop pass with a 1
 * ms sleep, after the local egg reaches the third basket. Each pass lowers the two background
 * extensions, every basket's sprites and, for states numbered WAVE_LEFT or higher, its baseY. The
 * main background moves only if it started at or above -screenHeight. Clearing
 * gamePlayLayer.collided at the end lets the next toss begin.
 */
package com.albezo.box2d.eggtossing;

import com.game.BasketUnit;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

final class ScrollDownTask implements Runnable {

	final GamePlayLayer gamePlayLayer;
	private final int screenHeight;

	ScrollDownTask(
			GamePlayLayer layer, int screenHeight) {
		this.gamePlayLayer = layer;
		this.screenHeight = screenHeight;
	}

	@Override
	public final void run() {
		boolean removeBasketBase = gamePlayLayer.backgroundSprite
				.getPosition().y >= -screenHeight;

		int step = 0 - GameConfig.yOffset * 2;

		while (step < 0) {
			if (removeBasketBase) {
				try {
					gamePlayLayer.backgroundSprite
							.setPosition(gamePlayLayer.backgroundSprite
									.getPosition().x,
									gamePlayLayer.backgroundSprite
											.getPosition().y - 1f);
				} catch (Exception ex) {
					continue;
				}
			}

			step++;

			try {
				for (int i = 0; i < gamePlayLayer.backgroundExtensions
						.size(); i++) {
					CCSprite backgroundSprite = (CCSprite) gamePlayLayer.backgroundExtensions.get(i);

					backgroundSprite.setPosition(backgroundSprite
							.getPosition().x, backgroundSprite
							.getPosition().y - 1f);

					// An extension that has slid a full screen below the origin is moved back to
					// screenHeight, so the two stacked copies keep taking turns over the view.
					if (backgroundSprite.getPosition().y <=
							-screenHeight + 1) {
						backgroundSprite.setPosition(CGPoint.ccp(0f, screenHeight));
					}
				}

				for (int i = 0; i < gamePlayLayer.baskets.size(); i++) {
					BasketUnit b = (BasketUnit) gamePlayLayer.baskets.get(i);

					// adjust baseY if sine curve
					if (b.moveState.getState() >= MoveState.WAVE_LEFT) {
						b.baseY -= 1f;
					}

					b.backSprite.setPosition(
							b.backSprite.getPosition().x,
							b.backSprite.getPosition().y - 1f);

					b.frontSprite.setPosition(
							b.frontSprite.getPosition().x,
							b.frontSprite.getPosition().y - 1f);
				}

				Thread.sleep(1L);
			} catch (Exception ex) {
				// do nothing
			}
		}

		// also allow collision detection at this point (once y position is
		// ok)
		gamePlayLayer.collided = false;
	}
}
