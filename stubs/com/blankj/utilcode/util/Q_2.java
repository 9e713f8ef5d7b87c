/* Stand-in for the utility library's toast: a platform Toast, its settings and its view. */
package com.blankj.utilcode.util;

import android.view.View;
import android.widget.Toast;

public abstract class Q_2 {
    public final Toast a = new Toast(h_2.o());
    public final V_2 b;
    public View c;

    Q_2(V_2 b) {
        this.b = b;
    }

    /** Applies the chosen view. */
    public void c() {
        a.setView(c);
        a.setDuration(Toast.LENGTH_SHORT);
    }

    /** Shows the toast. */
    public abstract void d();

    /** Cancels the toast. */
    public abstract void b();
}
