/* Stand-in for the HTTP client's internal utilities. */
package common

import java.io.Closeable

object Util {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: Exception) {
        }
    }
}
