/*
 * OK-button handler of the rate prompt: it records that the player rated, so the menu skips the
 * prompt from then on, closes the dialog and opens the store page. Unlike the cancel path, it does
 * not go on into multiplayer.
 */
package com.albezo.box2d.eggtossing;

import android.content.DialogInterface;

import com.utils.SaveDataStore;

import org.cocos2d.nodes.CCDirector;

final class RatePromptPositiveListener implements DialogInterface.OnClickListener
{
	final RatePromptRunnable runnable;
	RatePromptPositiveListener(RatePromptRunnable r)
	{
		runnable=r;
	}
	
	public void onClick(final DialogInterface dialog, final int id)
	{
		//launch market page in app store
		SaveDataStore.getInstance(CCDirector.sharedDirector().getActivity().getBaseContext()).markRated();
		dialog.dismiss();
		runnable.menuLayer.openMarketPage();

	}
}
