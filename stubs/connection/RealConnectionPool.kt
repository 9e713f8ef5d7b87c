/* Stand-in for the HTTP client's connection pool; its cleanup loop is DispatchRunnable kind 2. */
package connection

import app.dispatch.DispatchRunnable
import common.Util
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

class RealConnectionPool(val maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
    val keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration)
    val connections = ArrayDeque<RealConnection>()
    var cleanupRunning = false
    private val cleanup = DispatchRunnable(this, 2)

    @Synchronized
    fun put(connection: RealConnection) {
        if (!cleanupRunning) {
            cleanupRunning = true
            Thread(cleanup, "OkHttp ConnectionPool").apply { isDaemon = true }.start()
        }
        connections.add(connection)
    }

    /** Removes leaked allocations; a connection left with none counts as idle since keep-alive ago. */
    fun pruneAndGetAllocationCount(connection: RealConnection, now: Long): Int {
        val allocations = connection.allocations
        if (allocations.removeAll { it.get() == null } && allocations.isEmpty()) {
            connection.idleAtNanos = now - keepAliveDurationNs
        }
        return allocations.size
    }

    fun evictAll() {
        val evicted = synchronized(this) {
            connections.filter { it.allocations.isEmpty() }.also { connections.removeAll(it) }
        }
        evicted.forEach { Util.closeQuietly(it.socket()) }
    }
}
