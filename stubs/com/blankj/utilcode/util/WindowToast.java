/* Stand-in for the utility library's window toast: the view is added to the WindowManager and removed later. */
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import app.dispatch.DispatchRunnable;

public final class WindowToast extends BaseToast {
    private final WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WindowToast(int windowType) {
        this(ToastUtils.DEFAULT, windowType);
    }

    /** A window type of 0 uses an application panel. */
    public WindowToast(ToastUtils settings, int windowType) {
        super(settings);
        params.type = windowType == 0 ? WindowManager.LayoutParams.TYPE_APPLICATION_PANEL : windowType;
        params.width = params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    @Override
    public void show() {
        windowManager.addView(view, params);
        // The follow-up is always scheduled 2000 ms later, whereas the library's window toast
        // cancels after 2000 ms for a short toast and 3500 ms for a long one.
        handler.postDelayed(new DispatchRunnable(this, 5), 2000);
    }

    @Override
    public void cancel() {
        handler.post(new DispatchRunnable(this, 6));
    }

    /** Removes the view if it is still shown. */
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.isAttachedToWindow()) {
            windowManager.removeViewImmediate(view);
        }
    }
}
