/*
 * Decides at launch whether the privacy dialog must be shown before moving on to LauncherActivity.
 */
package com.camera.three.xiangji.activity

import com.camera.three.xiangji.R
import com.camera.three.xiangji.base.BaseActivity
import com.camera.three.xiangji.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        // If showPrivacy returns false, the launcher starts at once; otherwise the positive
        // callback starts it and the negative one only finishes this activity.
        if (!PrivacyDialog.showPrivacy(this, object :PrivacyDialog.OnClickBottomListener {
                //点击确定按钮回调
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                //点击否定按钮回调
                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
