/*
 * Shows a merchant sign-up form, loads any earlier application when it opens, and submits a new
 * one. initView wires the two picture slots, the submit view and the six checkboxes, then asks the
 * server for the existing application. When that application's status is "0", the form is filled
 * from it and the submit view stops taking taps. Tapping a picture slot records the slot in
 * uploadType before the picker opens. onActivityResult then previews the chosen image, and
 * uploadPic sends it and stores the returned string for that slot. Submitting checks every field
 * in a fixed order, and only then does applyShop post the form and close the screen on success.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ApplyDetailEntity
import com.norlabex.huopin.bean.UploadPicEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImagePickHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.UriUtil
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_shop_enter.*
import org.xutils.common.Callback

import java.io.File

/**
 * 商家入驻
 */

class ShopEnterActivity : BaseActivity(), View.OnClickListener {


    /**
     * Server-returned strings for the two uploaded pictures. They stay empty until an upload
     * succeeds, and submit refuses to go on while either is empty.
     */
    private var businessLicenceStr = ""
    private var authorizationStr = ""
    /**
     * Marks which slot the next picked image belongs to: "1" for the licence, "2" for the
     * authorization, and "0" before any tap. onClick sets it; onActivityResult and uploadPic read
     * it.
     */
    private var uploadType = "0"

    /**
     * Holds the last status read by checkoutApplyDetail. In this code only "0" changes the screen.
     */
    private var status = "0"

    /**
     * Filled in initView in the order cb_1 to cb_6, and submit reads it in that same order, so
     * shopList keeps that order.
     */
    private val cbList = ArrayList<CheckBox>()
    /**
     * Labels of the checked boxes, rebuilt on each submit tap and joined by applyShop.
     */
    private val shopList = ArrayList<String>()

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ShopEnterActivity::class.java)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_shop_enter
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "商家入驻"
        tvTitleRight.text = "规则说明"

        tvTitleRight.visibility = View.VISIBLE

        iv_business_license.setOnClickListener(this)
        iv_authorization.setOnClickListener(this)
        tv_submit.setOnClickListener(this)

        cbList.add(cb_1)
        cbList.add(cb_2)
        cbList.add(cb_3)
        cbList.add(cb_4)
        cbList.add(cb_5)
        cbList.add(cb_6)

        // Runs once on creation. The form stays blank and editable until the reply arrives, and
        // stays that way if the request fails.
        checkoutApplyDetail()
    }

    override fun onClick(v: View) {
        when (v) {
            iv_business_license -> {
                // Set before the picker opens, because the result arrives later in
                // onActivityResult with no other sign of which slot was tapped.
                uploadType = "1"
                // Asks for one picture; onActivityResult uses only the first uri in any case.
                ImagePickHelper.with(this).pickMulPicture(1)
            }

            iv_authorization -> {
                uploadType = "2"
                ImagePickHelper.with(this).pickMulPicture(1)
            }

            tv_submit -> {
                // Cleared first so repeated taps do not pile up labels from earlier attempts. For
                // example, checking cb_1 and cb_4 gives exactly two entries, in that order.
                shopList.clear()
                for (i in 0..(cbList.size - 1)) {
                    if (cbList.get(i).isChecked) {
                        shopList.add(cbList.get(i).text.toString())
                    }
                }

                // The checks run in a fixed order and stop at the first failure, so at most one
                // toast shows per tap. TextUtils.isEmpty only tests for zero length, so a field
                // holding spaces passes.
                if (shopList.size == 0){
                    ToastUtils.showToast(context, "请选择入驻商铺")
                    return
                }

                if (TextUtils.isEmpty(et_other_shop.text.toString())){
                    ToastUtils.showToast(context, "请输入商铺名称")
                    return
                }

                if (TextUtils.isEmpty(et_other_shop_link.text.toString())){
                    ToastUtils.showToast(context, "请输入商铺链接")
                    return
                }

                if (TextUtils.isEmpty(et_shop_name.text.toString())){
                    ToastUtils.showToast(context, "请输入公司全称")
                    return
                }

                if (TextUtils.isEmpty(et_credit_code.text.toString())){
                    ToastUtils.showToast(context, "请输入统一社会信用代码")
                    return
                }

                // A picture counts as given only once its upload has succeeded, not when its
                // preview is shown.
                if (TextUtils.isEmpty(businessLicenceStr)){
                    ToastUtils.showToast(context, "请上传营业执照")
                    return
                }

                if (TextUtils.isEmpty(authorizationStr)){
                    ToastUtils.showToast(context, "请上传授权资质")
                    return
                }

                if (TextUtils.isEmpty(et_goods_details.text.toString())){
                    ToastUtils.showToast(context, "请输入主营商品")
                    return
                }

                if (TextUtils.isEmpty(et_sales_scale.text.toString())){
                    ToastUtils.showToast(context, "请输入销售规模等")
                    return
                }

                if (TextUtils.isEmpty(et_orders_num.text.toString())){
                    ToastUtils.showToast(context, "请输入发货能力等")
                    return
                }

                if (TextUtils.isEmpty(et_name.text.toString())){
                    ToastUtils.showToast(context, "请输入姓名")
                    return
                }

                if (TextUtils.isEmpty(et_mobile.text.toString())){
                    ToastUtils.showToast(context, "请输入手机号")
                    return
                }

                if (TextUtils.isEmpty(et_email.text.toString())){
                    ToastUtils.showToast(context, "请输入邮箱")
                    return
                }

                // Reached only when all thirteen checks pass.
                applyShop()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing data intent ends handling here, before any uri is read.
        if (data == null)
            return
        when (requestCode) {
            ImagePickHelper.REQUEST_CODE -> {
                val uris = Matisse.obtainResult(data)
                if (uris == null || uris.size == 0)
                    return
                // Only the first uri is used, and its path feeds both the preview and the File
                // that is uploaded.
                val path = UriUtil.getPathFromUri(uris[0])
                val file = File(path)
                // If uploadType is still "0", no preview is shown, but the upload below still runs
                // and its result is not stored.
                if (TextUtils.equals("1", uploadType)) {
                    ImageUtil.load(path).placeholder(R.mipmap.add_pic).on(iv_business_license)
                } else if (TextUtils.equals("2", uploadType)) {
                    ImageUtil.load(path).placeholder(R.mipmap.add_pic).on(iv_authorization)
                }
                // The upload starts right after the preview, so the image is shown before the
                // server has accepted it.
                uploadPic(file)
            }
        }
    }

    fun uploadPic(file: File) {
        // The picture's slot is the one picked for it, not the one picked last.
        val uploadType = uploadType
        HttpHelper.UploadPic(file, object : Callback.CommonCallback<UploadPicEntity> {
            override fun onSuccess(result: UploadPicEntity) {
                ToastUtils.showToast(context, "上传成功")
                if (TextUtils.equals("1", uploadType)) {
                    businessLicenceStr = result.response
                } else if (TextUtils.equals("2", uploadType)) {
                    authorizationStr = result.response
                }
            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            // A failed upload leaves the slot's string as it was and shows no message, so submit
            // still asks for that picture unless an earlier upload succeeded.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }
        })
    }

    /**
     * Sends the form as a string map. platformArr is the checked labels joined by commas, so two
     * checked boxes give "first,second".
     */
    fun applyShop(){
        val data = HashMap<String, String>()
        data["platformArr"] = shopList.joinToString(",")
        data["shopName"] = et_other_shop.text.toString()
        data["shopUrl"] = et_other_shop_link.text.toString()
        data["company"] = et_shop_name.text.toString()
        data["creditCode"] = et_credit_code.text.toString()
        data["license"] = businessLicenceStr
        data["goodsArr"] = et_goods_details.text.toString()
        data["salesScale"] = et_sales_scale.text.toString()
        data["deliveryCapacity"] = et_orders_num.text.toString()
        data["name"] = et_name.text.toString()
        data["phone"] = et_mobile.text.toString()
        data["email"] = et_email.text.toString()
        data["authorize"] = authorizationStr

        HttpHelper.shopApply(data, object : Callback.CommonCallback<String>{
            override fun onSuccess(result: String?) {
                ToastUtils.showToast(context, "提交成功")
                // The screen closes only on success; errors and cancels leave the form as it was,
                // with no message.
                finish()
            }

            override fun onFinished() {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

            }

        })
    }

    fun checkoutApplyDetail(){
        HttpHelper.SeeShopApply(object : Callback.CommonCallback<ApplyDetailEntity>{
            override fun onSuccess(result: ApplyDetailEntity) {
                status = result.response.status
                // Only status "0" fills the form. "10" or any other value leaves it blank and
                // editable.
                if (!status.equals("10")){
                    if (status.equals("0")){
                        tv_submit.text = "申请中"
                        // Turns off tap handling on the submit view, so taps on it no longer reach
                        // onClick while the application is pending.
                        tv_submit.isClickable = false

                        // newEditable wraps each returned string so it can be assigned as the
                        // EditText's text.
                        et_other_shop.text = Editable.Factory.getInstance().newEditable(result.response.shopName)
                        et_other_shop_link.text = Editable.Factory.getInstance().newEditable(result.response.shopUrl)
                        et_shop_name.text = Editable.Factory.getInstance().newEditable(result.response.company)
                        et_credit_code.text = Editable.Factory.getInstance().newEditable(result.response.creditCode)

                        // Both pictures load from the returned strings, but businessLicenceStr and
                        // authorizationStr stay empty here.
                        ImageUtil.load(result.response.license).placeholder(R.mipmap.add_pic).on(iv_business_license)
                        ImageUtil.load(result.response.authorize).placeholder(R.mipmap.add_pic).on(iv_authorization)

                        et_goods_details.text = Editable.Factory.getInstance().newEditable(result.response.goodsArr)
                        et_sales_scale.text = Editable.Factory.getInstance().newEditable(result.response.salesScale)
                        et_orders_num.text = Editable.Factory.getInstance().newEditable(result.response.deliveryCapacity)

                        et_name.text = Editable.Factory.getInstance().newEditable(result.response.name)
                        et_mobile.text = Editable.Factory.getInstance().newEditable(result.response.phone)
                        et_email.text = Editable.Factory.getInstance().newEditable(result.response.email)

                        // contains matches a label anywhere in the platformArr string, whether it
                        // sits first, last or alone in the list. Boxes are only ever set to true
                        // here, never cleared.
                        if (result.response.platformArr.contains("贝店")){
                            cb_1.isChecked = true
                        }
                        if (result.response.platformArr.contains("云集")){
                            cb_2.isChecked = true
                        }
                        if (result.response.platformArr.contains("环球捕手")){
                            cb_3.isChecked = true
                        }
                        if (result.response.platformArr.contains("天猫")){
                            cb_4.isChecked = true
                        }
                        if (result.response.platformArr.contains("京东")){
                            cb_5.isChecked = true
                        }
                        if (result.response.platformArr.contains("其他")){
                            cb_6.isChecked = true
                        }
                    }
                }
            }

            override fun onFinished() {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            // An error leaves status at "0" and the form blank and editable, as it was at start.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }
        })
    }
}
