/*
 * Receives WeChat callbacks for this app and turns them into app-level results. onCreate hands the
 * launching Intent to the shared WeChatUtil.api, which calls back onResp. Login results are
 * rebroadcast inside the app with the auth code, and share results close the screen.
 */
package com.norlabex.huopin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.norlabex.huopin.util.WeChatUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int RETURN_MSG_TYPE_LOGIN = 1;  // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2;  // 分享

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on WeChatUtil.api having been created before this activity starts.
        WeChatUtil.api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信对本应用请求的响应将回调到onResp方法中
     *
     * @param resp 微信返回的响应
     */
    @Override
    public void onResp(BaseResp resp) {
        // getType() is compared against the two local constants and the mini-program launch
        // command. Any other type does nothing and leaves the activity open.
        switch (resp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:  // 本应用发起的登录请求,返回给本应用的数据
                Intent sendIntent = new Intent();
                // Only a successful response is cast to SendAuth.Resp to read the code. Every
                // other error code yields an empty "code" extra and logs the same cancel tag, so
                // receivers must treat an empty string as failure.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    sendIntent.putExtra("code", ((SendAuth.Resp) resp).code);
                } else {
                    sendIntent.putExtra("code", "");
                    Log.e("onResp", "ERR_USER_CANCEL");
                }
                // 发送登录结果广播
                sendIntent.setAction("NANNY_WX_LOGIN_ACTION");
                // Limiting the broadcast to this package keeps the auth code from reaching
                // receivers in other apps.
                sendIntent.setPackage(getPackageName());
                this.sendBroadcast(sendIntent);
                finish();// 关闭本界面
                break;
            case RETURN_MSG_TYPE_SHARE:// 分享
                // Success and user cancel both close the screen. Any other error code leaves it
                // open.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        //分享成功
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        finish();
                        break;
                    default:
                        //其他
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg;
                break;
        }
    }
}
