/*
 * Lets the user change their nickname. newIntent passes the current name in, initView fills the
 * field with it and wires the save button, and a tap on save posts the edited text through
 * HttpHelper.changeUserInfo. On success the screen sends the name the server reports back to the
 * caller and closes.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.UserInfoEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ToastUtils
import org.xutils.common.Callback

class EditNickNameActivity : BaseActivity(), View.OnClickListener {

    private var nickName: String = ""

    companion object {
        @JvmStatic
        fun newIntent(nickName: String, context: Context) : Intent{
            var intent = Intent(context, EditNickNameActivity::class.java)
            intent.putExtra("nickName", nickName)
            return intent
        }
    }

    override fun layoutId(): Int = R.layout.activity_edit_nickname

    override fun initView(savedInstanceState: Bundle?) {

        val tvTitleLeft: TextView = findViewById(R.id.tvTitleLeft)
        tvTitleLeft.text = "昵称修改"
        // This uses the same "nickName" key that newIntent writes and that the result Intent uses
        // on the way back.
        nickName = intent.getStringExtra("nickName")
        val etNickName: EditText = findViewById(R.id.et_nick_name)
        etNickName.setText(nickName)
        val tvSave: TextView = findViewById(R.id.tv_save)
        tvSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (null != v){
            when (v){
                // The clicked view is matched against the save button looked up by ID. The local
                // nickName below holds the edited text, not the field set in initView.
                findViewById<TextView>(R.id.tv_save) -> {
                    val et: EditText = findViewById(R.id.et_nick_name)
                    val nickName: String = et.text.toString()
                    editUserProfile(nickName);
                }
            }
        }
    }

    fun editUserProfile(name: String){
        var params: MutableMap<String, String> = HashMap()
        // The request carries only the "name" entry.
        params["name"] = name
        HttpHelper.changeUserInfo(params, object : Callback.CommonCallback<UserInfoEntity> {
            override fun onSuccess(result: UserInfoEntity?) {
                ToastUtils.showToast(context, "修改成功")
                val intent = Intent()
                intent.putExtra("nickName", result!!.response.name)
                // The caller gets result code 106 together with the server's name, not the typed
                // text. Only onSuccess acts, so after an error or a cancel the screen stays open
                // with no message.
                setResult(106, intent)
                finish()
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
