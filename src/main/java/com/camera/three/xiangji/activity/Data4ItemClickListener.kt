/*
 * Routes taps on the watermark editor's list rows by position: rows 0, 1 and 3 open the activity's
 * time, date and address pickers, and row 2 opens an InputDialog prefilled with that row's des.
 * Confirming the dialog goes to Data4SureListener, which gets this listener and the tapped
 * position.
 */
package com.camera.three.xiangji.activity

import android.view.View
import com.camera.three.xiangji.adapter.WatermarkEditorAdapter
import com.camera.three.xiangji.view.InputDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class Data4ItemClickListener(val activity: WatermarkEditorActivity,
                                      val watermarkAdapter: WatermarkEditorAdapter
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions outside 0 to 3 match no branch, so tapping them does nothing.
        when(position) {
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.datePicker()
            }
            2 -> {
                InputDialog(activity).setDialogTitle("内容").setDialogHint("请输入自定义内容")
                    .setDialogContent(watermarkAdapter.getItem(position).des)
                    .setOnSureListener(Data4SureListener(this, position)).show()
            }
            3 -> {
                activity.addrPicker()
            }
        }
    }
}
