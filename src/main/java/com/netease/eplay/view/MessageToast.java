package com.netease.eplay.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown to the user. Duration is Toast's: 0 short, 1 long.
 */
public class MessageToast {

	private MessageToast() {
	}

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
