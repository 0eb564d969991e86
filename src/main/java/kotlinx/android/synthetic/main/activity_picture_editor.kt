// The app's own generated view accessors for layout activity_picture_editor (used by PictureEditorActivity).
package kotlinx.android.synthetic.main.activity_picture_editor

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.camera.three.xiangji.R
import com.edmodo.cropper.CropImageView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.widget.MagicImageView

/**
 * Same ids and types as topBar and bannerView in activity_compress_pictures; the imported package
 * decides which one a caller reaches, and both find the view by id in whatever activity they are
 * read on.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.fl_picture_editor: FrameLayout get() = findViewById(R.id.fl_picture_editor)
/**
 * magic_image, sticker_view and crop_image are cast to the MagicImageView, StickerView and
 * CropImageView library classes, so a layout view of another class makes the read fail with a
 * ClassCastException.
 */
val Activity.magic_image: MagicImageView get() = findViewById(R.id.magic_image)
val Activity.sticker_view: StickerView get() = findViewById(R.id.sticker_view)
val Activity.crop_image: CropImageView get() = findViewById(R.id.crop_image)
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.ll_picture_editor: LinearLayout get() = findViewById(R.id.ll_picture_editor)
/**
 * The four qib_ tool buttons here, and the cancel and sure buttons below, are all
 * QMUIAlphaImageButton reads, each doing its own findViewById.
 */
val Activity.qib_watermark: QMUIAlphaImageButton get() = findViewById(R.id.qib_watermark)
val Activity.qib_txt: QMUIAlphaImageButton get() = findViewById(R.id.qib_txt)
val Activity.qib_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_filter)
val Activity.qib_crop: QMUIAlphaImageButton get() = findViewById(R.id.qib_crop)
val Activity.rl_watermark: RelativeLayout get() = findViewById(R.id.rl_watermark)
val Activity.qib_cancel_watermark: QMUIAlphaImageButton get() = findViewById(R.id.qib_cancel_watermark)
val Activity.recycler_watermark: RecyclerView get() = findViewById(R.id.recycler_watermark)
val Activity.rl_txt: RelativeLayout get() = findViewById(R.id.rl_txt)
val Activity.qib_cancel_txt: QMUIAlphaImageButton get() = findViewById(R.id.qib_cancel_txt)
val Activity.qib_sure_txt: QMUIAlphaImageButton get() = findViewById(R.id.qib_sure_txt)
/**
 * et_content and rg_txt_style give an EditText and a RadioGroup; like every getter in this file
 * they repeat the lookup on each read, so keeping the result in a local avoids repeating it.
 */
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.rg_txt_style: RadioGroup get() = findViewById(R.id.rg_txt_style)
val Activity.recycler_txt_typeface: RecyclerView get() = findViewById(R.id.recycler_txt_typeface)
val Activity.recycler_txt_color: RecyclerView get() = findViewById(R.id.recycler_txt_color)
val Activity.rl_filter: RelativeLayout get() = findViewById(R.id.rl_filter)
val Activity.qib_cancel_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_cancel_filter)
val Activity.qib_sure_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_sure_filter)
val Activity.recycler_filter: RecyclerView get() = findViewById(R.id.recycler_filter)
val Activity.rl_crop: RelativeLayout get() = findViewById(R.id.rl_crop)
val Activity.qib_cancel_crop: QMUIAlphaImageButton get() = findViewById(R.id.qib_cancel_crop)
val Activity.qib_sure_crop: QMUIAlphaImageButton get() = findViewById(R.id.qib_sure_crop)
/**
 * qib_crop1 to qib_crop4 are four separate ids, each with its own getter, so code that treats them
 * alike has to read each one.
 */
val Activity.qib_crop1: QMUIAlphaImageButton get() = findViewById(R.id.qib_crop1)
val Activity.qib_crop2: QMUIAlphaImageButton get() = findViewById(R.id.qib_crop2)
val Activity.qib_crop3: QMUIAlphaImageButton get() = findViewById(R.id.qib_crop3)
val Activity.qib_crop4: QMUIAlphaImageButton get() = findViewById(R.id.qib_crop4)
