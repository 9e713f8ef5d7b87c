/* Stand-in for the base library's resource helper. */
package stark.common.basic.utils

import com.blankj.utilcode.util.h_2

object ResUtil {
    @JvmStatic
    fun getStr(id: Int): String = h_2.o().getString(id)
}
