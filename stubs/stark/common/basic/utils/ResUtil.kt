/* Stand-in for the base library's resource helper. */
package stark.common.basic.utils

import com.blankj.utilcode.util.Utils

object ResUtil {
    @JvmStatic
    fun getStr(id: Int): String = Utils.getApp().getString(id)
}
