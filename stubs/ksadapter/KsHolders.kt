/* Plain stand-ins for the ad adapter's loaders and holders; each posts its release kind (22 to 25) when destroyed. */
package ksadapter

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable

private val main = Handler(Looper.getMainLooper())

/** Ad loading work that the adapter posts to the main thread as kind 20 or 21. */
class KsAdTask(private val work: Runnable) {
    fun execute() = work.run()

    fun post() = main.post(DispatchRunnable(this, 20))
}

class KsAdJob(private val work: Runnable) {
    fun execute() = work.run()

    fun post() = main.post(DispatchRunnable(this, 21))
}

class KsNativeAdHolder(var nativeAd: KsAd?) {
    fun onDestroy() = main.post(DispatchRunnable(this, 22))
}

class KsFullVideoLoader(var fullScreenVideoAd: KsAd?) {
    fun onDestroy() = main.post(DispatchRunnable(this, 23))
}

class KsInterstitialHolder(var interstitialAd: KsAd?) {
    fun onDestroy() = main.post(DispatchRunnable(this, 24))
}

class KsRewardVideoHolder(var rewardVideoAd: KsAd?) {
    fun onDestroy() = main.post(DispatchRunnable(this, 25))
}
