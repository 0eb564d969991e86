/*
 * Shows the captured bitmap held in ThisUtils.currentPhoto and offers retake, save and share.
 * Retake discards that bitmap. Save and share both ask MyPermissionsUtils for the storage
 * permission before ImageUtils writes the bitmap as a JPG. A local flag shared by the save and
 * share listeners records that a share has already written the file, so a later save only confirms
 * and closes.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.util.FileUtils
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class PhotoActivity : AdActivity() {

    override fun init() {
        // The photo comes only from the shared ThisUtils field. Without it, the screen shows a
        // failure toast and closes before any view is wired.
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(ThisUtils.currentPhoto)

        // Retake recycles the shared bitmap and clears the field, so no stale photo remains. An
        // exception is only printed, and the screen closes either way.
        findViewById<QMUIAlphaTextView>(R.id.qtv_rephotograph).setOnClickListener {
            try {
                ThisUtils.currentPhoto.recycle()
                ThisUtils.currentPhoto = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }

        // Captured by both click listeners below. It becomes true once a share has written the
        // JPG.
        var isSave = false

        // Success is told only once the photo is written: without the permission the screen stays.
        findViewById<QMUIAlphaTextView>(R.id.qtv_save).setOnClickListener {
            if (!isSave) {
                MyPermissionsUtils.requestPermissionsTurn(this@PhotoActivity, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        ImageUtils.saveBitmapJPG(this@PhotoActivity, ThisUtils.currentPhoto)
                        Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        // Each share writes a new JPG and hands it to FileUtils for sharing. The screen stays open
        // so the user can still save or retake.
        findViewById<QMUIAlphaTextView>(R.id.qtv_share).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this@PhotoActivity, object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    isSave=true
                    val file = ImageUtils.saveBitmapJPG(this@PhotoActivity, ThisUtils.currentPhoto)
                    FileUtils.shareFile(this@PhotoActivity, file)
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        showSecondPage_SmallBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }

}
