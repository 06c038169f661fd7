package com.norlabex.huopin.util

import com.google.gson.Gson
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.bean.UserInfoEntity
import com.norlabex.huopin.constant.Contants

/**
 * Keeps the signed-in account: its fields in SelfBean, and the whole account as JSON under
 * Contants.KEY_USER_INFO, all in the "user" preferences file.
 */
object AccountHelper {

    @JvmStatic
    fun saveUserInfo(entity: UserInfoEntity) {
        val account = entity.response
        with(SelfBean.instance) {
            sign = account.sign
            headImg = account.headImg
            phone = account.phone
            mobile = account.phone
            nickname = account.name
            // A team head's own id is the team id; everyone else has none ("0").
            teamId = if (account.teamHead == "1") account.id else "0"
        }
        PreferenceUtils.sp.edit().putString(Contants.KEY_USER_INFO, Gson().toJson(account)).apply()
    }
}
