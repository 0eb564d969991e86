// The app's own generated view accessors for layout activity_piccom (used by PiccomActivity).
package kotlinx.android.synthetic.main.activity_piccom

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import com.camera.three.xiangji.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.et_compress: EditText get() = findViewById(R.id.et_compress)
/**
 * video_view is declared as an ImageView, so the layout has to hold an ImageView under this id.
 */
val Activity.video_view: ImageView get() = findViewById(R.id.video_view)
