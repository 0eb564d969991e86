/*
 * Lets the user shrink the pictures passed in through the intent, in one of three ways, and write
 * the results as new files. init fills a single-row list from the "selectData" extra and wires the
 * controls. onCheckedChanged tracks the output format and swaps the input panels. The start button
 * checks the inputs and hands off to compress1, compress2 or compress3. Each of these starts a new
 * thread, runs every item of adapter.data through CompressHelper into App.getContext().imgPath,
 * then returns to the UI thread to hide the loading view and report success or failure.
 */
package com.camera.three.xiangji.activity

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.camera.three.xiangji.App
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.CompressPicturesAdapter
import com.camera.three.xiangji.entity.MediaModel
import com.camera.three.xiangji.util.ImageUtils
import com.nanchen.compresshelper.CompressHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import kotlinx.android.synthetic.main.activity_compress_pictures.*

import java.io.File

/**
 * compress2 and compress3 name their parameters w and h, like the fields below, and this
 * suppression allows that; inside those methods w and h mean the parameters.
 */
@Suppress("NAME_SHADOWING")
class CompressPicturesActivity : AdActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Raw text of the two size boxes, copied on each start press; in the one-side mode an empty
     * box is stored as "0".
     */
    private var w = ""
    private var h = ""

    private lateinit var adapter: CompressPicturesAdapter
    /**
     * Output format for all three modes; JPEG until the user picks rb_compress_pictures2 in
     * onCheckedChanged.
     */
    private var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG

    /**
     * Set on each start press to the mode used: 1 for the seek-bar ratio, 2 for one given side, 3
     * for a fixed width and height.
     */
    private var compressFlag = 1
    override fun init() {
        topBar.setTitle("图片压缩")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }

        // A missing or empty list closes the screen before adapter is assigned, so nothing below
        // runs with an uninitialised adapter.
        val selectData = intent.getParcelableArrayListExtra<MediaModel>("selectData")
        if (selectData.isNullOrEmpty()) {
            finish()
            return
        }
        adapter = CompressPicturesAdapter(selectData)
        // One span in horizontal orientation puts the pictures in a single scrolling row.
        recycler_compress_pictures.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        recycler_compress_pictures.adapter = adapter
        (recycler_compress_pictures.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        initViewListener()
        showSecondPage_SmallBanner(bannerView)
    }


    private fun initViewListener() {
        // Both groups report to onCheckedChanged, which tells them apart only by the checked id.
        rg_compress_pictures1.setOnCheckedChangeListener(this)
        rg_compress_pictures3.setOnCheckedChangeListener(this)
        sb_compress_pictures.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress counts tenths, so appending a literal 0 gives the percentage: progress
                // 7 shows 70%.
                tv_compress_pictures1.text = "${progress}0%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The lower bound is enforced only when the thumb is released. Anything below 3
                // snaps back to 3, so the smallest ratio compress1 can read is 0.3.
                if (sb_compress_pictures.progress < 3) {
                    Toast.makeText(this@CompressPicturesActivity, "最少30%", Toast.LENGTH_SHORT).show()
                    sb_compress_pictures.progress = 3
                }
            }
        })

        et_compress_pictures1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // In the one-side mode only one box may hold a value, so typing in one clears the
                // other. The focus check stops the cleared, unfocused box from firing its own
                // watcher and clearing this one back.
                if (rb_compress_pictures7.isChecked && et_compress_pictures1.isFocused) {
                    et_compress_pictures2.setText("")
                }
            }
        })
        et_compress_pictures2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (rb_compress_pictures7.isChecked && et_compress_pictures2.isFocused) {
                    et_compress_pictures1.setText("")
                }
            }
        })

        ib_compress_pictures_start.setOnClickListener {
            // Checked before any thread starts, so an empty list never shows the loading view.
            if (adapter.data.isEmpty()) {
                Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (rb_compress_pictures7.isChecked) {
                w = et_compress_pictures1.text.toString()
                h = et_compress_pictures2.text.toString()
                // At least one side is needed. The empty side becomes 0, which compress2 reads as
                // "not given". If both are filled, compress2 uses the width and ignores the
                // height.
                if (w.isEmpty() && h.isEmpty()) {
                    Toast.makeText(this, "请指定高度或宽度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (w.isEmpty()) {
                    w = "0"
                }
                if (h.isEmpty()) {
                    h = "0"
                }
                // toIntOrNull gives null on anything that is not a plain integer, a number too
                // long for an Int included. This runs on the UI thread, before any worker starts.
                val width = w.toIntOrNull()
                val height = h.toIntOrNull()
                if (width == null || height == null) {
                    Toast.makeText(this, "请输入正确的宽度或高度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                compressFlag = 2
                compress2(width, height)
            } else if (rb_compress_pictures8.isChecked) {
                w = et_compress_pictures1.text.toString()
                h = et_compress_pictures2.text.toString()
                // The fixed-size mode needs both sides.
                if (w.isEmpty()) {
                    Toast.makeText(this, "请指定宽度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (h.isEmpty()) {
                    Toast.makeText(this, "请指定高度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                compressFlag = 3
                // toFloat accepts decimals, unlike the integer parsing in the
                // rb_compress_pictures7 path.
                compress3(w.toFloat(), h.toFloat())
            } else {
                // Neither size mode is checked, so the seek-bar ratio applies.
                compressFlag = 1
                compress1()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_compress_pictures1 -> {
                format = Bitmap.CompressFormat.JPEG
            }
            R.id.rb_compress_pictures2 -> {
                format = Bitmap.CompressFormat.WEBP
            }
            // rb_compress_pictures3 to rb_compress_pictures5 only re-check themselves and change
            // no state in this class.
            R.id.rb_compress_pictures3 -> {
                rb_compress_pictures3.isChecked = true
            }
            R.id.rb_compress_pictures4 -> {
                rb_compress_pictures4.isChecked = true
            }
            R.id.rb_compress_pictures5 -> {
                rb_compress_pictures5.isChecked = true
            }
            // Ratio mode shows ll_compress_pictures1 and hides ll_compress_pictures2, the panel
            // both size modes use.
            R.id.rb_compress_pictures6 -> {
                rb_compress_pictures6.isChecked = true
                ll_compress_pictures1.visibility = View.VISIBLE
                ll_compress_pictures2.visibility = View.GONE
            }
            R.id.rb_compress_pictures7 -> {
                // Both size modes clear the two boxes on entry, so values typed under the other
                // mode are not carried over.
                rb_compress_pictures7.isChecked = true
                ll_compress_pictures1.visibility = View.GONE
                ll_compress_pictures2.visibility = View.VISIBLE
                tv_compress_pictures2.text = "温馨提示：只能设置宽度和高度中的其中一个"
                et_compress_pictures1.setText("")
                et_compress_pictures2.setText("")
            }
            R.id.rb_compress_pictures8 -> {
                rb_compress_pictures8.isChecked = true
                ll_compress_pictures1.visibility = View.GONE
                ll_compress_pictures2.visibility = View.VISIBLE
                tv_compress_pictures2.text = "温馨提示：宽度与高度不成等比的情况下，会自动矫正"
                et_compress_pictures1.setText("")
                et_compress_pictures2.setText("")
            }
        }
    }

    private fun compress1() {
        // The loading view stays up until one of the runOnUiThread blocks below hides it, on
        // success or on failure.
        showLoading("")
        Thread {
            // The ratio scales each picture's own size. Progress 5 gives 0.5, so a 4000x3000
            // source gets a 2000x1500 limit. It is read on the worker thread when the run starts.
            val rate = sb_compress_pictures.progress * 0.1f
            try {
                for (item in adapter.data) {
                    // Each output is named from the current time in milliseconds and written to
                    // App.getContext().imgPath.
                    val newFile = CompressHelper.Builder(this)
                        .setMaxWidth(item.width * rate)
                        .setMaxHeight(item.height * rate)
                        .setQuality(80)
                        .setFileName("compress_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                        .setCompressFormat(format)
                        .setDestinationDirectoryPath(App.getContext().imgPath) //设置存储路径
                        .build()
                        .compressToFile(File(item.path))
                    Log.d("TAG", "compress1: ${newFile.absolutePath}")
                    // Called for each file as soon as it is written. Files finished before a later
                    // failure have still been passed to ImageUtils.refreshSystemAlbum.
                    ImageUtils.refreshSystemAlbum(this, newFile.absolutePath)
                }
            } catch (e: Exception) {
                // A picture that cannot be read or written ends the run; those written before it
                // stay.
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "压缩失败了！", Toast.LENGTH_SHORT).show()
                }
                // Leaves the thread so the success block below does not run after a failure.
                return@Thread
            }
            runOnUiThread {
                hideLoading()
                // A screen left meanwhile has no window for the dialog.
                if (isFinishing || isDestroyed) return@runOnUiThread
                // This dialog cannot be cancelled. Its button is the only way out, and it also
                // closes the screen; the dialogs in compress2 and compress3 only dismiss.
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }

    private fun compress2(w: Int, h: Int) {
        showLoading("")
        Thread {
            try {
                for (media in adapter.data) {
                    // These start as the source size. If the user types 0 in both boxes, w and h
                    // are both 0 and the source size is kept as the limit.
                    var width = media.width
                    var height = media.height
                    if (w != 0) {
                        // The other side keeps the source's ratio: for a 4000x3000 source and
                        // w = 1000, height becomes 750 (multiplied before the integer division).
                        height = height * w / width
                        width = w
                    } else if (h != 0) {
                        // Same ratio from the height side: for 4000x3000 and h = 1500 the width
                        // becomes 2000.
                        width = width * h / height
                        height = h
                    }
                    // The scaled size is passed as both limits, so each picture is bounded by its
                    // own proportional size.
                    val newFile = CompressHelper.Builder(this)
                        .setMaxWidth(width.toFloat())
                        .setMaxHeight(height.toFloat())
                        .setQuality(80)
                        .setFileName("compress_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                        .setCompressFormat(format)
                        .setDestinationDirectoryPath(App.getContext().imgPath) //设置存储路径
                        .build()
                        .compressToFile(File(media.path))
                    Log.d("TAG", "compress1: ${newFile.absolutePath}")
                    ImageUtils.refreshSystemAlbum(this, newFile.absolutePath)
                }
            } catch (e: Exception) {
                // A picture that cannot be read or written ends the run; those written before it
                // stay.
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "压缩失败了！", Toast.LENGTH_SHORT).show()
                }
                return@Thread
            }
            runOnUiThread {
                hideLoading()
                // A screen left meanwhile has no window for the dialog.
                if (isFinishing || isDestroyed) return@runOnUiThread
                // This dialog only dismisses, leaving the screen open for another run.
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }

    private fun compress3(w: Float, h: Float) {
        showLoading("")
        Thread {
            try {
                for (media in adapter.data) {
                    // Every picture gets the same two bounds, whatever its own size or ratio.
                    val newFile = CompressHelper.Builder(this)
                        .setMaxWidth(w)
                        .setMaxHeight(h)
                        .setQuality(80)
                        .setFileName("compress_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                        .setCompressFormat(format)
                        .setDestinationDirectoryPath(App.getContext().imgPath) //设置存储路径
                        .build()
                        .compressToFile(File(media.path))
                    Log.d("TAG", "compress1: ${newFile.absolutePath}")
                    ImageUtils.refreshSystemAlbum(this, newFile.absolutePath)
                }
            } catch (e: Exception) {
                // A picture that cannot be read or written ends the run; those written before it
                // stay.
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "压缩失败了！", Toast.LENGTH_SHORT).show()
                }
                return@Thread
            }
            runOnUiThread {
                hideLoading()
                // A screen left meanwhile has no window for the dialog.
                if (isFinishing || isDestroyed) return@runOnUiThread
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }

    /**
     * Supplies the layout resource to the AdActivity base class.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_compress_pictures
    }
}
