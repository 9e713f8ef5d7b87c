/* Plain stand-in for the ad SDK's bid result: an ad and its price; a won bid posts DispatchRunnable kind 7. */
package bidding

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import ksadapter.KsAd

class KsBidAd(val cpm: Double, val ksAd: KsAd) {
    fun onBidWin() {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 7))
    }
}
