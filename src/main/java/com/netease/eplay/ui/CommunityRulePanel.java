/*
 * Shows community rank rules: it inflates the rule layout, takes the ranks from RankCache that
 * pass UserCommunityRank.isUserRank, and adds one CommunityRuleView per rank to the rule
 * container. When the cache already holds ranks they are drawn at once; otherwise a
 * CommunityRankCallback goes with the fetch and draws them once they arrive. Attaching reports the
 * panel title to the presenter.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.eplay.cache.RankCache;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.CommunityRank;
import com.netease.eplay.content.UserCommunityRank;
import com.netease.eplay.R;
import com.netease.eplay.view.CommunityRuleView;

import java.util.ArrayList;

public class CommunityRulePanel extends StatefulFrameLayout {

	public final static int TYPE_COMMUNITY_RULE = 49;
	private LinearLayout container;
	/**
	 * Filtered ranks that showLoading draws; null while the cache is null or empty.
	 * Package-visible so CommunityRankCallback can set it.
	 */
	ArrayList rankList;

	public CommunityRulePanel(Context context, StatusCallback presenter) {
		super(context);

		this.presenter = presenter;

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.eplay_l_community_rule, this);
		container = (LinearLayout) view.findViewById(R.id.rule2ContentLayout);

		// A cache with ranks but none passing isUserRank gives an empty list, not null, so this
		// branch draws nothing and fetches with no callback.
		rankList = getRankList();
		if (rankList != null) {
			showLoading();
			RankCache.getInstance().fetch(null);
		} else
			RankCache.getInstance().fetch(new CommunityRankCallback(this));
	}

	/**
	 * Keeps only ranks for which UserCommunityRank.isUserRank holds. Returns null when the cache
	 * is null or empty, which makes initView fetch with a callback; CommunityRankCallback filters
	 * the loaded ranks here too.
	 */
	ArrayList getRankList() {
		ArrayList localRankList = RankCache.getInstance().getRanks();
		ArrayList results = null;
		if (localRankList != null && !localRankList.isEmpty()) {
			results = new ArrayList();
			for (int i = 0; i < localRankList.size(); i++) {
				CommunityRank rank = (CommunityRank) localRankList.get(i);
				if (UserCommunityRank.isUserRank(rank))
					results.add(rank);
			}
		}
		return results;
	}

	@Override
	protected void onAttachedToWindow() {

		String titleString = getErrorText(R.string.etext_title_community_rule);
		presenter.onEvent(TYPE_COMMUNITY_RULE, titleString);

		super.onAttachedToWindow();
	}

	/**
	 * Clears the container before adding rows, so repeated calls redraw instead of appending; does
	 * nothing while rankList is null.
	 */
	final void showLoading() {
		if (rankList != null) {
			container.removeAllViews();
			for (int i = 0; i < rankList.size(); i++) {
				CommunityRank rank = (CommunityRank) rankList.get(i);
				CommunityRuleView view = new CommunityRuleView(getContext());
				view.setRule(rank);
				container.addView(view);
			}
		}
	}
}
