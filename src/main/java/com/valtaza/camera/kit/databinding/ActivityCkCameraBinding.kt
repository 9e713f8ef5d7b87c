/*
 * Finds the camera screen's timer label, record button and list by id once, on an inflated root,
 * and keeps them as fields.
 */
package com.valtaza.camera.kit.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flc.ast.R

class ActivityCkCameraBinding(val root: View) {
    @JvmField val tvRecordTime: TextView = root.findViewById(R.id.tv_record_time)
    @JvmField val tvRecord: TextView = root.findViewById(R.id.tv_record)
    @JvmField val rv: RecyclerView = root.findViewById(R.id.rv)
}
