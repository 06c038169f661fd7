/*
 * Shows the user's avatar, nickname and mobile number, which it receives from the launching
 * intent, and lets the user change the avatar or open a nickname editor. Tapping the avatar opens
 * an image picker. The first picked image is uploaded, and the value the upload returns is sent as
 * "headImg" in a profile change request. Tapping the nickname starts EditNickNameActivity under
 * request 109. That result only refills the text field, and nothing in this file sends a name
 * change. In both network calls, only the success callbacks act.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.UploadPicEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ImagePickHelper
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtils
import com.norlabex.huopin.util.UriUtil
import com.zhihu.matisse.Matisse

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_profile.*
import org.xutils.common.Callback

class ProfileActivity : BaseActivity(), View.OnClickListener {

    /**
     * These three fields hold the intent extras. nickName is what gets handed to the nickname
     * editor, and a 109 result does not update it.
     */
    private var avatarUrl = ""
    private var nickName = ""
    private var mobile = ""

    companion object {
        @JvmStatic
        fun newIntent(avatarUrl: String, nickName: String, mobile: String, context: Context) = Intent(context, ProfileActivity::class.java).apply {
            putExtra("avatarUrl", avatarUrl)
            putExtra("nickName", nickName)
            putExtra("mobile", mobile)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "个人资料"
        // The `!!` throws if the activity was started without these extras, so it should be
        // launched through newIntent.
        avatarUrl = intent.getStringExtra("avatarUrl")!!
        nickName = intent.getStringExtra("nickName")!!
        mobile = intent.getStringExtra("mobile")!!
        ImageUtil
                .load(avatarUrl)
                .isCircle()
                .on(iv_avatar)
        // An Editable is built because the EditText `text` property takes an Editable, not a
        // String.
        et_nick_name.text = Editable.Factory.getInstance().newEditable(nickName)
        et_mobile.text = Editable.Factory.getInstance().newEditable(mobile)
        iv_avatar.setOnClickListener(this)
        et_nick_name.setOnClickListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_profile
    }

    override fun onClick(v: View?) {
        when (v) {
            // The picked images come back in onActivityResult under ImagePickHelper.REQUEST_CODE.
            iv_avatar -> ImagePickHelper.with(this@ProfileActivity).pickMulPicture(1)
            // The request code 109 must match the branch in onActivityResult.
            et_nick_name -> startActivityForResult(EditNickNameActivity.newIntent(nickName, context), 109)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1: avatar picked, 109: nickname edited
        when (requestCode) {
            ImagePickHelper.REQUEST_CODE -> {
                // A cancelled pick gives null data or an empty result list, and both stop here
                // before any upload.
                if (data == null) return
                val result = Matisse.obtainResult(data)
                if (null == result || 0 == result.size) return
                // Only the first picked Uri is used. It is turned into a file path so it can be
                // wrapped in a File.
                val path = UriUtil.getPathFromUri(result[0])

                val f = File(path)
                uploadPic(f)
            }
            109 -> {
                if (data == null) return
                // Only the text field changes here. The nickName field keeps the value from the
                // intent.
                et_nick_name.setText(data.getStringExtra("nickName"))
            }
        }
    }

    private fun uploadPic(f: File) {
        HttpHelper.UploadPic(f, object : Callback.CommonCallback<UploadPicEntity> {
            override fun onSuccess(result: UploadPicEntity) {
                // The upload's response value is passed on as a type-1 profile change.
                editUserProfile(1, result.response)
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

            override fun onFinished() {

            }

        })
    }

    /**
     * Type 1 sends and shows an avatar, and any other type sends a name. For example,
     * editUserProfile(1, url) sends {"headImg": url} and redraws the avatar, while
     * editUserProfile(2, "Lee") sends {"name": "Lee"}.
     */
    fun editUserProfile(type: Int, content: String) {
        val map = HashMap<String, String>()
        if (type == 1) {
            map["headImg"] = content
            // The avatar is redrawn before the change request is sent, so it shows even if that
            // request fails.
            ImageUtil.load(content)
                    .isCircle()
                    .on(iv_avatar)
        } else {
            map["name"] = content
        }

        HttpHelper.changeUserInfo(map,
                object : Callback.CommonCallback<String> {
                    override fun onSuccess(result: String?) {
                        // The same toast text appears for both an avatar change and a name change.
                        ToastUtils.showToast(context,"上传成功")
                    }

                    override fun onCancelled(cex: Callback.CancelledException?) {
                    }

                    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    }

                    override fun onFinished() {

                    }

                })
    }
}
