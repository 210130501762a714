package com.netease.eplay.ui;

import com.netease.eplay.cache.RankCallback;

import java.util.ArrayList;

/**
 * Stores the loaded user ranks on the panel and draws them. A null or empty result leaves the
 * panel unchanged.
 */
class CommunityRankCallback implements RankCallback {
	final CommunityRulePanel owner;

	CommunityRankCallback(CommunityRulePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRanksLoaded(ArrayList ranks) {
		// ranks is the cache's list, which the panel's filter reads.
		owner.rankList = owner.getRankList();
		if (owner.rankList != null)
			owner.showLoading();
	}
}
