/*
 * Builds and shows the rate prompt dialog, titled with the app name and worded by
 * GameConfig.rateMessage. MainMenuLayer posts it to the UI thread, and its OK and Cancel buttons
 * hand control to the two listeners.
 */
package com.albezo.box2d.eggtossing;

import android.app.AlertDialog;

import com.eggtossing.R;

import org.cocos2d.nodes.CCDirector;

final class RatePromptRunnable implements Runnable
{
	final MainMenuLayer menuLayer;
	RatePromptRunnable(MainMenuLayer menuLayer)
	{
		this.menuLayer=menuLayer;
	}
	public void run()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
    	builder
		   .setMessage(GameConfig.rateMessage)
		   .setTitle(CCDirector.sharedDirector().getActivity().getBaseContext().getResources().getString(R.string.app_name))
		   .setCancelable(true)
		   .setPositiveButton("OK", new RatePromptPositiveListener(this))
		   .setNegativeButton("Cancel", new RatePromptNegativeListener(this));
		
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
