/*
 * Wires a games sign-in helper into a plain activity's lifecycle. The helper is built in the
 * constructor and given this listener in onCreate. It receives the activity on start and d() on
 * stop, and activity results are forwarded to it. Sign-in outcomes are only printed.
 */
package com.albezo.box2d.eggtossing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends Activity implements GameHelper.GameHelperListener {
	
	private GameHelper gamesHelper;

	/**
	 * Built in the constructor, before onCreate, so it exists for every lifecycle callback.
	 */
	public MainActivity() {
		super();
		gamesHelper = new GameHelper(this);
		gamesHelper.a("MYTAG");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		gamesHelper.a((GameHelper.GameHelperListener) this);
	}

	@Override
	public void onStart() {
		super.onStart();
		gamesHelper.a((Activity) this);
	}

	@Override
	public void onStop() {
		super.onStop();
		gamesHelper.d();
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		gamesHelper.a(requestCode, responseCode);
	}
	
	@Override
	public final void onSignInFailed() {
		System.out.println("sign in failed");
	}

	@Override
	public final void onSignInSucceeded() {
		System.out.println("sign in succeeded");
	}

}
