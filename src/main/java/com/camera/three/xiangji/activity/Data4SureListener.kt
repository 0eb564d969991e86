/*
 * Handles confirmation of the row-2 content dialog from Data4ItemClickListener, reaching the
 * activity and the adapter through that listener.
 */
package com.camera.three.xiangji.activity

import android.widget.TextView
import com.camera.three.xiangji.R
import com.camera.three.xiangji.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class Data4SureListener(val listener: Data4ItemClickListener,
                                 val position:Int
) : InputDialog.OnSureListener {
    override fun onSureClick(dialog: InputDialog, content: String) {
        // Empty input leaves the dialog open and shows an error tip anchored at the top bar, so
        // nothing is written.
        if (content.isEmpty()) {
            listener.activity.showErrorTip(listener.activity.findViewById<QMUITopBarLayout>(R.id.topBar), "自定义内容不能为空！")
        } else {
            QMUIKeyboardHelper.hideKeyboard(listener.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            // Saves the text into the row's item, refreshes only that row, then mirrors the text
            // into tv_content5.
            listener.watermarkAdapter.getItem(position).des = content
            listener.watermarkAdapter.notifyItemChanged(position)
            listener.activity.findViewById<TextView>(R.id.tv_content5).text = content
        }
    }
}
