/*
 * Loads an image file named by an intent path into a GL filter view and lets the user add
 * watermark and text stickers, apply filters and crop, then saves everything as one JPEG. Glide
 * decodes the bitmap into magic_image and crop_image, and only then does initView wire the four
 * bottom panels. Stickers live on sticker_view above the image and are merged into magic_image's
 * bitmap with ImageUtils.combineBitmap before filtering or cropping can start, and again at save.
 * Panels slide in over the bottom toolbar ll_picture_editor, which is hidden when a slide-in ends
 * and shown when a slide-out starts. The image, sticker and crop views share one size from
 * updateImgSize.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.FilterAdapter
import com.camera.three.xiangji.adapter.StickerAdapter
import com.camera.three.xiangji.adapter.TxtColorAdapter
import com.camera.three.xiangji.adapter.TypefaceAdapter
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.stickers.StickerUtils

import kotlinx.android.synthetic.main.activity_picture_editor.*
import org.jetbrains.anko.startActivity
import java.io.File

class PictureEditorActivity : AdActivity() {
    /**
     * Set only after the path is known to be non-empty and to point at an existing file; it is the
     * source Glide decodes.
     */
    private var picturePath: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_picture_editor
    }

    override fun init() {
        // 初始化topBar
        topBar.setTitle("图片编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val imageButton = topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setOnClickListener { save() }
        // 图片路径
        val path = intent.getStringExtra(paramsPath)
        // An empty, null or missing path ends the activity with a toast, and the return stops
        // Glide and the panels from being set up for nothing.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        picturePath = path
        // 展示图片
        showLoadingC("加载图片中...")
        Glide.with(this).asBitmap().load(picturePath).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            // The decoded bitmap feeds the filter view and the crop view, so both start from the
            // same pixels.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                magic_image.setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
                magic_image.setImageBitmap(resource)
                magic_image.setZOrderOnTop(false)
                crop_image.setImageBitmap(resource)
                // Posted so fl_picture_editor has been laid out; before layout its width and
                // height are zero and updateImgSize would size every view to zero.
                fl_picture_editor.post {
                    updateImgSize(resource.width, resource.height)
                }
                // Panel listeners and the preselected panel are wired only here, after the bitmap
                // exists, so no panel can open on an empty image.
                initView()
            }

        })

        //显示广告
        showSecondPage_SmallBanner(bannerView)
    }
    /**
     * After an ad closes, storage permission is requested and save runs once MyPermissionsUtils
     * reports that it is held.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        MyPermissionsUtils.requestPermissionsTurn(this,
            object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    save()
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // 初始化水印
        initWatermark()

        // 初始化文字
        initTxt()

        // 初始化滤镜
        initFilter()

        // 初始化裁剪
        initCrop()

        // 根据参数选择默认样式
        when (intent.getIntExtra(paramsType, -1)) {
            0 -> qib_txt.performClick()
            1 -> qib_filter.performClick()
            2 -> qib_crop.performClick()
            // paramsType 0 to 3 opens the text, filter, crop or watermark panel by simulating a
            // tap; -1, the default when the show overload without a type was used, opens none.
            3 -> qib_watermark.performClick()
            else -> {
            }
        }
    }

    /**
     * 初始化水印
     */
    private fun initWatermark() {
        // 显示水印选择器
        qib_watermark.setOnClickListener {
            slideIn(rl_watermark)
        }

        // 取消选择水印
        qib_cancel_watermark.setOnClickListener {
            slideOut(rl_watermark)
        }

        // 初始化水印贴纸资源
        val adapter = StickerAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            qib_cancel_watermark.performClick()
            // The tapped position indexes ThisUtils.getSticker(), so that list must be in the same
            // order as the StickerAdapter items.
            StickerUtils.addSticker(sticker_view, ThisUtils.getSticker()[position])
        }

        recycler_watermark.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_watermark.adapter = adapter
    }

    /**
     * 初始化文字
     */
    private fun initTxt() {
        // 显示编辑文字
        qib_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideIn(rl_txt)
        }

        // 取消编辑文字
        qib_cancel_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideOut(rl_txt)
        }

        // 编辑好后更新到sticker
        qib_sure_txt.setOnClickListener {
            val content = et_content.text.toString()
            if (content.isEmpty()) {
                // With empty text the field's hint is shown as an error tip and the panel stays
                // open.
                showErrorTip(topBar, et_content.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_content)
                slideOut(rl_txt)
                // The sticker takes the colour and typeface currently on et_content, so the edit
                // field doubles as the live preview of the text style.
                StickerUtils.addTextSticker(sticker_view, content, et_content.currentTextColor, et_content.typeface)
            }
        }

        // 选择文字style
        var style: Int = Typeface.NORMAL
        // style is captured by this listener and by the font listener below, so a font picked
        // later keeps the chosen bold or italic setting.
        rg_txt_style.setOnCheckedChangeListener { _, checkedId ->
            style = when (checkedId) {
                R.id.rb_txt_style2 -> Typeface.BOLD
                R.id.rb_txt_style3 -> Typeface.ITALIC
                R.id.rb_txt_style4 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
            // Built from the current typeface, so switching to BOLD keeps whatever font family is
            // already selected.
            et_content.typeface = Typeface.create(et_content.typeface, style)
        }

        // 选择文字字体
        val typefaceList: MutableList<String> = mutableListOf()
        // Index 0 is a placeholder handled by its position, not its value; asset fonts follow with
        // a "fonts/" prefix so getItem returns a path createFromAsset can open.
        typefaceList.add("") // 默认系统字体
        mContext.assets.list("fonts")!!.forEach {
            typefaceList.add("fonts/$it")
        }

        val typefaceAdapter = TypefaceAdapter(typefaceList)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheckPosition(position)) {
                // Position 0 sets Typeface.DEFAULT directly, without reapplying style; other
                // positions load the asset font and apply style.
                et_content.typeface = if (position == 0) {
                    Typeface.DEFAULT
                } else {
                    Typeface.create(Typeface.createFromAsset(assets, typefaceAdapter.getItem(position)), style)
                }
            }
        }

        // Turning off change animations stops the grid from cross-fading items when the checked
        // item is rebound.
        recycler_txt_typeface.layoutManager = GridLayoutManager(this, 4)
        recycler_txt_typeface.adapter = typefaceAdapter
        (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 选择文字颜色
        val txtColorAdapter = TxtColorAdapter()
        txtColorAdapter.setOnItemClickListener { _, _, position ->
            if (txtColorAdapter.updateCheckPosition(position)) {
                et_content.setTextColor(txtColorAdapter.getItem(position))
            }
        }

        recycler_txt_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_txt_color.adapter = txtColorAdapter
        (recycler_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * 初始化滤镜
     */
    private fun initFilter() {
        // Position 0 in this list serves as the no-filter state that the cancel and confirm
        // handlers reset to.
        val adapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (adapter.updateCheckPosition(position)) {
                magic_image.filter = adapter.getItem(position)
            }
        })
        val presetFilter = intent.getIntExtra("click",0)
        // The "click" extra preselects a filter: for example 3 checks item 3 and sets it on
        // magic_image; 0 or any value outside 1 to 4 leaves nothing selected.
        if (presetFilter == 1){
            adapter.updateCheckPosition(1)
            magic_image.filter = adapter.getItem(1)
        }else if (presetFilter == 2){
            adapter.updateCheckPosition(2)
            magic_image.filter = adapter.getItem(2)

        }else if (presetFilter == 3){
            adapter.updateCheckPosition(3)
            magic_image.filter = adapter.getItem(3)

        }else if (presetFilter == 4){
            adapter.updateCheckPosition(4)
            magic_image.filter = adapter.getItem(4)

        }


        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 选择滤镜
        qib_filter.setOnClickListener {
            // Stickers must be merged into the image before filtering, so a dialog asks first and
            // opens the panel afterwards.
            if (!sticker_view.isNoneSticker) {
                applySticker(rl_filter, false)
            } else {
                slideIn(rl_filter)
            }
        }

        // 取消滤镜选择
        qib_cancel_filter.setOnClickListener {
            slideOut(rl_filter)
            // Cancelling asks magic_image to restore and resets the selector to position 0.
            magic_image.restore()
            adapter.updateCheckPosition(0)
            recycler_filter.scrollToPosition(0)
        }

        // 滤镜选择完毕
        qib_sure_filter.setOnClickListener {
            // Only a real filter is committed; the selector then returns to 0 so the next visit
            // starts from no filter.
            if (adapter.baseCheckPosition != 0) {
                magic_image.commit()
                adapter.updateCheckPosition(0)
                recycler_filter.scrollToPosition(0)
            }
            slideOut(rl_filter)
        }
    }

    /**
     * 初始化裁剪
     */
    private fun initCrop() {
        // 裁剪模式
        qib_crop.setOnClickListener {
            if (!sticker_view.isNoneSticker) {
                applySticker(rl_crop, true)
            } else {
                // The crop view is refreshed from magic_image's current bitmap, so committed
                // filters and merged stickers are what gets cropped.
                crop_image.setImageBitmap(magic_image.bitmap)
                crop_image.visibility = View.VISIBLE
                slideIn(rl_crop)
            }
        }

        // 取消裁剪
        qib_cancel_crop.setOnClickListener {
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
        }

        // 裁剪确定
        qib_sure_crop.setOnClickListener {
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
            // The cropped bitmap replaces the image in both views, and the shared size is
            // recomputed because the aspect ratio may have changed.
            val bitmap = crop_image.croppedImage
            magic_image.setImageBitmap(bitmap)
            magic_image.refreshDisplay()
            crop_image.setImageBitmap(bitmap)
            updateImgSize(bitmap.width, bitmap.height)
        }

        // 裁剪比例选择
        qib_crop1.setOnClickListener {
            // The chosen ratio button is tinted with the primary colour and the rest white; crop1
            // is free, while crop2, crop3 and crop4 fix 1:1, 3:4 and 9:16.
            qib_crop1.setColorFilter(ContextCompat.getColor(this,R.color.colorPrimary))
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(false)
        }
        qib_crop2.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(ContextCompat.getColor(this,R.color.colorPrimary))
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(1, 1)
        }
        qib_crop3.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(ContextCompat.getColor(this,R.color.colorPrimary))
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(3, 4)
        }
        qib_crop4.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(ContextCompat.getColor(this,R.color.colorPrimary))
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(9, 16)
        }
    }

    /**
     * 应用sticker到图片
     */
    private fun applySticker(panel: View, isCrop: Boolean) {
        // On cancel the stickers are thrown away but the requested panel still opens, the crop
        // panel with the crop view on the image as it is. Both choices leave no stickers on the
        // layer.
        QMUIDialog.MessageDialogBuilder(this).setMessage("是否应用当前修改？").addAction("取消") { dialog, _ ->
            dialog.dismiss()
            slideIn(panel)
            sticker_view.removeAllStickers()
            if (isCrop) {
                crop_image.setImageBitmap(magic_image.bitmap)
                crop_image.visibility = View.VISIBLE
            }
        }.addAction("确定") { dialog, _ ->
            dialog.dismiss()
            // The sticker layer is locked while it is rendered and merged, then unlocked and
            // cleared so the stickers are not drawn twice over the merged image.
            sticker_view.isLocked = true
            val combineBitmap = ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap())
            magic_image.setImageBitmap(combineBitmap)
            magic_image.refreshDisplay()
            slideIn(panel)
            sticker_view.isLocked = false
            sticker_view.removeAllStickers()
            if (isCrop) {
                crop_image.setImageBitmap(combineBitmap)
                crop_image.visibility = View.VISIBLE
            }
        }.show()
    }

    /**
     * 面板从下往上滑入的动画
     */
    private fun slideIn(view: View) {
        // Runs a 200 ms slide upward; the toolbar is hidden once the panel is fully in, so the two
        // never show together at rest.
        QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                ll_picture_editor.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * 面板从上往下滑出的动画
     */
    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                // The toolbar reappears as soon as the slide-out starts, so it is visible while
                // the panel moves away.
                ll_picture_editor.visibility = View.VISIBLE
            }

        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * 更新图片大小
     */
    private fun updateImgSize(width: Int, height: Int) {
        // Fits the image inside fl_picture_editor. For example, a 4000x3000 image (scale 1.333) in
        // a 1080x1500 frame (ratio 0.72) is bound by width: 1080x810.
        val param = magic_image.layoutParams
        val scale = width.toFloat() / height
        if (scale > fl_picture_editor.width.toFloat() / fl_picture_editor.height) {
            param.width = fl_picture_editor.width
            param.height = (fl_picture_editor.width / scale).toInt()
        } else {
            // Otherwise height is the limit: a 3000x4000 image (0.75) in a 1080x1200 frame (0.9)
            // becomes 900x1200.
            param.width = (scale * fl_picture_editor.height).toInt()
            param.height = fl_picture_editor.height
        }

        magic_image.layoutParams = param

        // The sticker and crop views get the same size as the image view, so stickers and crop
        // bounds line up with the image pixels.
        val stickerParam = sticker_view.layoutParams
        stickerParam.width = param.width
        stickerParam.height = param.height
        sticker_view.layoutParams = stickerParam

        val cropParam = crop_image.layoutParams
        cropParam.width = param.width
        cropParam.height = param.height
        crop_image.layoutParams = cropParam
    }

    /**
     * 保存
     */
    private fun save() {
        showLoadingC("保存中...")
        // Stickers are locked so they cannot be moved while the background thread renders them.
        sticker_view.isLocked = true
        Thread {
            // The commit, merge and JPEG write run off the UI thread; the loading dialog, unlock,
            // toast and finish are posted back to the UI thread afterwards.
            magic_image.commit()
            Thread.sleep(2000) // commit后等待2秒再合成图片
            val bitmap = ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap())
            ImageUtils.saveBitmapJPG(this, bitmap)
            runOnUiThread {
                hideLoading()
                sticker_view.isLocked = false
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }.start()
    }

    override fun doOnBackPressed() {
        // Back closes the first visible panel, checking watermark, text, filter and crop in that
        // order, and leaves the screen only when no panel is open.
        if (rl_watermark.visibility == View.VISIBLE) {
            qib_cancel_watermark.performClick()
        } else if (rl_txt.visibility == View.VISIBLE) {
            qib_cancel_txt.performClick()
        } else if (rl_filter.visibility == View.VISIBLE) {
            qib_cancel_filter.performClick()
        } else if (rl_crop.visibility == View.VISIBLE) {
            qib_cancel_crop.performClick()
        } else {
            super.doOnBackPressed()
        }
    }

    companion object {
        /**
         * Intent extra keys read back in init and initView.
         */
        private const val paramsPath = "paramsPath"
        private const val paramsType = "paramsType"

        @JvmStatic
        fun show(context: Context?, path: String, type: Int) {
            context?.startActivity<PictureEditorActivity>(
                    paramsPath to path,
                    paramsType to type
            )
        }
        @JvmStatic
        fun show(context: Context?, path: String) {
            // Without paramsType, getIntExtra returns -1 and no panel opens automatically.
            context?.startActivity<PictureEditorActivity>(
                paramsPath to path,
            )
        }
    }
}
