/*
 * Counts down a MyProfileView's forbid time once per interval. Each tick shows the owner's
 * userInfo.forbidTime through TimeUtil in forbidTimeView, then lowers it by one; when it finishes,
 * the view is hidden and the owner's timer field is cleared.
 */
package com.netease.eplay.ui;

import static com.netease.eplay.R.string.*;

import android.os.CountDownTimer;
import android.view.View;

import com.netease.eplay.util.TimeUtil;

class ForbidCountdownTimer extends CountDownTimer {
	final MyProfileView owner;
	
	ForbidCountdownTimer(MyProfileView owner,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);	
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.forbidTimeView.setVisibility(View.INVISIBLE);	
		owner.forbidTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The text comes from the owner's current userInfo.forbidTime, not from
		// millisUntilFinished, so the shown value and the stored count move down together.
		String time = TimeUtil.formatDuration(owner.userInfo.forbidTime);
		String formatter = owner.getErrorText(etext_user_forbid_time);								
		String text = String.format(formatter, time);
		owner.forbidTimeView.setText(text);
		owner.userInfo.forbidTime--;
	}
}
