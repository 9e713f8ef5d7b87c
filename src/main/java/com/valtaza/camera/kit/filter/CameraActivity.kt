/*
 * Toggles a seconds counter with the record button and shows two filters, with the first marked.
 * Starting resets the count and label and schedules the shared task one second later. Stopping
 * removes that task.
 */
package com.valtaza.camera.kit.filter

import app.dispatch.DispatchRunnable
import com.valtaza.camera.kit.databinding.ActivityCkCameraBinding
import flc.ast.R
import flc.ast.activity.showItems
import flc.ast.bean.MyFilterBean
import stark.common.basic.base.BaseAc
import stark.common.basic.utils.TimeUtil

/** The camera screen: a record button with its running timer, and the filters. */
class CameraActivity : BaseAc<ActivityCkCameraBinding>(R.layout.activity_ck_camera, ::ActivityCkCameraBinding) {
    var mRecordTime = 0
    /**
     * It is built once, so the instance removed on stop is the same one posted on start.
     */
    val mUpdateRecordTimeTask = DispatchRunnable(this, 0)
    var recording = false

    override fun initView() {
        mDataBinding.rv.showItems(6, listOf(MyFilterBean(R.drawable.ic_filter, true), MyFilterBean(R.drawable.ic_filter)))
        mDataBinding.tvRecord.setOnClickListener {
            recording = !recording
            if (recording) {
                mRecordTime = 0
                mDataBinding.tvRecordTime.text = TimeUtil.getMmss(0)
                mHandler.postDelayed(mUpdateRecordTimeTask, 1000)
            } else {
                mHandler.removeCallbacks(mUpdateRecordTimeTask)
            }
        }
    }
}
