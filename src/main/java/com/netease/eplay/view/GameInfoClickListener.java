package com.netease.eplay.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.network.GameSwitchRequest;

/**
 * Opens the game's page: reports the switch to gameId without waiting for a reply, then views
 * gameUrl. Any exception, for example no activity for the URL, is logged and swallowed.
 */
class GameInfoClickListener implements View.OnClickListener {

	final GameInfoView view;

	GameInfoClickListener(GameInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		try {
			MessageDispatcher.getInstance().sendAsync(
					new GameSwitchRequest(view.gameId), null);

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(view.gameUrl));
			view.getContext().startActivity(i);
		} catch (Exception e) {
			EplayLog.logException(e);
		}
	}
}
