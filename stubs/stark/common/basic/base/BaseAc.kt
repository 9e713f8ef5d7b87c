/* Stand-in for the base library's activity: the screen's binding, a main-thread handler and a progress dialog. */
package stark.common.basic.base

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

abstract class BaseAc<DB : Any>(private val layoutId: Int, private val bind: (View) -> DB) : Activity() {
    lateinit var mDataBinding: DB
    val mHandler = Handler(Looper.getMainLooper())
    var dialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        mDataBinding = bind(findViewById(android.R.id.content))
        initView()
    }

    abstract fun initView()

    fun showDialog(message: CharSequence) {
        dialog = ProgressDialog.show(this, null, message)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
