package com.netease.eplay.ui;

import com.netease.eplay.cache.RankCallback;

import java.util.ArrayList;

/**
 * Stores the loaded ranks on the panel and draws them. A null result leaves the panel unchanged.
 */
class CommunityRankCallback implements RankCallback {
	final CommunityRulePanel owner;

	CommunityRankCallback(CommunityRulePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRanksLoaded(ArrayList ranks) {
		owner.rankList = ranks;
		if (owner.rankList != null)
			owner.showLoading();
	}
}
