/*
 * A text view that does its own multi-line ellipsizing: setEllipsize is ignored, and setText
 * registers an EllipsizeLayoutListener when the text might overflow. savedText and displayText
 * pair a full text with the text to show. Setting either of them again shows displayText and
 * registers no new listener. getMaxLines supplies the line limit at every platform level.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class FixedTextView extends TextView {

	private static final String ELLIPSIS = "...";
	CharSequence savedText;
	CharSequence displayText;

	public FixedTextView(Context context) {
		super(context);
	}

	public FixedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getMaxLines() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return super.getMaxLines();
		} else {
			// Below API 14 it tries TextViewCompat first, then reads TextView's private mMaximum
			// field by reflection. If both fail it returns 0, and setText then skips ellipsizing.
			try {
				Class.forName(TextViewCompat.class.getName());
				return TextViewCompat.getMaxLines(this);
			} catch (ClassNotFoundException e) {
				com.netease.eplay.api.EplayLog
						.ignoreException(e);
			}

			Field field = null;
			try {
				field = TextView.class.getDeclaredField("mMaximum");
				if (field != null) {
					field.setAccessible(true);
					int value = field.getInt(this);
					field.setAccessible(false);
					return value;
				}
			} catch (NoSuchFieldException  | IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}

			return 0;
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (savedText != null && displayText != null) {
			// The shortcut applies only once both savedText and displayText have been set.
			if (savedText.equals(text) || displayText.equals(text)) {
				super.setText(displayText, type);
				return;
			}
		}

		super.setText(text, type);
		if (text == null) {
			return;
		}

		// check for maxLines
		if (text.length() > 2) {
			int maxLines = getMaxLines();
			if (maxLines >= 2) {
				getViewTreeObserver().addOnGlobalLayoutListener(
						new EllipsizeLayoutListener(this, maxLines));
			}
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {}
}
