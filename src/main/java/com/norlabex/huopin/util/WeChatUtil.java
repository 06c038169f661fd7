package com.norlabex.huopin.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlabex.huopin.bean.CommitOrderEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat requests: sign-in (the code comes back to wxapi.WXEntryActivity), pay (the result to
 * wxapi.WXPayEntryActivity) and sharing. register must run first (BaseApplication).
 */
public class WeChatUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI api;

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Asks WeChat to sign the user in, to bind the account for withdrawals.
     */
    public static void SendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind";
        api.sendReq(req);
    }

    /**
     * Starts WeChat Pay with the pay request the server prepared for the order.
     */
    public static void doPay(CommitOrderEntity entity) {
        CommitOrderEntity.ResponseBean order = entity.getResponse();
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        api.sendReq(req);
    }

    /**
     * Shares a picture; scene 0 is a chat, 1 is Moments.
     */
    public static void shareBitmap(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap, 150, WXMediaMessage.THUMB_LENGTH_LIMIT);
        send(msg, scene);
    }

    /**
     * Shares a mini program card (opening page path of mini program programId) to a chat.
     */
    public static void shareMiniProgram(String programId, String path, String title, String desc, Bitmap thumb) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = "https://www.mall.example/";
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        program.userName = programId;
        program.path = path;
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = thumb(thumb, 500, WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT);
        send(msg, SendMessageToWX.Req.WXSceneSession);
    }

    private static void send(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * JPEG of the bitmap scaled to width, lowering the quality until it fits limit bytes.
     */
    private static byte[] thumb(Bitmap bitmap, int width, int limit) {
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= limit || quality <= 10) return out.toByteArray();
        }
    }
}
