/* Stand-in for the utility library's system toast. */
package com.blankj.utilcode.util;

public final class SystemToast extends BaseToast {
    public SystemToast(ToastUtils settings) {
        super(settings);
    }

    @Override
    public void show() {
        platformToast.show();
    }

    @Override
    public void cancel() {
        platformToast.cancel();
    }
}
