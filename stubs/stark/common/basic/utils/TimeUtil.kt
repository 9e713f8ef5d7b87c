/* Stand-in for the base library's time formatting. */
package stark.common.basic.utils

object TimeUtil {
    /** Milliseconds as minutes and seconds, for example 64000 as 01:04. */
    @JvmStatic
    fun getMmss(ms: Long) = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)
}
