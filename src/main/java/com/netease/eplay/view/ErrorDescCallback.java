package com.netease.eplay.view;

import com.netease.eplay.R;

/**
 * Shows the description of a failed like as a toast. If no description can be loaded, the
 * unknown-error text is shown with the raw code, for example "<text>: 7".
 */
class ErrorDescCallback implements com.netease.eplay.errordesc.ErrorDescCallback {

	final LikeView view;

	ErrorDescCallback(LikeView view) {
		this.view = view;
	}

	@Override
	public void onDescriptionLoaded(int code, String message) {
		MessageToast.makeText(view.context, message, 0).show();
	}

	@Override
	public void onDescriptionFailed(int code) {
		String message = view.context.getString(R.string.etoast_unknown_error)
				+ ": " + String.valueOf(code);
		MessageToast.makeText(view.context, message, 0).show();
	}
}
