/*
 * Receives WeChat payment results and relays them inside the app. onCreate creates the API object
 * and onNewIntent reuses it, and both pass the Intent to handleIntent, which calls back onResp.
 * onResp broadcasts a message for the result and closes the screen.
 */
package com.norlabex.huopin.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    protected IWXAPI api;

    /**
     * Builds an explicit Intent for this activity. The caller still has to start it.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, WXPayEntryActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent makes later getIntent calls return this payment result
        // rather than the Intent the activity was first started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        //微信终端返回给第三方的关于支付结果的结构体
        int errCode = resp.errCode;

        Log.d("mba", "onResp: " + errCode);

        Intent intent = new Intent();
        intent.setAction("HUOIN_PAY_ACTION");
        intent.setPackage(getPackageName());
        // The three checks are independent. An errCode other than these three still sends the
        // broadcast, but with no "message" extra.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            intent.putExtra("message", "支付成功");
        }
        if (errCode == BaseResp.ErrCode.ERR_COMM) {
            intent.putExtra("message", "支付失败");
        }
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            intent.putExtra("message", "取消支付");
        }
        sendBroadcast(intent);
        finish();
    }
}
