// The app's own generated view accessors for layout activity_compress_pictures (used by CompressPicturesActivity).
package kotlinx.android.synthetic.main.activity_compress_pictures

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.camera.three.xiangji.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Each accessor here is an extension getter on any Activity that calls findViewById on every read,
 * and the view class is taken from the declared type. Nothing is cached, so a handler that reads
 * one several times repeats the lookup. A read before setContentView, or on an activity whose
 * layout lacks the id, finds no view.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
/**
 * topBar and bannerView share their names with the accessors for activity_picture_editor and look
 * up the same ids, so a file importing both packages needs an import alias to pick one.
 */
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.recycler_compress_pictures: RecyclerView get() = findViewById(R.id.recycler_compress_pictures)
val Activity.rg_compress_pictures1: RadioGroup get() = findViewById(R.id.rg_compress_pictures1)
val Activity.rg_compress_pictures3: RadioGroup get() = findViewById(R.id.rg_compress_pictures3)
val Activity.rb_compress_pictures3: RadioButton get() = findViewById(R.id.rb_compress_pictures3)
val Activity.rb_compress_pictures4: RadioButton get() = findViewById(R.id.rb_compress_pictures4)
val Activity.rb_compress_pictures5: RadioButton get() = findViewById(R.id.rb_compress_pictures5)
val Activity.rb_compress_pictures6: RadioButton get() = findViewById(R.id.rb_compress_pictures6)
val Activity.rb_compress_pictures7: RadioButton get() = findViewById(R.id.rb_compress_pictures7)
val Activity.rb_compress_pictures8: RadioButton get() = findViewById(R.id.rb_compress_pictures8)
val Activity.sb_compress_pictures: SeekBar get() = findViewById(R.id.sb_compress_pictures)
val Activity.tv_compress_pictures1: TextView get() = findViewById(R.id.tv_compress_pictures1)
val Activity.tv_compress_pictures2: TextView get() = findViewById(R.id.tv_compress_pictures2)
val Activity.et_compress_pictures1: EditText get() = findViewById(R.id.et_compress_pictures1)
val Activity.et_compress_pictures2: EditText get() = findViewById(R.id.et_compress_pictures2)
val Activity.ll_compress_pictures1: LinearLayout get() = findViewById(R.id.ll_compress_pictures1)
val Activity.ll_compress_pictures2: LinearLayout get() = findViewById(R.id.ll_compress_pictures2)
/**
 * The result is cast to ImageButton at the read, so a layout view of another class with this id
 * fails there with a ClassCastException.
 */
val Activity.ib_compress_pictures_start: ImageButton get() = findViewById(R.id.ib_compress_pictures_start)
