/*
 * The listener stores each location fix as strings, centres the map on it at zoom 18 with a
 * marker, and sends "latitude,longitude" to HttpHelper to look up the street. The confirm button
 * reads that shared state: while latitude is still empty it shows a waiting toast and returns
 * nothing.
 */
package com.norlabex.huopin.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ProviceAndAreaEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ToastUtil
import org.xutils.common.Callback

/**
 * 地图选点: opens at the position the location service reports, fills the address the geocoder gives for it, and
 * returns "address", "latitude" and "longitude" to the screen that started it for a result.
 */
class SelectAddressByMapActivity : BaseActivity() {
    /**
     * Empty until the first location callback, so the confirm handler uses its emptiness to tell
     * that no fix has arrived yet.
     */
    private var latitude = ""
    private var longitude = ""

    override fun layoutId() = R.layout.activity_select_address_by_map

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "选择位置"
        val client = LocationClient(applicationContext)
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
                val point = LatLng(location.latitude, location.longitude)
                val map = findViewById<MapView>(R.id.bmapView).map
                // Moves the camera to the new fix and adds a marker there.
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(point).zoom(18f).build()))
                map.addOverlay(MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)))
                // The query joins the two coordinate strings with a comma, for example
                // "31.2,121.5". On success the street field replaces whatever is in the address
                // box.
                HttpHelper.getProviceAndArea("$latitude,$longitude", "json", "YOUR_MAP_API_KEY",
                    object : Callback.CommonCallback<ProviceAndAreaEntity> {
                        override fun onSuccess(result: ProviceAndAreaEntity) {
                            findViewById<EditText>(R.id.et_address).setText(result.result.addressComponent.street)
                        }

                        // Errors and cancellations are ignored, so a failed lookup leaves the
                        // address box as it was and the user can type the address.
                        override fun onError(ex: Throwable?, isOnCallback: Boolean) {}
                        override fun onCancelled(cex: Callback.CancelledException?) {}
                        override fun onFinished() {}
                    })
            }
        })
        // The listener is registered before start(), so it is in place when fixes begin.
        client.start()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (latitude.isEmpty()) {
                ToastUtil.showToast("正在定位，请稍候")
                return@setOnClickListener
            }
            // Returns the address text as it stands, geocoded or edited, with the coordinates of
            // the latest fix.
            setResult(RESULT_OK, Intent().putExtra("address", findViewById<EditText>(R.id.et_address).text.toString())
                .putExtra("latitude", latitude).putExtra("longitude", longitude))
            finish()
        }
    }
}
