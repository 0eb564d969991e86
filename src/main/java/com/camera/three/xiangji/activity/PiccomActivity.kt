/*
 * Compresses one image described by a MediaModel and lets the user save the result under a chosen
 * name. The model arrives through the intent extra written by start. init reads it, builds a
 * default output name and runs the Luban compressor into the app's temporary cache path. On
 * success, the result's path is kept in filepath, a preview is shown and a save button appears.
 * save then copies that file into the image folder on a worker thread. The empty view doubles as
 * the busy indicator, and back is refused while it is loading.
 */
package com.camera.three.xiangji.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.camera.three.xiangji.App
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.entity.MediaModel
import com.camera.three.xiangji.util.FileUtils
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MediaUtils
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_piccom.*
import org.jetbrains.anko.startActivity
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

class PiccomActivity : AdActivity() {
    companion object {
        /**
         * Does nothing when the context is null. The extra key must match the one read in
         * initMediaModel.
         */
        fun start(context: Context?, mMediaModel: MediaModel?) {
            if (context is Context)
                context.startActivity<PiccomActivity>("parammediamodel" to mMediaModel)
        }
    }

    /**
     * Set in initMediaModel before any other use. outPutName and outPutPath are set in init before
     * yspic runs.
     */
    private lateinit var mMediaModel: MediaModel
    private lateinit var outPutName: String
    private lateinit var outPutPath: String
    /**
     * Assigned only in onSuccess. save is reachable only through the button added there, so it
     * never reads this before it is set.
     */
    lateinit var filepath: String
    override fun init() {


        // On failure the activity is already finishing, so init returns before touching any view.
        if (initMediaModel()) {
            // The original extension is kept, dot included. For example, "a.jpg" gives
            // "compress_<timestamp>.jpg"; a name without a dot gives no extension.
            val dot = mMediaModel.name.lastIndexOf(".")
            outPutName = "compress_" + ImageUtils.getTimeStamp() + if (dot < 0) "" else mMediaModel.name.substring(dot)
            outPutPath = App.getContext().cacheTempPath
            yspic(mMediaModel)

        } else {
            return
        }
        et_compress.visibility = View.VISIBLE
        // The edit box shows the name without its extension, for example "compress_<timestamp>".
        // save later appends the compressed file's own extension.
        et_compress.setText(outPutName.substringBeforeLast("."))
        topBar.setTitle("图片压缩")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }

        showSecondPage_SmallBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    /**
     * Returns true only when the extra is present. Otherwise it shows a toast and finishes.
     */
    private fun initMediaModel(): Boolean {
        var mediamodel = intent.getParcelableExtra<MediaModel>("parammediamodel")
        if (mediamodel != null) {
            mMediaModel = mediamodel
            return true
        } else {
            Toast.makeText(this, "图片有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
    }

    /**
     * 压缩图片
     * */
    fun yspic(photos: MediaModel) {

        // Only one file is loaded, so a launch reports on that single image.
        var files = ArrayList<File>()
        files.add(File(photos.path))
        // The filter drops empty paths and GIFs, case-insensitively, so those files are not
        // compressed, and the compressor may hand back the original file itself.
        Luban.with(this@PiccomActivity).load(files).setTargetDir(outPutPath)
                .filter { path -> !(TextUtils.isEmpty(path) || path.lowercase(Locale.getDefault()).endsWith(".gif")) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        FileUtils.getFileSize(file)
                        topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image)
                                .apply {
                                    this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                    setOnClickListener {
                                        save()
                                    }
                                }
                        findViewById<QMUIEmptyView>(R.id.empty_view).show("压缩成功~", null)
                        // Holds the file the compressor reported. That is either the new file in
                        // outPutPath or, for a filtered path, the original.
                        filepath = file?.absolutePath.toString()

                        video_view.setImageBitmap(BitmapFactory.decodeFile(file?.absolutePath))
                    }

                    override fun onError(e: Throwable) {
                        // Retry switches the empty view back to loading and runs yspic again with
                        // the same model and output path.
                        findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "压缩失败了！", null, "重试") { v ->
                            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在压缩...", null, null, null)
                            yspic(photos)
                        }
                    }
                }).launch()
    }

    fun save() {
        // This local name shadows the field and holds whatever the user typed. An empty name is
        // rejected before any work starts.
        var outPutName = et_compress.text.toString()
        if (outPutName.isEmpty()) {
            showErrorTip(topBar, "请输入文件名！")
            return
        }
        // While this loading state shows, doOnBackPressed refuses to leave.
        findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在保存...", null, null, null)
        Thread(Runnable {
            // The extension comes from the compressed file. For example, typing "holiday" for
            // ".../compress_123.jpg" gives "<imgPath>/holiday.jpg".
            var toPath = App.getContext().imgPath + "/" + outPutName + filepath.substring(filepath.lastIndexOf("."))
            // The temporary file is deleted only after the copy succeeds. On failure it stays, so
            // the user can rename and save again. An original handed back is never deleted.
            if (FileUtils.copyFile(filepath, toPath)) {
                //删除临时文件
                if (filepath != File(mMediaModel.path).absolutePath) FileUtils.delFile(filepath)
                MediaUtils.refreshSystemMedia(this@PiccomActivity, toPath)
                // Toasts and finish must run on the main thread, so they are posted back from the
                // worker.
                runOnUiThread {
                    Toast.makeText(this@PiccomActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                runOnUiThread {
                    findViewById<QMUIEmptyView>(R.id.empty_view).show("保存失败了！", "请检查文件名是否有误！")
                }
            }
        }).start()
    }

    /**
     * While compression or saving is loading, a dialog replaces the normal back action, so the
     * worker thread is not left behind a closed screen.
     */
    override fun doOnBackPressed() {
        if (findViewById<QMUIEmptyView>(R.id.empty_view).isLoading) {
            QMUIDialog.MessageDialogBuilder(this).setMessage("正在压缩或保存中，请稍后！")
                    .addAction("确定") { dialog, index -> dialog.dismiss() }.show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_piccom

}
