/* Stand-in for the HTTP client's pooled connection: a socket and the calls holding it. */
package connection

import java.lang.ref.Reference
import java.net.Socket

class RealConnection(private val socket: Socket) {
    /** Weak references to the calls using this connection; a cleared one is a leaked call. */
    val allocations = mutableListOf<Reference<Any>>()
    var idleAtNanos = System.nanoTime()

    fun socket() = socket
}
