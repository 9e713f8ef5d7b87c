/* Stand-in for the utility library's span builder: each part is appended to s when the next one starts. */
package com.blankj.utilcode.util;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public final class H {
    private static final int NO_COLOR = 0xFEFFFFFF;

    public TextView a;
    /** Pending text. */
    public CharSequence b;
    /** Foreground colour of the pending text. */
    public int d;
    /** Pending image resource. */
    public int q;
    public E_2 s;
    public boolean t;
    /** Pending kind: -1 none, 0 text, 1 image. */
    public int u;

    public H a(CharSequence text) {
        b();
        u = 0;
        b = text;
        return this;
    }

    /** Appends the pending part with its settings, then clears it. */
    public void b() {
        int start = s.length();
        if (u == 0) {
            s.append(b);
            if (d != NO_COLOR) {
                s.setSpan(new ForegroundColorSpan(d), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (u == 1) {
            s.append(" ");
            s.setSpan(new ImageSpan(Utils.getApp(), q), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        u = -1;
        c();
    }

    /** Resets the settings. */
    public void c() {
        d = NO_COLOR;
        q = -1;
    }
}
