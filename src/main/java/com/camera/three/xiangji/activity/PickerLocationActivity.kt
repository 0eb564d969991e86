/*
 * Lets the user pick a place on an AMap map and returns it to the calling screen. After location
 * permission is granted, havePermissions wires the map, the geocoder and the input listeners. The
 * first location fix, a map tap and a tapped search result each start an asynchronous reverse
 * geocode, and every reply updates the shared model and the address label. A keyword search runs a
 * POI search around the first fix and fills a collapsible list. The confirm button sends the model
 * back, and the MapView receives each lifecycle call forwarded from the activity.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.camera.three.xiangji.R
import com.camera.three.xiangji.adapter.LocationSearchAdapter
import com.camera.three.xiangji.base.BaseActivity
import com.camera.three.xiangji.entity.LocationModel
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_picker_location.*

class PickerLocationActivity : BaseActivity() , AMap.OnMyLocationChangeListener ,
    AMap.OnMapClickListener , GeocodeSearch.OnGeocodeSearchListener , PoiSearch.OnPoiSearchListener{

    // Set only once location permission is granted and null before that, so each use goes through
    // ?. and does nothing without permission.
    private var aMap: AMap? = null

    // The first fix, map taps and list picks all share this geocoder, so all their replies arrive
    // in onRegeocodeSearched.
    private var geocoderSearch: GeocodeSearch? = null

    //商圈搜索 半径
    private var searchRadius = 1000f

    // These are the centre of keyword searches. They are written only on the first location fix,
    // so map taps and list picks never move them, and they stay at 0.0 until a fix arrives.
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    // Each successful reverse geocode fills this, and sureLocation sends it back as is, so it
    // holds whichever reply arrived last.
    private val model = LocationModel()

    // Created when the first non-empty search result arrives; later results replace its list
    // instead of creating a new adapter.
    private var adapter : LocationSearchAdapter? = null

    //是否显示结果
    private var resultShow = false

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_location
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView needs onCreate with the saved state before its map is used; the other
        // lifecycle overrides below forward the remaining calls.
        map_picker_location.onCreate(savedInstanceState)
    }

    override fun init() {
        ib_back.setOnClickListener {
            finish()
        }
        // If both permissions are already granted, the listener runs havePermissions; otherwise
        // turnSystemPermissionBack checks them again when the user comes back from the system
        // screen.
        MyPermissionsUtils.requestPermissionsTurn(this , object :MyPermissionsUtils.HavePermissionListener{
            override fun havePermission() {
                havePermissions()
            }
        } , Manifest.permission.ACCESS_COARSE_LOCATION ,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Both location permissions must be granted before the map is wired; otherwise the screen
        // stays without map or search listeners.
        if (XXPermissions.isGranted(this , Manifest.permission.ACCESS_COARSE_LOCATION ,
                Manifest.permission.ACCESS_FINE_LOCATION)){
            havePermissions()
        }
    }

    private fun havePermissions (){
        aMap = map_picker_location.map
        aMap?.setOnMyLocationChangeListener(this)
        aMap?.setOnMapClickListener(this)

        //设置默认定位按钮是否显示
        aMap?.uiSettings?.isMyLocationButtonEnabled = true
        //缩放按钮是否显示
        aMap?.uiSettings?.isZoomControlsEnabled = false
        //高德地图图标位置
        aMap?.uiSettings?.logoPosition = 1
        //最大缩放，最小缩放级别
        aMap?.maxZoomLevel = 18f
        aMap?.minZoomLevel = 13f
        //定位样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.radiusFillColor(0)
        myLocationStyle.strokeColor(0)
        // Type 1 is applied here, and onMyLocationChange switches it to 5 after the first fix.
        myLocationStyle.myLocationType(1)
        // Requests a location update every 2000 ms.
        myLocationStyle.interval(2000)
        myLocationStyle.showMyLocation(true)

        aMap?.myLocationStyle = myLocationStyle
        aMap?.isMyLocationEnabled = true

        geocoderSearch = GeocodeSearch(this)
        geocoderSearch?.setOnGeocodeSearchListener(this)

        // Only the release of ENTER starts a search, so one key press searches once; returning
        // false still lets the field handle the key itself.
        et_location_search.setOnKeyListener{ _: View, keyCode: Int, keyEvent: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER){
                if (keyEvent.action == KeyEvent.ACTION_UP){
                    search()
                }
            }
            false
        }

        rl_location_sure.setOnClickListener {
            sureLocation()
        }

        //阻止点击事件传递到map上
        ll_location_search.setOnTouchListener { v, event ->
            true
        }

        // Flips between the expanded and collapsed list; resultShow() then applies the new state
        // to the views.
        ib_location_shrink.setOnClickListener {
            resultShow = !resultShow
            resultShow()
        }
    }

    private fun search(){
        val key = et_location_search.text.toString()
        if (TextUtils.isEmpty(key)) return
        // The loading dialog shown here is closed in onPoiSearched, whatever result code comes
        // back.
        showLoading("")
        // Asks for the first page of at most 10 POIs that match the typed keyword.
        val query = PoiSearch.Query(key, "", "")
        query.pageSize = 10// 设置每页最多返回多少条poiitem
        query.pageNum = 1//设置查询页码


        val poiSearch = PoiSearch(this, query)

        // Limits results to 1000 m around mLatitude/mLongitude, the first fix, not the last tapped
        // point.
        poiSearch.bound = PoiSearch.SearchBound(
            LatLonPoint(mLatitude, mLongitude),
            1000
        ) // 设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    // Returns the last reverse-geocoded model under the "location" extra with RESULT_OK, then
    // closes the screen.
    private fun sureLocation(){
        val data = Intent()
        data.putExtra("location",model)
        setResult(RESULT_OK,data)
        finish()
    }

    /**
     * 显示结果
     */
    private fun resultShow(){
        // There are three outcomes: no adapter or an empty list hides both the toggle and the
        // list; with items, resultShow chooses expanded (image level 2, list visible) or collapsed
        // (level 1, list gone), and the toggle stays visible.
        if (adapter != null){
            if (adapter!!.itemCount > 0){
                if (resultShow){
                    ib_location_shrink.visibility = View.VISIBLE
                    ib_location_shrink.setImageLevel(2)
                    recycler_location_picker.visibility = View.VISIBLE
                }else{
                    ib_location_shrink.visibility = View.VISIBLE
                    ib_location_shrink.setImageLevel(1)
                    recycler_location_picker.visibility = View.GONE
                }
            }else{
                ib_location_shrink.visibility = View.GONE
                recycler_location_picker.visibility = View.GONE
            }
        }else{
            ib_location_shrink.visibility = View.GONE
            recycler_location_picker.visibility = View.GONE
        }
    }

    override fun onMyLocationChange(location: Location?) {
        //仅处理首次定位
        val myLocationType = aMap?.myLocationStyle?.myLocationType
        // Type 5 marks the first fix as handled, so later updates return here and never overwrite
        // a point the user picked.
        if (myLocationType == 5){
            return
        }
        // This is set before the null check, so a null first fix also ends any further handling.
        aMap?.myLocationStyle?.myLocationType(5)
        if (location != null){
            // Its reply sets the model and the address label, just as a tap does.
            geocoderSearch?.getFromLocationAsyn(
                RegeocodeQuery(
                    LatLonPoint(location.latitude ,
                        location.longitude),searchRadius , "autonavi"))
            mLatitude = location.latitude
            mLongitude = location.longitude
        }
    }

    override fun onMapClick(latLng: LatLng?) {
        if (latLng != null){
            // Clears earlier markers so only the tapped point is marked; a tapped list row runs
            // the same marker, camera and geocode steps.
            aMap?.clear(true)
            aMap?.addMarker(MarkerOptions().position(latLng))
            geocoderSearch?.getFromLocationAsyn(
                RegeocodeQuery(
                    LatLonPoint(latLng.latitude ,
                        latLng.longitude),searchRadius , "autonavi"))
            aMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // The progress view is hidden on every reply, failures included; the address changes only
        // when the code is 1000 and an address came back.
        progress_location.visibility = View.GONE
        if (rCode == 1000){
            if (result != null){
                val regeocodeAddress = result.regeocodeAddress
                if (regeocodeAddress != null){
                    model.setInfo(result)
                    tv_location.text = regeocodeAddress.formatAddress
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_picker_location.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        map_picker_location.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_picker_location.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_picker_location.onDestroy()
    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        hideLoading()
        // Only code 1000 with a result counts as success, and anything else shows a failure toast;
        // an empty POI list hides the result views and shows a toast saying nothing was found
        // nearby.
        if (rCode == 1000 && result != null){
            if (result.pois != null && result.pois.size > 0){
                ib_location_shrink.visibility = View.VISIBLE
                recycler_location_picker.visibility = View.VISIBLE
                // The first result creates the adapter and attaches the RecyclerView; later ones
                // swap its list and scroll back to the top.
                if (adapter == null){
                    initRecycler(result.pois)
                }else{
                    adapter!!.setList(result.pois)
                    recycler_location_picker.scrollToPosition(0)
                }
                // Each new result opens the list expanded.
                resultShow = true
                resultShow()
            }else{
                ib_location_shrink.visibility = View.GONE
                recycler_location_picker.visibility = View.GONE
                Toast.makeText(this, "未在此附近找到该位置！" , Toast.LENGTH_LONG).show()
            }
        }else{
            Toast.makeText(this, "搜索失败！" , Toast.LENGTH_LONG).show()
        }
    }

    private fun initRecycler(data : ArrayList<PoiItem>){
        adapter = LocationSearchAdapter(data)
        // A tapped row collapses the list, marks and centres that POI and reverse-geocodes it, so
        // the confirmed model comes from the geocode reply and not from the POI itself.
        adapter?.setOnItemClickListener { _, _, position ->
            resultShow = false
            resultShow()
            val poiItem = data[position]
            val latLonPoint = poiItem.latLonPoint
            val latitude = latLonPoint.latitude
            val longitude = latLonPoint.longitude
            val latLng = LatLng(latitude, longitude)
            aMap?.clear(true)
            aMap?.addMarker(MarkerOptions().position(latLng))
            aMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            geocoderSearch?.getFromLocationAsyn(
                RegeocodeQuery(LatLonPoint(latLng.latitude,
                    latLng.longitude), searchRadius, "autonavi"))
        }
        recycler_location_picker.layoutManager = LinearLayoutManager(this)
        recycler_location_picker.adapter = adapter
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

    }
}
