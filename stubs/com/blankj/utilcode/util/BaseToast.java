/* Stand-in for the utility library's toast: a platform Toast, its settings and its view. */
package com.blankj.utilcode.util;

import android.view.View;
import android.widget.Toast;

public abstract class BaseToast {
    public final Toast platformToast = new Toast(Utils.getApp());
    public final ToastUtils settings;
    public View view;

    BaseToast(ToastUtils settings) {
        this.settings = settings;
    }

    /** Applies the chosen view. */
    public void applyView() {
        platformToast.setView(view);
        platformToast.setDuration(Toast.LENGTH_SHORT);
    }

    public abstract void show();

    public abstract void cancel();
}
