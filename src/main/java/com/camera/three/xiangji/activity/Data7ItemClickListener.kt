/*
 * Routes taps on the watermark editor's list rows by position: rows 0 and 1 open the time and date
 * pickers, rows 3 and 4 both open the address picker, and row 2 opens a company-name InputDialog
 * prefilled with that row's des. Confirmation is handled by Data7SureListener with the tapped
 * position.
 */
package com.camera.three.xiangji.activity

import android.view.View
import com.camera.three.xiangji.adapter.WatermarkEditorAdapter
import com.camera.three.xiangji.view.InputDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class Data7ItemClickListener(val activity: WatermarkEditorActivity,
                                      val watermarkAdapter: WatermarkEditorAdapter
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Any position above 4 matches no branch and is ignored.
        when(position) {
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.datePicker()
            }
            2 -> {
                InputDialog(activity).setDialogTitle("公司名称").setDialogHint("请输入公司名称")
                    .setDialogContent(watermarkAdapter.getItem(position).des)
                    .setOnSureListener(Data7SureListener(this, position)).show()
            }
            4 -> {
                activity.addrPicker()
            }
            3 -> {
                activity.addrPicker()
            }
        }
    }
}
