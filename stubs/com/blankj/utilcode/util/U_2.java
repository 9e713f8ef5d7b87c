/* Stand-in for the utility library's system toast. */
package com.blankj.utilcode.util;

public final class U_2 extends Q_2 {
    public U_2(V_2 b) {
        super(b);
    }

    @Override
    public void d() {
        a.show();
    }

    @Override
    public void b() {
        a.cancel();
    }
}
