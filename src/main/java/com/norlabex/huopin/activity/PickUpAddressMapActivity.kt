/*
 * Shows a single pickup location on a Baidu map. newInstance passes latitude and longitude as
 * string extras. initView parses them, centres the map on that point at zoom level 18, and places
 * a location marker there.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity

class PickUpAddressMapActivity : BaseActivity() {
    companion object{
        @JvmStatic
        fun newInstance(context: Context,latitude:String,longitude:String): Intent {
            val intent = Intent(context, PickUpAddressMapActivity::class.java)
            // Coordinates travel as strings and are only turned into doubles in initView.
            intent.putExtra("latitude",latitude)
            intent.putExtra("longitude",longitude)
            return intent
        }
    }

    private var latitude: String = ""
    private var longitude: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "提货地址"

        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")

        val baiduMap = findViewById<MapView>(R.id.bmapView).map
        val ll = LatLng(latitude.toDouble(),longitude.toDouble())
        // The camera target is the same point ll that the marker uses, so the marker opens in the
        // centre of the view.
        val mapStatus = MapStatus.Builder().target(ll).zoom(18f).build()
        val descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)
        val markerOptions = MarkerOptions().position(ll).icon(descriptor)
        //设置地图中心点以及缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        // The marker is added after the camera move. Both use the map taken from bmapView.
        baiduMap.addOverlay(markerOptions)

    }

    override fun layoutId(): Int {
        return R.layout.ac_pick_up_address_map
    }

}
