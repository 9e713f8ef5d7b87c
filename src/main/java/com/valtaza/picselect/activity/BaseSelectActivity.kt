/*
 * Reads the files of the app's external pictures folder on a new thread. It then posts the list,
 * and after it a kind-1 task, to the main handler in that order.
 */
package com.valtaza.picselect.activity

import android.os.Environment
import app.dispatch.DispatchRunnable
import com.valtaza.picselect.entity.SelectMediaEntity
import flc.ast.R
import flc.ast.activity.showItems
import flc.ast.databinding.ActivityEditBinding
import stark.common.basic.base.BaseAc

/** Lists the pictures in the app's picture folder; a loading dialog shows while they are read. */
open class BaseSelectActivity : BaseAc<ActivityEditBinding>(R.layout.activity_edit, ::ActivityEditBinding) {
    override fun initView() {
        showDialog(getString(R.string.app_name))
        Thread {
            // A missing folder or a failed listing gives an empty list, and subfolders are
            // dropped.
            val media = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles().orEmpty()
                .filter { it.isFile }.map { SelectMediaEntity(it.path) }
            mHandler.post { mDataBinding.rv.showItems(8, media) }
            mHandler.post(DispatchRunnable(this, 1))
        }.start()
    }

    fun dismissLoadingDialog() = dismissDialog()
}
