/* Stand-in for the HTTP client's HTTP/2 connection: writes PING frames, on a timer as DispatchRunnable kind 3. */
package http2

import app.dispatch.DispatchRunnable
import java.io.DataOutputStream
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Http2Connection(val connectionName: String, private val socket: Socket, pingIntervalMillis: Long) {
    private val out = DataOutputStream(socket.getOutputStream())
    private val pinger = Executors.newSingleThreadScheduledExecutor()

    init {
        if (pingIntervalMillis > 0) {
            pinger.scheduleAtFixedRate(DispatchRunnable(this, 3), pingIntervalMillis, pingIntervalMillis, TimeUnit.MILLISECONDS)
        }
    }

    /** A PING frame: length 8, type 6, ACK flag for a reply, stream 0, then the two payload words. */
    @Synchronized
    fun writePing(reply: Boolean, payload1: Int, payload2: Int) {
        out.writeShort(0)
        out.writeByte(8)
        out.writeByte(6)
        out.writeByte(if (reply) 1 else 0)
        out.writeInt(0)
        out.writeInt(payload1)
        out.writeInt(payload2)
        out.flush()
    }

    fun close() {
        pinger.shutdownNow()
        socket.close()
    }
}
