/*
 * Shows one order's goods and runs a refund request in one of three modes, chosen by the type
 * extra. In mode "1" the user picks a reason, attaches up to three pictures and submits; mode "2"
 * loads the existing refund and can only close; mode "3" loads it and can cancel it. initView
 * reads the extras built by newInstance, then sets up the mode and the picture grid. Picked images
 * come back through onActivityResult, are shown at once and are uploaded one by one, with each
 * server reply stored in picUrls under its local path. commit sends only pictures whose upload has
 * finished, and getRefundDetail fills the reason and the refundId that undoRefund needs.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.AddImageAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.RefundDetailsEntity
import com.norlabex.huopin.bean.UploadPicEntity
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImagePickHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.UriUtil
import com.norlabex.huopin.weight.ChooseMonthPackDialog
import com.zhihu.matisse.Matisse
import org.xutils.common.Callback
import java.io.File

class PostRefundActivity : BaseActivity(), View.OnClickListener {
    private lateinit var adapter: AddImageAdapter
    private var picUrl = ""
    private var orderNo = ""
    private var refoundPrice = ""
    private var goodsTitle = ""
    private var type = ""
    /**
     * Set only by a successful getRefundDetail reply, and undoRefund sends whatever it holds at
     * tap time, so a cancel tapped before the detail arrives sends it empty.
     */
    private var refundId = ""
    private val ivList: ArrayList<String> = ArrayList()
    /**
     * Maps a picked image's local path to the value its upload returned; a path appears here only
     * once its upload has succeeded.
     */
    private val picUrls = HashMap<String, String>()

    override fun layoutId(): Int {
        return R.layout.activity_post_refund
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tv_select)) {
            val dialog = ChooseMonthPackDialog()
            dialog.show(supportFragmentManager, "choosePack")
            dialog.setCallback(object : ChooseMonthPackDialog.Callback {
                // This type parameter shadows the activity's type field, so only the label changes
                // and the mode stays as it was.
                override fun onShare(id: String, type: String) {
                    findViewById<TextView>(R.id.tv_select).text = type
                }
            })
        } else if (v == findViewById<TextView>(R.id.tv_commit)) {
            // The same button submits, closes or cancels depending on the mode read in initView;
            // any other type value makes the tap do nothing.
            when (type) {
                "1" -> {
                    commit()
                }
                "2" -> {
                    finish()
                }
                "3" -> {
                    undoRefund()
                }
            }

        }
    }

    private fun commit() {
        val etComment = findViewById<EditText>(R.id.et_comment)
        if (TextUtils.isEmpty(etComment.text.toString())) {
            ToastUtils.showToast(context, "请选择退货原因")
            return
        }
        val params = HashMap<String, String>()
        params["orderNo"] = orderNo
        params["reason"] = findViewById<TextView>(R.id.tv_select).text.toString()
        // Walks the grid in display order and keeps only paths that already have an uploaded
        // value, so the empty placeholder and images still uploading are dropped; with [a, b, ""]
        // and only a uploaded, picArr holds just a's value.
        params["picArr"] = adapter.dataList.mapNotNull { picUrls[it] }.joinToString(",")
        HttpHelper.refund(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                ToastUtils.showToast(context, "提交成功")
                // Hands result code 102 back to the launching screen before closing.
                setResult(102)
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

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "申请退款"
        // Each !! throws if its extra is missing; newInstance always supplies all five.
        picUrl = intent.getStringExtra("picUrl")!!
        orderNo = intent.getStringExtra("orderNo")!!
        refoundPrice = intent.getStringExtra("refoundPrice")!!
        goodsTitle = intent.getStringExtra("goodsTitle")!!
        type = intent.getStringExtra("type")!!

        when (type) {
            "1" -> {
                findViewById<TextView>(R.id.tv_commit).text = "提交"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_commit).text = "关闭"
                findViewById<TextView>(R.id.tv_select).isClickable = false
                getRefundDetail()
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_commit).text = "撤销"
                findViewById<TextView>(R.id.tv_select).isClickable = false
                getRefundDetail()
            }

        }
        ImageUtil.load(picUrl).on(findViewById(R.id.image))
        findViewById<TextView>(R.id.tv_name).text = goodsTitle
        findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", refoundPrice)

        findViewById<TextView>(R.id.tv_commit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select).setOnClickListener(this)


        findViewById<RecyclerView>(R.id.recycler_upload).layoutManager = GridLayoutManager(context, 3)
        adapter = AddImageAdapter()
        adapter.setCanEdit(true)
        adapter.setUploadIcon(R.mipmap.icon_upload_voucher)
        findViewById<RecyclerView>(R.id.recycler_upload).adapter = adapter
        // The empty string is the add slot kept at the end of the list; real paths are inserted in
        // front of it.
        adapter.addData("")
        adapter.dataList.addAll(0, ivList)
        // Caps the grid at three cells: with three images plus the slot there are four entries,
        // and index 3 is the slot, so the slot is removed.
        if (adapter.dataList.size > 3) {
            adapter.dataList.removeAt(3)
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Position 0 always opens the picker for up to three images.
                if (position == 0)
                    ImagePickHelper.with(this@PostRefundActivity).pickMulPicture(3)
                else if (TextUtils.isEmpty(adapter.dataList[position])) {
                    if (adapter.dataList.contains("")) {
                        // The limit is the number of free cells: for [a, ""] the size is 2, so 3 -
                        // 2 + 1 = 2 more images may be picked, where the +1 counts back the
                        // placeholder.
                        ImagePickHelper.with(this@PostRefundActivity).pickMulPicture(3 - adapter.dataList.size + 1)
                    } else {
                        ImagePickHelper.with(this@PostRefundActivity).pickMulPicture(3 - adapter.dataList.size)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data Intent ends handling here, so the grid is left unchanged.
        if (data == null) return
        // result of the multi-picture picker
        if (requestCode == ImagePickHelper.REQUEST_CODE) {
            val imagesList = Matisse.obtainResult(data)
            if (imagesList == null || imagesList.size == 0) {
                return
            }
            val imgsList = getImageList(imagesList)
            // Inserts the new paths before the trailing placeholder: [a, ""] plus b and c becomes
            // [a, b, c, ""], which the next step trims to [a, b, c].
            adapter.dataList.addAll(adapter.dataList.size - 1, imgsList)
            if (adapter.dataList.size > 3) {
                adapter.dataList.removeAt(3)
            }
            adapter.notifyDataSetChanged()
            // Each image is uploaded on its own and its reply is recorded under its path; failures
            // are ignored, which leaves that path out of the submitted picArr.
            for (path in imgsList) {
                HttpHelper.UploadPic(File(path), object : Callback.CommonCallback<UploadPicEntity> {
                    override fun onSuccess(result: UploadPicEntity) {
                        picUrls[path] = result.response
                    }

                    override fun onFinished() {
                    }

                    override fun onCancelled(cex: Callback.CancelledException?) {
                    }

                    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    }
                })
            }
        }
    }

    private fun getImageList(pickPhotoList: List<Uri>): List<String> {
        val imgsList = ArrayList<String>()
        for (i in pickPhotoList.indices) {
            val uri = pickPhotoList[i]
            // Turns each content Uri into a file path, so the path can be shown in the grid and
            // wrapped in a File for upload.
            val url = UriUtil.getPathFromUri(uri)
            imgsList.add(url)
        }
        return imgsList
    }

    private fun getRefundDetail() {
        HttpHelper.seeRefund(orderNo, object : Callback.CommonCallback<RefundDetailsEntity> {
            override fun onSuccess(result: RefundDetailsEntity) {
                // Puts the stored reason in the same label that commit reads, and keeps the refund
                // id for undoRefund.
                findViewById<TextView>(R.id.tv_select).text = result.response.reason
                refundId = result.response.id
            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

        })
    }

    fun undoRefund() {
        // Relies on refundId from getRefundDetail, and closes the screen only when the request
        // succeeds.
        HttpHelper.cancelRefund(orderNo, refundId, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                ToastUtils.showToast(context, "撤销成功")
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

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context,
            picUrl: String,
            orderNo: String,
            refoundPrice: String,
            goodsTitle: String,
            type: String // 1申请 2查看 3撤销
        ): Intent {
            // The extra keys must match the ones initView reads.
            val intent = Intent(context, PostRefundActivity::class.java)
            intent.putExtra("picUrl", picUrl)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("refoundPrice", refoundPrice)
            intent.putExtra("goodsTitle", goodsTitle)
            intent.putExtra("type", type)
            return intent
        }
    }
}
