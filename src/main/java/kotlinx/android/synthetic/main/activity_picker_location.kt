// The app's own generated view accessors for layout activity_picker_location.
package kotlinx.android.synthetic.main.activity_picker_location

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.camera.three.xiangji.R

/**
 * Read on any Activity, this getter looks up map_picker_location each time and finds it only after
 * a layout with that id is set; its class comes from the declared MapView type.
 */
val Activity.map_picker_location: MapView get() = findViewById(R.id.map_picker_location)
val Activity.ib_back: ImageButton get() = findViewById(R.id.ib_back)
val Activity.et_location_search: EditText get() = findViewById(R.id.et_location_search)
val Activity.rl_location_sure: RelativeLayout get() = findViewById(R.id.rl_location_sure)
val Activity.ll_location_search: LinearLayout get() = findViewById(R.id.ll_location_search)
val Activity.ib_location_shrink: ImageButton get() = findViewById(R.id.ib_location_shrink)
val Activity.recycler_location_picker: RecyclerView get() = findViewById(R.id.recycler_location_picker)
/**
 * tv_location and progress_location follow the same rule: each read runs a fresh findViewById, and
 * no field holds the view.
 */
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
val Activity.progress_location: ProgressBar get() = findViewById(R.id.progress_location)
