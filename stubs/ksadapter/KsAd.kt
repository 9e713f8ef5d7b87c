/* Plain stand-in for the ad SDK's ad objects: they keep a listener and the win price they were told. */
package ksadapter

class KsAd {
    var listener: Any? = null
    var winPrice = -1

    fun sendWinNotification(price: Int) {
        winPrice = price
    }

    fun setVideoPlayListener(l: Any?) { listener = l }

    fun setFullScreenVideoAdInteractionListener(l: Any?) { listener = l }

    fun setAdInteractionListener(l: Any?) { listener = l }

    fun setRewardAdInteractionListener(l: Any?) { listener = l }
}
