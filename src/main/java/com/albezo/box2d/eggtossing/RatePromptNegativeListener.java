/*
 * Cancel-button handler of the rate prompt: it closes the dialog and goes into multiplayer the
 * same way the menu does when no prompt is shown, through setUpNextPeer and an active session's
 * onMultiplayerStart.
 */
package com.albezo.box2d.eggtossing;

import android.content.DialogInterface;

import com.session.SessionHolder;

final class RatePromptNegativeListener implements DialogInterface.OnClickListener
{
	final RatePromptRunnable runnable;
	RatePromptNegativeListener(RatePromptRunnable r)
	{
		runnable=r;
	}
	
	public void onClick(final DialogInterface dialog, final int id)
	{
		dialog.dismiss();
		MainMenuLayer.game.setUpNextPeer();
		if(SessionHolder.isActive())
			SessionHolder.getSession().onMultiplayerStart();
		
	}
}
