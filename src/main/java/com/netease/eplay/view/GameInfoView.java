/*
 * A text view that shows a "from" label with a game name, and has the game's icon loaded through
 * ImageLoader into a GameInfoImageCallback. setGameInfo stores the values, works out hasInfo and
 * clickable, then calls bindInfo to apply them. The label text and icon dimensions are read once,
 * in init.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

public class GameInfoView extends TextView implements View.OnClickListener {
	int gameId;
	private String gameName;
	private String gameIconUrl;
	String gameUrl;
	private boolean hasInfo;
	private boolean clickable;
	private String fromText;
	int iconSize;
	int iconMarginLeft;

	public GameInfoView(Context context) {
		super(context);
		init();
	}

	public GameInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GameInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		hasInfo = false;
		clickable = false;
		fromText = ResourceUtil.getString(R.string.etext_post_from);
		iconSize = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_gameinfo_icon_size);
		iconMarginLeft = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_gameinfo_icon_margingLeft);
	}

	private void bindInfo() {
		if (hasInfo) {
			setText(fromText + gameName);

			// The click handler set here is a GameInfoClickListener, not this view's own onClick.
			ImageLoader.load(14, gameIconUrl,
					new GameInfoImageCallback(this));
			if (clickable) {
				setOnClickListener(new GameInfoClickListener(this));
			}
		}
	}

	@Override
	public void onClick(View v) {


	}

	public void setGameInfo(int gameId, String gameName, String gameIconUrl,
			String gameUrl) {
		this.gameId = gameId;
		this.gameName = gameName;
		this.gameIconUrl = gameIconUrl;
		this.gameUrl = gameUrl;

		// True only when the name and the icon URL are both non-null and non-empty; otherwise
		// bindInfo does nothing and the earlier text stays.
		this.hasInfo = !(gameName == null || gameIconUrl == null
				|| gameName.length() == 0 || gameIconUrl.length() == 0);

		// Login state is checked once, when setGameInfo is called, and needs a non-empty game URL
		// as well.
		clickable = AccountStore.isLoggedIn()
				&& (gameUrl != null && gameUrl.length() != 0);

		bindInfo();
	}

}
