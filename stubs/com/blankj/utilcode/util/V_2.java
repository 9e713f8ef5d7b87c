/* Stand-in for the utility library's toast settings and entry point. */
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import app.dispatch.DispatchRunnable;

public final class V_2 {
    /** Default settings. */
    public static final V_2 b = new V_2();
    /** The newest toast. */
    public static WeakReference<Q_2> c;
    /** Icons left, top, right and bottom of the message. */
    public final Drawable[] a = new Drawable[4];

    public static void show(CharSequence message) {
        N_2.a(new DispatchRunnable(message));
    }
}
