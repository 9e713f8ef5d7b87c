/* Stand-in for the utility library's span builder: each part is appended to builder when the next one starts. */
package com.blankj.utilcode.util;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public final class SpanUtils {
    private static final int NO_COLOR = 0xFEFFFFFF;

    public TextView textView;
    /** Pending text. */
    public CharSequence text;
    /** Foreground colour of the pending text. */
    public int foregroundColor;
    /** Pending image resource. */
    public int imageResourceId;
    public SpanStringBuilder builder;
    public boolean isCreated;
    /** Pending kind: -1 none, 0 text, 1 image. */
    public int type;

    public SpanUtils append(CharSequence text) {
        applyLast();
        type = 0;
        this.text = text;
        return this;
    }

    /** Appends the pending part with its settings, then clears it. */
    public void applyLast() {
        int start = builder.length();
        if (type == 0) {
            builder.append(text);
            if (foregroundColor != NO_COLOR) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (type == 1) {
            builder.append(" ");
            builder.setSpan(new ImageSpan(Utils.getApp(), imageResourceId), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        type = -1;
        resetSettings();
    }

    public void resetSettings() {
        foregroundColor = NO_COLOR;
        imageResourceId = -1;
    }
}
