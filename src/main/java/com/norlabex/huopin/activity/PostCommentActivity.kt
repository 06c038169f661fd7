/*
 * Lets the user rate an order with one to five stars, write a text comment and attach up to three
 * photos, then submit it. The order number and picture URL arrive as intent extras. The adapter's
 * list holds local image paths plus a blank entry that acts as the add tile. Picked images are
 * uploaded right away. Each upload's response is stored in picUrls under the local path, and
 * orderComment later reads it back to build the picture list it submits.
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
import com.norlabex.huopin.bean.UploadPicEntity
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImagePickHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.UriUtil
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.zhihu.matisse.Matisse

import java.io.File
import java.util.HashMap

import org.xutils.common.Callback

class PostCommentActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newInstance(context: Context,picUrl:String,orderNo:String): Intent {
            val intent = Intent(context, PostCommentActivity::class.java)
            intent.putExtra("picUrl", picUrl)
            intent.putExtra("orderNo", orderNo)
            return intent
        }
    }

    private var picUrl: String = ""
    private var orderNo: String = ""
    /**
     * Stays empty until a whole-star rating is chosen, and orderComment refuses to submit while it
     * is empty.
     */
    private var mScore: String = ""

    private lateinit var adapter:AddImageAdapter
    private val ivList = mutableListOf<String>()
    /**
     * Maps each local file path to the value the server returned for its upload, and is filled
     * asynchronously as uploads finish.
     */
    private val picUrls = HashMap<String, String>()

    override fun layoutId(): Int {
        return R.layout.activity_post_comment
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "发表评价"
        tvTitleRight.text = "发表"
        tvTitleRight.visibility = View.VISIBLE
        tvTitleRight.setOnClickListener {
            orderComment()
        }

        picUrl = intent.getStringExtra("picUrl")!!
        orderNo = intent.getStringExtra("orderNo")!!
        ImageUtil.load(picUrl).on(findViewById(R.id.image))
        findViewById<RecyclerView>(R.id.recycler_upload).layoutManager = GridLayoutManager(context, 3)
        adapter = AddImageAdapter()
        adapter.setCanEdit(true)
        adapter.setUploadIcon(R.mipmap.icon_upload_voucher)
        findViewById<RecyclerView>(R.id.recycler_upload).adapter = adapter
        // The blank entry is the add tile; ivList is empty here, so addAll inserts nothing and the
        // grid starts with just that tile.
        adapter.addData("")
        adapter.dataList.addAll(0, ivList)
        if (adapter.dataList.size > 3) {
            adapter.dataList.removeAt(3)
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Position 0 opens the picker allowing three images regardless of how many are
                // already attached.
                if (position == 0) {
                    ImagePickHelper.with(this@PostCommentActivity).pickMulPicture(3)
                } else {
                    // Other positions open the picker only from the blank tile, asking for three
                    // minus the real photos: with [a, ""] the size is 2 and contains "", so 3 - 2
                    // + 1 = 2.
                    if (TextUtils.isEmpty(adapter.dataList[position])) {
                        if (adapter.dataList.contains("")) {
                            ImagePickHelper.with(this@PostCommentActivity).pickMulPicture(3 - adapter.dataList.size + 1)
                        } else {
                            ImagePickHelper.with(this@PostCommentActivity).pickMulPicture(3 - adapter.dataList.size)
                        }
                    }
                }
            }
        })

        findViewById<SimpleRatingBar>(R.id.sidrbar).setOnRatingBarChangeListener(object : SimpleRatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(
                bar: SimpleRatingBar?,
                rating: Float,
                isChanged: Boolean
            ) {
                // Only exact whole values are matched, so a fractional rating leaves both the
                // label and mScore as they were.
                if (rating == 1f){
                    findViewById<TextView>(R.id.tv_star).text = "极差"
                    mScore = "1"
                } else if (rating  == 2f){
                    findViewById<TextView>(R.id.tv_star).text = "差"
                    mScore = "2"
                } else if (rating  == 3f){
                    findViewById<TextView>(R.id.tv_star).text = "一般"
                    mScore = "3"
                } else if (rating  == 4f){
                    findViewById<TextView>(R.id.tv_star).text = "好"
                    mScore = "4"
                } else if (rating  == 5f){
                    findViewById<TextView>(R.id.tv_star).text = "极好"
                    mScore = "5"
                }

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns no data, so nothing is added or uploaded.
        if (data == null)
            return
        //照片上传
        if (requestCode == ImagePickHelper.REQUEST_CODE) {
            val pickPhotoList = Matisse.obtainResult(data)
            if (pickPhotoList == null || pickPhotoList.size == 0) return
            val pickImage = getImageList(pickPhotoList)
            val imageFiles = getImageFileList(pickPhotoList)
            // Inserts the new paths just before the last entry, which is the blank tile. For
            // example, [a, b, ""] plus c becomes [a, b, c, ""], and removeAt(3) then drops the
            // tile, so no add tile remains.
            adapter.dataList.addAll(adapter.dataList.size - 1, pickImage)
            if (adapter.dataList.size > 3) {
                adapter.dataList.removeAt(3)
            }
            adapter.notifyDataSetChanged()
            // Starts the uploads without waiting; the grid already shows the local paths before
            // any upload completes.
            uploadPic(imageFiles)
        }
    }

    private fun getImageList(pickPhotoList: List<Uri>): List<String> {
        val list = mutableListOf<String>()
        for (pick in pickPhotoList) {
            list.add(UriUtil.getPathFromUri(pick))
        }
        return list
    }

    /**
     * Builds each File from the same path string that getImageList stores in the adapter, so the
     * path used as a key in uploadPic lines up with the adapter entry.
     */
    private fun getImageFileList(pickPhotoList: List<Uri>): MutableList<File> {
        val list = mutableListOf<File>()
        for (i in pickPhotoList.indices) {
            val uploadFile = File(UriUtil.getPathFromUri(pickPhotoList[i]))
            list.add(uploadFile)
        }
        return list
    }


    private fun orderComment(){
        if (TextUtils.isEmpty(mScore)) {
            ToastUtils.showToast(context, "请选择评价")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_comment).text.toString())) {
            ToastUtils.showToast(context, "请填写评价内容")
            return
        }
        val params = HashMap<String, String>()
        params["orderNo"] = orderNo
        params["details"] = findViewById<EditText>(R.id.et_comment).text.toString()
        params["score"] = mScore
        // Looks up each adapter entry in picUrls and comma-joins the hits; the blank tile and any
        // photo whose upload has not finished have no entry and are left out.
        params["picArr"] = adapter.dataList.mapNotNull { picUrls[it] }.joinToString(",")
        HttpHelper.orderComent(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                ToastUtils.showToast(context, "评价成功")
                // Result code 101 lets the calling screen know a comment was posted before this
                // screen closes.
                setResult(101)
                finish()

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }

        })
    }

    /**
     * Sends one upload request per file; results reach picUrls through callbacks, so the returned
     * list is still empty at the moment it is returned.
     */
    fun uploadPic(listFile: List<File>): List<String>{
        val list: MutableList<String> = mutableListOf()
       for (i in listFile.indices) {
        HttpHelper.UploadPic(listFile[i], object : Callback.CommonCallback<UploadPicEntity> {
            override fun onSuccess(result: UploadPicEntity) {
                list.add(result.response)
                // Keys the server response by the local path so orderComment can match it against
                // the paths held by the adapter.
                picUrls[listFile[i].path] = result.response
            }

           override fun onCancelled(cex: Callback.CancelledException) {
            }

           override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

           override fun onFinished() {
            }
        })
       }
        return list
    }
}
