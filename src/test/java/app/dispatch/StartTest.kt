/*
 * Launches each activity declared in the app manifest under Robolectric and prints its name and
 * decor view size. Any launch that throws fails the test.
 */
package app.dispatch

import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app: launches every activity of the manifest and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchActivities() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
        // The !! fails if the package declares no activities, and Class.forName fails on a name
        // with no class behind it.
        for (activity in info.activities!!) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(activity.name) as Class<Activity>
            val root = Robolectric.buildActivity(type).setup().get().window.decorView
            println("${activity.name}: ${root.width}x${root.height}")
        }
    }
}
