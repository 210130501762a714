/*
 * Shows one community rank entry: a level label, a formatted description and a rank icon. Each
 * constructor inflates the layout into this frame and keeps the three child views. setRule then
 * fills them from a CommunityRank. The icon is loaded from the rank's URL when one is given, and
 * otherwise comes from a drawable that UserCommunityRank picks.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.content.CommunityRank;
import com.netease.eplay.content.UserCommunityRank;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

import java.util.Locale;

public class CommunityRuleView extends FrameLayout {

	private ImageView rankIcon;
	private TextView levelText;
	private TextView descText;

	public CommunityRuleView(Context context) {
		super(context);
		initView();
	}

	public CommunityRuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommunityRuleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(
				R.layout.eplay_view_community_rule, this);
		// In the layout editor the children are never looked up, so the fields stay null there.
		if(isInEditMode()) {
			return;
		}
		rankIcon = (ImageView) rootView.findViewById(R.id.imageView1);
		levelText = (TextView) rootView
				.findViewById(R.id.textView1);
		descText = (TextView) rootView.findViewById(R.id.textView2);
	}

	public void setRule(CommunityRank rule) {
		if (rule == null) {
			return;
		}
		levelText.setText("LV" + rule.level);
		String fmt = ResourceUtil
				.getString(R.string.etext_community_rule2_content);
		// The format string gets the score first and the level second, so its placeholders must
		// follow that order.
		String desc = String.format(Locale.getDefault(), fmt, rule.score,
				rule.level);
		descText.setText(desc);

		String url = rule.iconUrl;
		// A null or empty URL uses a bundled drawable chosen from the rank instead of a network
		// load.
		if (url == null || url.isEmpty()) {
			Drawable iconDrawable = UserCommunityRank.getRankDrawable(rule);
			rankIcon.setImageDrawable(iconDrawable);
		} else {
			ImageLoader.load(15,
					rule.iconUrl, rankIcon);
		}

	}

}
