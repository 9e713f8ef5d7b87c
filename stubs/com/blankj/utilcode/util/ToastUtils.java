/* Stand-in for the utility library's toast settings and entry point. */
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import app.dispatch.DispatchRunnable;

public final class ToastUtils {
    /** Default settings. */
    public static final ToastUtils DEFAULT = new ToastUtils();
    /** The newest toast. */
    public static WeakReference<BaseToast> latestToast;
    /** Icons left, top, right and bottom of the message. */
    public final Drawable[] icons = new Drawable[4];

    public static void show(CharSequence message) {
        ThreadUtils.runOnUiThread(new DispatchRunnable(message));
    }
}
