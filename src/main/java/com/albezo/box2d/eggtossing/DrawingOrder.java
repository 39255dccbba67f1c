package com.albezo.box2d.eggtossing;

/**
 * Z orders, back to front. A resting egg sits between a basket's back and front; a tossed egg is
 * drawn over the baskets.
 */
enum DrawingOrder {
	DrawingOrderBackground, DrawingOrderBasketBack, DrawingOrderEgg, DrawingOrderBasketFront,
	DrawingOrderEggTossing, DrawingOrderLabel, DrawingOrderDimLayer;

	int getDrawingOrder() {
		return ordinal();
	}
}
