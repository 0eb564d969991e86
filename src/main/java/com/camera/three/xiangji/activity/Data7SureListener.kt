/*
 * Handles confirmation of the company-name dialog from Data7ItemClickListener, using that
 * listener's activity and adapter.
 */
package com.camera.three.xiangji.activity

import android.widget.TextView
import com.camera.three.xiangji.R
import com.camera.three.xiangji.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class Data7SureListener(val listener: Data7ItemClickListener,
                                 val position:Int
) : InputDialog.OnSureListener {
    override fun onSureClick(dialog: InputDialog, content: String) {
        // Empty input keeps the dialog open and shows an error tip at the top bar; nothing is
        // saved.
        if (content.isEmpty()) {
            listener.activity.showErrorTip(listener.activity.findViewById<QMUITopBarLayout>(R.id.topBar), "公司名称不能为空！")
        } else {
            QMUIKeyboardHelper.hideKeyboard(listener.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            // The row's des is updated first because the label below is built from the item's
            // stored title and des.
            listener.watermarkAdapter.getItem(position).des = content
            listener.watermarkAdapter.notifyItemChanged(position)
            // The label joins title and des with a full-width colon, so title "A" and des "B"
            // display as "A：B".
            listener.activity.findViewById<TextView>(R.id.tv_company8).text = listener.watermarkAdapter.getItem(position).title + "：" + listener.watermarkAdapter.getItem(position).des
        }
    }
}
