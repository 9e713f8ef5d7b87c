package split

import app.dispatch.DispatchRunnable
import flc.ast.activity.SplitActivity

/** Hands the decoded image back to the split screen's main thread. */
class SplitCallback(val activity: SplitActivity) {
    fun onImageReady() {
        activity.mHandler.post(DispatchRunnable(this, 15))
    }
}
