package com.albezo.box2d.eggtossing;

/**
 * How a basket moves. Spawns draw a state below 3 (STILL, LEFT, RIGHT), below 7 (adding the
 * diagonals) or below STATE_COUNT (adding the sine waves, 7 and up); NONE is never drawn.
 */
public final class MoveState {
	public static final int NONE = -1;
	public static final int STILL = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP_LEFT = 3;
	public static final int DOWN_RIGHT = 4;
	public static final int DOWN_LEFT = 5;
	public static final int UP_RIGHT = 6;
	public static final int WAVE_LEFT = 7;
	public static final int WAVE_RIGHT = 8;
	public static final int INVERSE_WAVE_LEFT = 9;
	public static final int INVERSE_WAVE_RIGHT = 10;
	public static final int STATE_COUNT = 11;

	private int state;

	public MoveState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
