/* Stand-in for the utility library's span text. */
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;

public final class E_2 extends SpannableStringBuilder {
}
