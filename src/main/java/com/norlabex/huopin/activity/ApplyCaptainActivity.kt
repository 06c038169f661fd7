/*
 * Collects an application to be 团长: front and back ID photos, two phone numbers, a region chosen
 * on a map and a detailed address. The photos and the region are filled in asynchronously: a
 * picker result starts an upload whose response URL is stored, and a map result starts a reverse
 * lookup that fills province, city and country. When isTeam is "1", an earlier application is
 * loaded first and prefills every field. Submit checks the fields in order and then sends them as
 * one map. The screen closes when the server accepts the application.
 */
package com.norlabex.huopin.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.CaptainApplyEntity
import com.norlabex.huopin.bean.ProviceAndAreaEntity
import com.norlabex.huopin.bean.UploadPicEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImagePickHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.PermissionHelper
import com.norlabex.huopin.util.ToastUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.UriUtil
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_apply_captain.*

import org.xutils.common.Callback

import java.io.File

class ApplyCaptainActivity :BaseActivity(),View.OnClickListener,PermissionHelper.OnRequestPermissionResult{

    companion object{
        @JvmStatic
        fun newIntent(context: Context,isTeam: String):Intent{
            val intent= Intent(context,ApplyCaptainActivity::class.java)
            // Only "1" makes initView load the earlier application.
            intent.putExtra("isTeam", isTeam)
            return intent
        }
    }
    /**
     * Holds the uploaded front-photo URL and is sent as pic1. The empty default makes submit ask
     * for the photo.
     */
    private var fountUrl: String = ""
    private var backUrl: String = ""
    /**
     * "1" means the front ID photo and "2" the back. It is set when a picker opens; each upload
     * keeps the side it was started for and stores its response under that side.
     */
    private var uploadType:String="0"
    /**
     * These are filled only by the geocode callback or the earlier application, and are sent
     * unchanged, even when empty.
     */
    private var province:String=""
    private var city:String=""
    private var country:String=""
    private var isSelectAddress =false
    /**
     * 类型
     */
    private var isTeam = "0"
    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.setText("申请团长")

        isTeam= intent.getStringExtra("isTeam")

        // onResult is empty, so the form behaves the same whether the location permission is
        // granted or not.
        requestPermission()

        if (TextUtils.equals("1",isTeam)){
            getApplyRecord()
        }
        ly_address.setOnClickListener(this)
        iv_fount.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    private fun requestPermission(){
        PermissionHelper().requestLocation(this,this)
    }

    override fun onClick(v: View) {
        when(v){
            ly_address ->{
                // Request code 99 is what onActivityResult checks before it reads address,
                // latitude and longitude from the result.
                startActivityForResult(AddAddressFromMapActivity
                    .newIntent(getContext()),99)
            }
            tv_submit ->{
                // The checks run in this order and stop at the first one that fails, so only one
                // toast is shown per tap.
                if (TextUtils.isEmpty(fountUrl)){
                    ToastUtils.showToast(getContext(),"请上传身份证正面照")
                    return
                }
                if (TextUtils.isEmpty(backUrl)){
                    ToastUtils.showToast(getContext(),"请上传身份证反面照")
                    return
                }
                if (TextUtils.isEmpty(et_phone_1.text.toString())){
                    ToastUtils.showToast(getContext(),"请输入联系方式")
                    return
                }
                if (TextUtils.isEmpty(et_phone_2.text.toString())){
                    ToastUtils.showToast(getContext(),"请输入联系方式")
                    return
                }
                // Set after the map picker returns RESULT_OK, or by an earlier application with a
                // region. After the picker, province, city and district arrive later from the
                // async lookup, so they can still be empty when the form is submitted.
                if (!isSelectAddress){
                    ToastUtil.showToast("请选择地址")
                    return
                }
                if (TextUtils.isEmpty(et_address_detail.text.toString())){
                    ToastUtils.showToast(getContext(),"请填写详细地址")
                    return
                }

                applyCaptain()
            }
            iv_fount ->{
                uploadType="1"
                // The picker is asked for a count of 1, and onActivityResult uses only the first
                // selected item in any case.
                ImagePickHelper.with(this).pickMulPicture(1)
            }
            iv_back ->{
                uploadType="2"
                ImagePickHelper.with(this).pickMulPicture(1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled map pick falls through to the image-picker check and is ignored, leaving the
        // previous address untouched.
        if (requestCode==99 && resultCode== Activity.RESULT_OK){
            val address:String= data!!.getStringExtra("address")
            val latitude:String= data.getStringExtra("latitude")
            val longitude:String= data.getStringExtra("longitude")

            //获取省市区
            getProviceAndArea(latitude,longitude)

            // The picked address prefills the detail field, which the user can still edit before
            // submitting.
            et_address_detail.text = Editable.Factory.getInstance().newEditable(address)
            isSelectAddress=true
        }else if (requestCode==ImagePickHelper.REQUEST_CODE){
            // Returns early when the picker comes back with no data or an empty selection, which
            // leaves the current photo and URL as they were.
            if (data==null) return
            val mSlectList =Matisse.obtainResult(data)
            if (mSlectList==null || mSlectList.size==0){
                return
            }
            // The content Uri is turned into a file path, and that one path feeds both the preview
            // and the upload.
            var path=UriUtil.getPathFromUri(mSlectList[0])
            val file=File(path)

            if (TextUtils.equals("1",uploadType)){
                // The local file is shown straight away, but fountUrl or backUrl changes only
                // after the upload succeeds, so until then submit asks for the photo or sends the
                // earlier one.
                ImageUtil.load(path).placeholder(R.mipmap.ic_id_fount).on(iv_fount)
            }else if (TextUtils.equals("2",uploadType)){
                ImageUtil.load(path).placeholder(R.mipmap.ic_id_fount).on(iv_back)
            }

            uploadPic(file)
        }
    }

    fun uploadPic(file:File){
        // The callback reads this copy and never reads uploadType itself.
        val side=uploadType
        HttpHelper.UploadPic(file,object :Callback.CommonCallback<UploadPicEntity>{
            override fun onFinished() {
            }

            override fun onSuccess(result: UploadPicEntity) {
                ToastUtils.showToast(getContext(),"上传成功")

                if (TextUtils.equals("1",side)){
                    // The server's response is taken as the stored photo URL. An error or a cancel
                    // leaves the previous value in place.
                    fountUrl=result.response
                }else if (TextUtils.equals("2",side)){
                    backUrl=result.response
                }
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

        })
    }

    //获取省市区
    private fun getProviceAndArea(latitude:String,longitude: String){
        // The coordinates are joined as "latitude,longitude" in one argument; for example 31.2 and
        // 121.4 become "31.2,121.4", and the reply is requested as json.
        HttpHelper.getProviceAndArea("$latitude,$longitude",
            "json","YOUR_MAP_API_KEY",
            object :Callback.CommonCallback<ProviceAndAreaEntity>{
                override fun onFinished() {
                }

                override fun onSuccess(result: ProviceAndAreaEntity) {
                    province=result.result.addressComponent.province
                    city=result.result.addressComponent.city
                    country=result.result.addressComponent.district
                    // The three names are joined with no separator, for example province "A", city
                    // "B" and district "C" show as "ABC".
                    tv_address.setText(
                        result.result.addressComponent.province+
                                result.result.addressComponent.city+
                                result.result.addressComponent.district
                    )
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                }

            })
    }
    fun getApplyRecord(){
        // Runs only when isTeam is "1". It overwrites every field with the earlier application
        // once the server replies.
        HttpHelper.captainApplyRecord(object :Callback.CommonCallback<CaptainApplyEntity>{
            override fun onFinished() {
            }

            override fun onSuccess(result: CaptainApplyEntity) {

                if (result.response.equals("1")){

                }
                ImageUtil.load(result.response.pic1).on(iv_fount)
                ImageUtil.load(result.response.pic2).on(iv_back)
                et_phone_1.text= Editable.Factory.getInstance().newEditable(result.response.phone1)
                et_phone_2.text= Editable.Factory.getInstance().newEditable(result.response.phone2)
                // With these URLs restored, submit passes the photo checks and re-sends the
                // earlier photos unless new ones are uploaded.
                fountUrl=result.response.pic1
                backUrl=result.response.pic2
                province=result.response.province
                city=result.response.city
                country=result.response.country
                // The address check counts as passed only when the earlier application had a
                // province.
                isSelectAddress=!TextUtils.isEmpty(province)

                tv_address.setText(result.response.province+result.response.city+result.response.country)
                et_address_detail.text=Editable.Factory.getInstance().newEditable(result.response.details)
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

        })
    }

    fun applyCaptain(){
        // The detailed address goes under the key "address", and the district goes under
        // "country".
        var map= HashMap<String,String>()
        map["pic1"]=fountUrl
        map["pic2"]=backUrl
        map["phone1"]=et_phone_1.text.toString()
        map["phone2"]=et_phone_2.text.toString()
        map["province"]=province
        map["city"]=city
        map["country"]=country
        map["address"]=et_address_detail.text.toString()

        HttpHelper.captainApply(map,object :Callback.CommonCallback<String>{
            override fun onFinished() {
            }

            // Success shows a toast and closes the screen. An error or a cancel leaves the form
            // open with no message.
            override fun onSuccess(result: String?) {
                ToastUtil.showToast("提交成功")
                finish()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

        })
    }

    /**
     * Supplies the layout that holds the form fields and buttons used throughout this activity.
     */
    override fun layoutId(): Int {
        return R.layout.activity_apply_captain
    }

    override fun onResult(isSuccess: Boolean) {
    }
}
