/*
 * Builds a screen for editing a watermark. The integer extra "type" picks one of nine preview
 * layouts: values 1–8 map to initData1–initData8, and any other value uses initData0. Each
 * initDataN fills a RecyclerView adapter with shared WatermarkModel fields, shows its own preview
 * LinearLayout, and wires the rows: tapping a row opens a picker, and tapping the row's icon shows
 * or hides the matching preview text. The time, date, weather, temperature and address pickers,
 * and a one-shot AMap location fix, write into those same models and into the preview views of
 * every layout. The confirm button shows a video ad. The ad-close callback then renders the
 * visible preview to a bitmap in ThisUtils.currentWatermark and finishes with RESULT_OK.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.WatermarkEditorAdapter
import com.camera.three.xiangji.entity.LocationModel
import com.camera.three.xiangji.entity.WatermarkModel
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.util.Calendar

/**
 * Implements AMapLocationListener so the client created in hasPermission reports its fix straight
 * to onLocationChanged on this activity.
 */
class WatermarkEditorActivity : AdActivity(), AMapLocationListener {

    /**
     * Captured once when the activity object is built. It seeds the initial time text and is the
     * starting position of the time wheel. Later picks never write back into it.
     */
    private val timeEntity = TimeEntity.now()
    /**
     * Captured once when the activity object is built. It feeds initDateModel, the initial
     * per-layout date texts and the date picker's starting value. Picks do not update it.
     */
    private val dateEntity = DateEntity.today()

    /**
     * Assigned in init before the initDataN call, because every initDataN sets this button's click
     * listener. Reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var sureBtn: QMUIAlphaImageButton

    /**
     * Null until init assigns the result of initDataN. Pickers and the location callbacks reach it
     * through ?. so they can refresh a row by the model's stored position.
     */
    private var mAdapter: WatermarkEditorAdapter? = null
    /**
     * Each picker is created on first use and then reused, so its listener and settings are
     * applied only once per activity.
     */
    private var timePicker: TimePicker? = null
    private var datePicker: DatePicker? = null
    private var weatherPicker: OptionPicker? = null
    private var temperaturePicker: OptionPicker? = null

    /**
     * Layout selector read from the intent. init uses it to choose initDataN, and adCloseCallBack
     * uses it to choose the container to capture. Type n corresponds to ll_watermark_editor(n+1).
     */
    private var type = 0

    /**
     * The models are fields rather than locals so pickers and location callbacks can update them
     * whichever layout placed them in the list. Each model's position is its row index, set while
     * the list is built and used for notifyItemChanged.
     */
    private var timeModel: WatermarkModel = WatermarkModel("时间")
    private var dateModel: WatermarkModel = WatermarkModel("日期")
    /**
     * Address and coordinates start as the 未知 placeholder. Only a location fix or a location
     * picked by hand replaces their des.
     */
    private var addrModel: WatermarkModel = WatermarkModel("地址", "未知")
    private var tudeModel: WatermarkModel = WatermarkModel("经纬度", "未知")
    /**
     * Weather and temperature rows are added only by initData1. Their des also serves as the
     * starting value of the matching option picker.
     */
    private var weatherModel: WatermarkModel = WatermarkModel("天气", "晴")
    private var temperatureModel: WatermarkModel = WatermarkModel("温度", "28℃")

    /**
     * Stays null unless hasPermission runs. onDestroy relies on ?. for that case.
     */
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Order matters here. The top bar and sureBtn come first, then type is read and the adapter is
     * built. Building it shows one preview, gives every model in the list its row position and
     * binds sureBtn. Only then is location requested, so the models already have positions when a
     * fix arrives.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("水印编辑").setTextColor(Color.BLACK)
        // The back arrow only finishes the activity without calling setResult, so the caller
        // receives the default canceled result and ThisUtils.currentWatermark is not set here.
        var backButton =
            findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setColorFilter(Color.parseColor("#7FBCFC"))
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // addRightImageButton returns the created button. Keeping it in sureBtn lets each
        // initDataN attach the confirm action after the layout is chosen.
        sureBtn = findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(
            R.mipmap.ic_watermark_sure,
            R.id.top_bar_right_image
        )
        sureBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE

        // A missing extra keeps the current value 0, which falls through to initData0 in the when
        // below.
        type = intent.getIntExtra("type", type)

        // Besides returning the adapter, each initDataN shows its own preview container and sets
        // the confirm handler, so exactly one branch must run per screen.
        mAdapter = when (type) {
            1 -> initData1()
            2 -> initData2()
            3 -> initData3()
            4 -> initData4()
            5 -> initData5()
            6 -> initData6()
            7 -> initData7()
            8 -> initData8()
            else -> initData0()
        }

        // The same RecyclerView serves every layout; only the adapter contents and the preview
        // container differ between types.
        findViewById<RecyclerView>(R.id.recycler_watermark_editor).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_watermark_editor).adapter = mAdapter
        (findViewById<RecyclerView>(R.id.recycler_watermark_editor).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // When the helper reports that both location permissions are held, hasPermission starts a
        // single location request. If it never runs, address and coordinates keep their
        // placeholders unless a location is picked by hand.
        MyPermissionsUtils.requestPermissionsTurn(
            this,
            object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    hasPermission()
                }
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        showSecondPage_SmallBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    /**
     * Overrides the base permission-return hook. It re-checks both location permissions with
     * XXPermissions and starts location when they are now granted, covering a grant that did not
     * come through the listener in init.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            hasPermission()
        }
    }

    /**
     * Creates a client for this activity, asks for one fix that includes address fields, and
     * starts it. The result arrives asynchronously in onLocationChanged.
     */
    private fun hasPermission() {
        mLocationClient = AMapLocationClient(this)
        mLocationClient?.setLocationListener(this)
        //初始化定位参数
        var mLocationOption = AMapLocationClientOption()
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true)
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true)
        //设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    /**
     * Acts only on a non-null result whose errorCode is 0, and only while pickerLocation is false,
     * so a location picked by hand is never overwritten by a fix that arrives later. The address
     * text goes into the address views of every layout, not just the visible one, so whichever
     * preview is shown stays current.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (null != amapLocation && amapLocation.errorCode == 0 && !pickerLocation) {
            // The position check skips the address updates when addrModel holds -1 as its
            // position.
            if (addrModel.position != -1) {
                addrModel.des = amapLocation.address
                // notifyItemChanged on the stored position redraws only the address row of the
                // current list.
                mAdapter?.notifyItemChanged(addrModel.position)
                findViewById<TextView>(R.id.tv_addr1).text = amapLocation.address
                findViewById<TextView>(R.id.tv_addr2).text = amapLocation.address
                findViewById<TextView>(R.id.tv_addr3).text = amapLocation.address
                // This view shows only province and city joined by a middle dot, unlike the other
                // previews, which get the full or trimmed address.
                findViewById<TextView>(R.id.tv_addr4).text =
                    "" + amapLocation.province + "·" + amapLocation.city
                var address: String = amapLocation.address
                var district: String = amapLocation.district
                // The address is cut from the district name onward (an address without it is kept
                // whole); the same cut is used for the "工作地点" and "工程地点" labels below.
                var addrResult = address.substring(address.indexOf(district).coerceAtLeast(0))
                // Worked example: address A省B市C区D路 with district C区 gives indexOf 4, so tv_addr5
                // reads 工作地点：C区D路.
                findViewById<TextView>(R.id.tv_addr5).text = "工作地点：" + addrResult
                var addrResult2 = address.substring(address.indexOf(district).coerceAtLeast(0))
                findViewById<TextView>(R.id.tv_addr6).text = "地点：" + addrResult2
                // tv_addr7 and tv_addr9 keep the full address, while tv_addr5, tv_addr6 and
                // tv_addr8 use the trimmed form.
                findViewById<TextView>(R.id.tv_addr7).text = "工作地点：" + amapLocation.address
                var addrResult3 = address.substring(address.indexOf(district).coerceAtLeast(0))
                findViewById<TextView>(R.id.tv_addr8).text = "工程地点：" + addrResult3
                findViewById<TextView>(R.id.tv_addr9).text = amapLocation.address
            }
            // Coordinates are written only when tudeModel holds a position other than -1. Layouts
            // 3, 6 and 7 add it to their lists.
            if (tudeModel.position != -1) {
                // The list row keeps the raw double values on two lines. The preview views below
                // get values formatted by ThisUtils.getLocationTude.
                tudeModel.des = "经度：" + amapLocation.longitude + "\n纬度：" + amapLocation.latitude
                mAdapter?.notifyItemChanged(tudeModel.position)
                // tv_tude4 stacks four lines: a label, the latitude, a label, the longitude. The
                // layout 6 and 7 views instead use the two-argument form with a °E or °N suffix.
                findViewById<TextView>(R.id.tv_tude4).text =
                    "北纬\n" + ThisUtils.getLocationTude(amapLocation.latitude) + "\n" +
                            "东经\n" + ThisUtils.getLocationTude(amapLocation.longitude)
                findViewById<TextView>(R.id.tv_longitude7).text =
                    "经度：" + ThisUtils.getLocationTude(amapLocation.longitude, "°E")
                findViewById<TextView>(R.id.tv_latitude7).text =
                    "纬度：" + ThisUtils.getLocationTude(amapLocation.latitude, "°N")
                findViewById<TextView>(R.id.tv_longitude8).text =
                    "经度：" + ThisUtils.getLocationTude(amapLocation.longitude, "°E")
                findViewById<TextView>(R.id.tv_latitude8).text =
                    "纬度：" + ThisUtils.getLocationTude(amapLocation.latitude, "°N")
            }
        }
    }

    /**
     * Formats the captured time as zero-padded hour and minute and records the row index. For
     * example, hour 9 and minute 5 become 09:05.
     */
    private fun initTimeModel(pos: Int) {
        timeModel.des = "${get02dStr(timeEntity.hour)}:${get02dStr(timeEntity.minute)}"
        timeModel.position = pos
    }

    /**
     * Formats the captured date as year年MM月dd日 and records the row index. For example, month 3 and
     * day 7 become 03月07日.
     */
    private fun initDateModel(pos: Int) {
        dateModel.des =
            "${dateEntity.year}年${get02dStr(dateEntity.month)}月${get02dStr(dateEntity.day)}日"
        dateModel.position = pos
    }

    /**
     * Layout 0 rows are time 0, date 1 and address 2, previewed in ll_watermark_editor1 with each
     * model's text shown unchanged.
     */
    private fun initData0(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        // Each position is set to datas.size just before the add, so it always equals that model's
        // index in this list.
        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        // Only taps on a row's iv_item view reach the child listener below. Taps elsewhere on the
        // row go to the item listener.
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                // Flips isOpen on the shared model, then shows or hides the preview text for that
                // row. The when cases must follow the order in which rows were added above.
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time1).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> findViewById<TextView>(R.id.tv_date1).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    2 -> findViewById<TextView>(R.id.tv_addr1).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                // Rebinding the row lets the adapter redraw it from the model's new isOpen value.
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Row taps open the editor for that row's value: a wheel picker for time and date,
                // or the location picker screen for the address.
                when (position) {
                    0 -> {
                        timePicker()
                    }
                    1 -> {
                        datePicker()
                    }
                    2 -> {
                        addrPicker()
                    }
                }
            }
        })
        // Making this container visible is what selects it as the preview that adCloseCallBack
        // later captures for type 0.
        findViewById<LinearLayout>(R.id.ll_watermark_editor1).visibility = View.VISIBLE
        // Preview texts are seeded from the models right after the list is built, so they match
        // the rows from the start.
        findViewById<TextView>(R.id.tv_time1).text = datas.get(0).des
        findViewById<TextView>(R.id.tv_date1).text = datas.get(1).des
        findViewById<TextView>(R.id.tv_addr1).text = datas.get(2).des

        // Confirm only shows the video ad. Capturing the watermark and closing the screen happen
        // in adCloseCallBack.
        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Overrides the base ad-close hook. It renders the container chosen by type into
     * ThisUtils.currentWatermark with ImageUtils.getViewBitmap, then returns RESULT_OK and
     * finishes. Only the preview for the current type is read, even though the hidden previews
     * also receive text updates.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        if (type == 0) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(
                    findViewById<LinearLayout>(
                        R.id.ll_watermark_editor1
                    )
                )
        } else if (type == 1) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor2))
        } else if (type == 2) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor3))
        } else if (type == 3) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor4))
        } else if (type == 4) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor5))
        } else if (type == 5) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor6))
        } else if (type == 6) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor7))
        } else if (type == 7) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor8))
        } else if (type == 8) {
            ThisUtils.currentWatermark =
                ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor9))
        }
        // RESULT_OK is set after the branch chain for any type value. When no branch matches,
        // currentWatermark keeps whatever it held before.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Layout 1 rows are time 0, date 1, weather 2, temperature 3 and address 4. This is the only
     * layout that adds the weather and temperature models, so their pickers are reachable only
     * here.
     */
    private fun initData1(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        weatherModel.position = datas.size
        datas.add(weatherModel)

        temperatureModel.position = datas.size
        datas.add(temperatureModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time2).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    // The date row controls two preview views, the date text and the weekday text,
                    // which always share the same visibility.
                    1 -> {
                        findViewById<TextView>(R.id.tv_date2).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tv_week2).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                    2 -> findViewById<TextView>(R.id.tv_weather2).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    3 -> findViewById<TextView>(R.id.tv_temperature2).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    4 -> findViewById<TextView>(R.id.tv_addr2).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> {
                        timePicker()
                    }
                    1 -> {
                        datePicker()
                    }
                    2 -> {
                        weatherPicker()
                    }
                    3 -> {
                        temperaturePicker()
                    }
                    4 -> {
                        addrPicker()
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_watermark_editor2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time2).text = datas.get(0).des
        // This preview shows the date as year-MM-dd rather than the model's 年月日 text.
        findViewById<TextView>(R.id.tv_date2).text =
            "${dateEntity.year}-${get02dStr(dateEntity.month)}-${get02dStr(dateEntity.day)}"
        // The weekday comes from ThisUtils.getWeek with the month passed minus one, so month 3 is
        // passed as 2.
        findViewById<TextView>(R.id.tv_week2).text =
            ThisUtils.getWeek(dateEntity.year, dateEntity.month - 1, dateEntity.day)
        findViewById<TextView>(R.id.tv_weather2).text = datas.get(2).des
        findViewById<TextView>(R.id.tv_temperature2).text = datas.get(3).des
        findViewById<TextView>(R.id.tv_addr2).text = datas.get(4).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 2 rows are time 0, date 1 and address 2, previewed in ll_watermark_editor3 with
     * dotted dates and a weekday line.
     */
    private fun initData2(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time3).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> {
                        findViewById<TextView>(R.id.tv_date3).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tv_week3).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                    2 -> findViewById<TextView>(R.id.tv_addr3).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> {
                        timePicker()
                    }
                    1 -> {
                        datePicker()
                    }
                    2 -> {
                        addrPicker()
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_watermark_editor3).visibility = View.VISIBLE
        // Typeface.createFromAsset reads the font file from the app assets each time this layout
        // is built. Time and date use different font files.
        findViewById<TextView>(R.id.tv_time3).typeface =
            Typeface.createFromAsset(assets, "fonts/fonts01.ttf")
        findViewById<TextView>(R.id.tv_time3).text = datas.get(0).des
        findViewById<TextView>(R.id.tv_date3).typeface =
            Typeface.createFromAsset(assets, "fonts/fonts02.ttf")
        // Year, month and day are joined with dots here. datePicker writes the same dotted form
        // into tv_date3 after a pick.
        findViewById<TextView>(R.id.tv_date3).text =
            "${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_week3).text =
            ThisUtils.getWeek(dateEntity.year, dateEntity.month - 1, dateEntity.day)
        findViewById<TextView>(R.id.tv_addr3).text = datas.get(2).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 3 has no time row. Its rows are date 0, address 1 and coordinates 2, so its when
     * cases are shifted relative to the other layouts.
     */
    private fun initData3(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initDateModel(datas.size)
        datas.add(dateModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        tudeModel.position = datas.size
        datas.add(tudeModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_date4).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                    1 -> findViewById<TextView>(R.id.tv_addr4).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    2 -> findViewById<TextView>(R.id.tv_tude4).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> {
                        datePicker()
                    }
                    // The coordinates row has no picker of its own. Tapping it opens the location
                    // picker, whose result sets both address and coordinates.
                    1, 2 -> {
                        addrPicker()
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_watermark_editor4).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_date4).text =
            "${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        // Until a fix or a picked location arrives, this shows the placeholder. Afterwards it
        // shows only province and city.
        findViewById<TextView>(R.id.tv_addr4).text = datas[1].des
        // Until a location arrives, this shows tudeModel's 未知 placeholder. After that it shows the
        // four-line 北纬/东经 form.
        findViewById<TextView>(R.id.tv_tude4).text = datas[2].des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 4 rows: time 0, date 1, custom text 2, address 3. The custom text model is local and
     * is only changed through the InputDialog that Data4ItemClickListener opens.
     */
    private fun initData4(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        // The shared time and date models are reused here, so a time or date picked under this
        // layout updates the same objects used by every other initDataN.
        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        datas.add(WatermarkModel("内容", "自定义内容", datas.size))

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_time5).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                    // Hiding the date moves the 拍摄时间 label onto the time text, so the label
                    // appears once whichever of the two is visible. timePicker repeats this check
                    // whenever the time changes.
                    1 -> {
                        findViewById<TextView>(R.id.tv_date5).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        if (findViewById<TextView>(R.id.tv_date5).visibility == View.GONE) {
                            findViewById<TextView>(R.id.tv_time5).text = "拍摄时间：" + timeModel.des
                        } else {
                            findViewById<TextView>(R.id.tv_time5).text = timeModel.des
                        }
                    }
                    2 -> findViewById<TextView>(R.id.tv_content5).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    3 -> findViewById<TextView>(R.id.tv_addr5).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        // Row taps here are handled by Data4ItemClickListener, which receives this activity and
        // the adapter instead of an inline listener.
        adapter.setOnItemClickListener(Data4ItemClickListener(this, adapter))
        findViewById<LinearLayout>(R.id.ll_watermark_editor5).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time5).text = datas.get(0).des
        // The date text carries the 拍摄时间 prefix, which is why the time text has none while the
        // date is shown.
        findViewById<TextView>(R.id.tv_date5).text =
            "拍摄时间：${dateEntity.year}-${get02dStr(dateEntity.month)}-${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_content5).text = datas.get(2).des
        // The address starts with the 工作地点 prefix. Later location updates write the
        // district-trimmed address with the same prefix.
        findViewById<TextView>(R.id.tv_addr5).text = "工作地点：" + datas.get(3).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 5 has the same four rows as layout 4 (time 0, date 1, custom text 2, address 3),
     * previewed in ll_watermark_editor6 and handled by Data5ItemClickListener.
     */
    private fun initData5(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        datas.add(WatermarkModel("内容", "自定义内容", datas.size))

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time6).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> findViewById<TextView>(R.id.tv_date6).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    2 -> findViewById<TextView>(R.id.tv_content6).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    3 -> findViewById<TextView>(R.id.tv_addr6).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(Data5ItemClickListener(this, adapter))
        findViewById<LinearLayout>(R.id.ll_watermark_editor6).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time6).text = datas.get(0).des
        // tv_date6 shows the model's 年月日 text behind a 时间 prefix, matching what datePicker writes
        // after a pick.
        findViewById<TextView>(R.id.tv_date6).text = "时间：" + datas.get(1).des
        findViewById<TextView>(R.id.tv_content6).text = datas.get(2).des
        // The address uses the 地点 prefix. onLocationChanged and the picker result later fill this
        // view with the district-trimmed address.
        findViewById<TextView>(R.id.tv_addr6).text = "地点：" + datas.get(3).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 6 rows are time 0, date 1, address 2 and coordinates 3. The coordinates row shows or
     * hides longitude and latitude together.
     */
    private fun initData6(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        tudeModel.position = datas.size
        datas.add(tudeModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time7).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> {
                        findViewById<TextView>(R.id.tv_date7).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        if (findViewById<TextView>(R.id.tv_date7).visibility == View.GONE) {
                            findViewById<TextView>(R.id.tv_time7).text = "拍摄时间：" + timeModel.des
                        } else {
                            findViewById<TextView>(R.id.tv_time7).text = timeModel.des
                        }
                    }
                    2 -> findViewById<TextView>(R.id.tv_addr7).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    // Both coordinate views follow the same isOpen value, so they are never shown
                    // apart.
                    3 -> {
                        findViewById<TextView>(R.id.tv_longitude7).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tv_latitude7).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> {
                        timePicker()
                    }
                    1 -> {
                        datePicker()
                    }
                    // The address and coordinates rows both open the location picker, since one
                    // picked location updates both models.
                    2, 3 -> {
                        addrPicker()
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_watermark_editor7).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time7).text = datas.get(0).des
        findViewById<TextView>(R.id.tv_date7).text =
            "拍摄时间：${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_addr7).text = "工作地点：" + datas.get(2).des
        // Both lines start with the same placeholder from tudeModel. A location update then
        // replaces each line with its own formatted coordinate.
        findViewById<TextView>(R.id.tv_longitude7).text = "经度：" + datas.get(3).des
        findViewById<TextView>(R.id.tv_latitude7).text = "纬度：" + datas.get(3).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 7 rows are time 0, date 1, company name 2, address 3 and coordinates 4, previewed in
     * ll_watermark_editor8, with row taps handled by Data7ItemClickListener.
     */
    private fun initData7(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        // The company model lives only in this list as row 2, so none of the pickers in this
        // activity write to it.
        datas.add(WatermarkModel("公司名称", "******", datas.size))

        addrModel.position = datas.size
        datas.add(addrModel)

        tudeModel.position = datas.size
        datas.add(tudeModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time8).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> {
                        findViewById<TextView>(R.id.tv_date8).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        if (findViewById<TextView>(R.id.tv_date8).visibility == View.GONE) {
                            findViewById<TextView>(R.id.tv_time8).text = "拍摄时间：" + timeModel.des
                        } else {
                            findViewById<TextView>(R.id.tv_time8).text = timeModel.des
                        }
                    }
                    // The company row toggles tv_company8 only. Its text is the title and des
                    // joined below.
                    2 -> findViewById<TextView>(R.id.tv_company8).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    3 -> findViewById<TextView>(R.id.tv_addr8).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    4 -> {
                        findViewById<TextView>(R.id.tv_longitude8).visibility =
                            if (!data.isOpen) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tv_latitude8).visibility =
                            if (data.isOpen) View.VISIBLE else View.GONE
                    }
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(Data7ItemClickListener(this, adapter))
        findViewById<LinearLayout>(R.id.ll_watermark_editor8).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time8).text = datas.get(0).des
        findViewById<TextView>(R.id.tv_date8).text =
            "拍摄时间：${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        // The preview joins the model's title and des with a full-width colon, giving 公司名称：******
        // before any edit.
        findViewById<TextView>(R.id.tv_company8).text =
            datas.get(2).title + "：" + datas.get(2).des
        // The 工程地点 prefix matches the one onLocationChanged and the picker result write later with
        // the district-trimmed address.
        findViewById<TextView>(R.id.tv_addr8).text = "工程地点：" + datas.get(3).des
        findViewById<TextView>(R.id.tv_longitude8).text = "经度：" + datas.get(4).des
        findViewById<TextView>(R.id.tv_latitude8).text = "纬度：" + datas.get(4).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Layout 8 rows are time 0, date 1 and address 2, previewed in ll_watermark_editor9 with the
     * model texts shown without prefixes.
     */
    private fun initData8(): WatermarkEditorAdapter {
        var datas = ArrayList<WatermarkModel>()

        initTimeModel(datas.size)
        datas.add(timeModel)

        initDateModel(datas.size)
        datas.add(dateModel)

        addrModel.position = datas.size
        datas.add(addrModel)

        var adapter = WatermarkEditorAdapter(datas)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var data = adapter.getItem(position) as WatermarkModel
                data.isOpen = !data.isOpen

                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_time9).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    1 -> findViewById<TextView>(R.id.tv_date9).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                    2 -> findViewById<TextView>(R.id.tv_addr9).visibility =
                        if (data.isOpen) View.VISIBLE else View.GONE
                }
                adapter.notifyItemChanged(position)
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    0 -> {
                        timePicker()
                    }
                    1 -> {
                        datePicker()
                    }
                    2 -> {
                        addrPicker()
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_watermark_editor9).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time9).text = datas.get(0).des
        findViewById<TextView>(R.id.tv_date9).text = datas.get(1).des
        findViewById<TextView>(R.id.tv_addr9).text = datas.get(2).des

        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showVideoAd()
            }
        })

        return adapter
    }

    /**
     * Builds the time picker once, with its wheels starting at the captured time. A pick writes
     * zero-padded hour and minute into timeModel, refreshes that row and then writes the time view
     * of every layout.
     */
    fun timePicker() {
        if (timePicker == null) {
            timePicker = TimePicker(this)
            timePicker?.setTitle("时间")
            timePicker?.wheelLayout?.setTimeMode(0)
            timePicker?.wheelLayout?.setTimeLabel("时", "分", "")
            timePicker?.wheelLayout?.setRange(null, null, timeEntity)
            timePicker?.setOnTimePickedListener(object : OnTimePickedListener {
                override fun onTimePicked(hour: Int, minute: Int, second: Int) {
                    // The seconds value from the wheel is not used, so the text always has the
                    // HH:mm form, for example 14:03.
                    timeModel.des = "${get02dStr(hour)}:${get02dStr(minute)}"
                    mAdapter?.notifyItemChanged(timeModel.position)

                    findViewById<TextView>(R.id.tv_time1).text = timeModel.des
                    findViewById<TextView>(R.id.tv_time2).text = timeModel.des
                    findViewById<TextView>(R.id.tv_time3).text = timeModel.des

                    // These layouts carry the 拍摄时间 prefix on the date view. While the date is
                    // hidden the prefix moves to the time text, so this repeats the visibility
                    // check from the toggle handlers.
                    if (findViewById<TextView>(R.id.tv_date5).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time5).text = "拍摄时间：" + timeModel.des
                    } else {
                        findViewById<TextView>(R.id.tv_time5).text = timeModel.des
                    }
                    findViewById<TextView>(R.id.tv_time6).text = timeModel.des

                    if (findViewById<TextView>(R.id.tv_date7).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time7).text = "拍摄时间：" + timeModel.des
                    } else {
                        findViewById<TextView>(R.id.tv_time7).text = timeModel.des
                    }
                    if (findViewById<TextView>(R.id.tv_date8).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time8).text = "拍摄时间：" + timeModel.des
                    } else {
                        findViewById<TextView>(R.id.tv_time8).text = timeModel.des
                    }
                    findViewById<TextView>(R.id.tv_time9).text = timeModel.des
                }
            })
        }
        // The isShowing check stops a repeated tap from showing the same dialog again while it is
        // already open.
        if (!timePicker!!.isShowing) {
            timePicker?.show()
        }
    }

    /**
     * Builds the date picker once. Its range runs from January 1 ten years before the current year
     * up to DateEntity.yearOnFuture(10), and it starts at the captured date.
     */
    fun datePicker() {
        if (datePicker == null) {
            datePicker = DatePicker(this)
            datePicker?.setTitle("日期")
            datePicker?.wheelLayout?.setDateMode(0)
            datePicker?.wheelLayout?.setDateLabel("年", "月", "日")
            datePicker?.wheelLayout?.setRange(
                DateEntity.target(Calendar.getInstance().get(Calendar.YEAR) - 10, 1, 1),
                DateEntity.yearOnFuture(10),
                dateEntity
            )
            datePicker?.setOnDatePickedListener(object : OnDatePickedListener {
                // Writes the model in 年月日 form, then each layout's date text in that layout's own
                // format. Several later lines copy text set by earlier ones, so the order of these
                // assignments matters.
                override fun onDatePicked(year: Int, month: Int, day: Int) {
                    dateModel.des = "${year}年${get02dStr(month)}月${get02dStr(day)}日"
                    mAdapter?.notifyItemChanged(dateModel.position)

                    findViewById<TextView>(R.id.tv_date1).text = dateModel.des
                    findViewById<TextView>(R.id.tv_date2).text =
                        "${year}-${get02dStr(month)}-${get02dStr(day)}"
                    // The weekday is computed from the picked values with month minus one, the
                    // same as the initial text in initData1.
                    findViewById<TextView>(R.id.tv_week2).text =
                        ThisUtils.getWeek(year, month - 1, day)
                    findViewById<TextView>(R.id.tv_date3).text =
                        "${year}.${get02dStr(month)}.${get02dStr(day)}"
                    // tv_week3 copies tv_week2, so tv_week2 must be set first. tv_date4, tv_date7
                    // and tv_date8 likewise reuse tv_date3's dotted form.
                    findViewById<TextView>(R.id.tv_week3).text =
                        findViewById<TextView>(R.id.tv_week2).text
                    findViewById<TextView>(R.id.tv_date4).text =
                        findViewById<TextView>(R.id.tv_date3).text
                    // tv_date5 reuses tv_date2's dashed form behind the 拍摄时间 prefix, matching the
                    // initial text from initData4.
                    findViewById<TextView>(R.id.tv_date5).text =
                        "拍摄时间：" + findViewById<TextView>(R.id.tv_date2).text
                    findViewById<TextView>(R.id.tv_date6).text = "时间：" + dateModel.des
                    findViewById<TextView>(R.id.tv_date7).text =
                        "拍摄时间：" + findViewById<TextView>(R.id.tv_date3).text
                    findViewById<TextView>(R.id.tv_date8).text =
                        "拍摄时间：" + findViewById<TextView>(R.id.tv_date3).text
                    findViewById<TextView>(R.id.tv_date9).text = dateModel.des
                }
            })
        }
        if (!datePicker!!.isShowing) {
            datePicker?.show()
        }
    }

    /**
     * Set once a location is picked by hand. From then on onLocationChanged ignores fixes, so the
     * manual choice stays.
     */
    private var pickerLocation = false

    //选择地址的结果回调，须在页面启动前注册
    private val addrLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only a RESULT_OK reply carrying a LocationModel under the location key changes anything.
        // Cancelling the picker keeps the current address and coordinates.
        if (it.resultCode == RESULT_OK && it.data != null) {
            var locationModel = it.data!!.getParcelableExtra<LocationModel>("location")
            if (null != locationModel) {
                // The flag is raised before any view is written, so a later automatic fix is
                // ignored even when neither model has a row in this layout.
                pickerLocation = true
                if (addrModel.position != -1) {
                    addrModel.des = locationModel.address
                    mAdapter?.notifyItemChanged(addrModel.position)
                    // Uses the same formats per view as onLocationChanged: tv_addr4 gets
                    // province·city, tv_addr5, tv_addr6 and tv_addr8 get the address from the
                    // district on, and the rest get the full address.
                    findViewById<TextView>(R.id.tv_addr1).text = locationModel.address
                    findViewById<TextView>(R.id.tv_addr2).text = locationModel.address
                    findViewById<TextView>(R.id.tv_addr3).text = locationModel.address
                    findViewById<TextView>(R.id.tv_addr4).text =
                        "" + locationModel.province + "·" + locationModel.city
                    var address: String = locationModel.address
                    var district: String = locationModel.district
                    // These layouts show the address from the district name onward, so the leading
                    // province and city part is dropped; an address without it is kept whole.
                    var addrResult = address.substring(address.indexOf(district).coerceAtLeast(0))
                    findViewById<TextView>(R.id.tv_addr5).text = "工作地点：" + addrResult
                    var addrResult2 = address.substring(address.indexOf(district).coerceAtLeast(0))
                    findViewById<TextView>(R.id.tv_addr6).text = "地点：" + addrResult2
                    findViewById<TextView>(R.id.tv_addr7).text = "工作地点：" + locationModel.address
                    var addrResult3 = address.substring(address.indexOf(district).coerceAtLeast(0))
                    findViewById<TextView>(R.id.tv_addr8).text = "工程地点：" + addrResult3
                    findViewById<TextView>(R.id.tv_addr9).text = locationModel.address
                }
                if (tudeModel.position != -1) {
                    // As with an automatic fix, the row keeps the raw values on two lines, while
                    // the preview views get the getLocationTude formatting.
                    tudeModel.des =
                        "经度：" + locationModel.longitude + "\n纬度：" + locationModel.latitude
                    mAdapter?.notifyItemChanged(tudeModel.position)
                    findViewById<TextView>(R.id.tv_tude4).text =
                        "北纬\n" + ThisUtils.getLocationTude(locationModel.latitude) + "\n" +
                                "东经\n" + ThisUtils.getLocationTude(locationModel.longitude)
                    findViewById<TextView>(R.id.tv_longitude7).text =
                        "经度：" + ThisUtils.getLocationTude(locationModel.longitude, "°E")
                    findViewById<TextView>(R.id.tv_latitude7).text =
                        "纬度：" + ThisUtils.getLocationTude(locationModel.latitude, "°N")
                    findViewById<TextView>(R.id.tv_longitude8).text =
                        "经度：" + ThisUtils.getLocationTude(locationModel.longitude, "°E")
                    findViewById<TextView>(R.id.tv_latitude8).text =
                        "纬度：" + ThisUtils.getLocationTude(locationModel.latitude, "°N")
                }
            }
        }
    }

    /**
     * Starts PickerLocationActivity through the launcher registered as a field. The chosen
     * location is handled in that launcher's callback, not here.
     */
    fun addrPicker() {
        addrLauncher.launch(Intent(this, PickerLocationActivity::class.java))
    }

    /**
     * Weather options come from ThisUtils.getWeather, and the picker starts at the model's current
     * text, initially 晴. Only tv_weather2 in layout 1 shows the result.
     */
    private fun weatherPicker() {
        if (weatherPicker == null) {
            weatherPicker = OptionPicker(this)
            weatherPicker?.setTitle("")
            weatherPicker?.setData(ThisUtils.getWeather())
            weatherPicker?.setDefaultValue(weatherModel.des)
            weatherPicker?.setOnOptionPickedListener(object : OnOptionPickedListener {
                override fun onOptionPicked(position: Int, item: Any?) {
                    // Storing the pick as the default value makes the reused picker open at the
                    // last choice next time.
                    weatherPicker?.setDefaultValue(item)
                    // Because item is nullable, a null item would produce the text null through
                    // toString.
                    weatherModel.des = item.toString()
                    mAdapter?.notifyItemChanged(weatherModel.position)
                    findViewById<TextView>(R.id.tv_weather2).text = weatherModel.des
                }
            })
        }

        if (!weatherPicker!!.isShowing) {
            weatherPicker?.show()
        }
    }

    /**
     * Same pattern as weatherPicker, with options from ThisUtils.getTemperature and a starting
     * value of 28℃. The result is shown only in tv_temperature2 of layout 1.
     */
    private fun temperaturePicker() {
        if (temperaturePicker == null) {
            temperaturePicker = OptionPicker(this)
            temperaturePicker?.setTitle("")
            temperaturePicker?.setData(ThisUtils.getTemperature())
            temperaturePicker?.setDefaultValue(temperatureModel.des)
            temperaturePicker?.setOnOptionPickedListener(object : OnOptionPickedListener {
                override fun onOptionPicked(position: Int, item: Any?) {
                    temperaturePicker?.setDefaultValue(item)
                    temperatureModel.des = item.toString()
                    mAdapter?.notifyItemChanged(temperatureModel.position)
                    findViewById<TextView>(R.id.tv_temperature2).text = temperatureModel.des
                }
            })
        }
        if (!temperaturePicker!!.isShowing) {
            temperaturePicker?.show()
        }
    }

    /**
     * Pads a number to two digits with a leading zero. For example, 5 becomes 05, while 12 stays
     * 12.
     */
    private fun get02dStr(num: Int): String {
        return String.format("%02d", num)
    }

    /**
     * Destroys the location client if hasPermission created one. When it never ran, the field is
     * null and ?. skips the call.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
    }

    /**
     * The layout contains all nine preview containers. The initDataN that runs makes its own
     * container visible.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_watermark_editor
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }
}
