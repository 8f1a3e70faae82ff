/*
 * A lazily created, process-wide helper that wraps the WeChat and QQ SDK clients for sharing.
 * getInstance builds the single instance on first use from the application context; this registers
 * the app with WeChat and creates the QQ client. WeChat shares build a SendMessageToWX request
 * holding an image or webpage message, set the scene to timeline or session, and send it. QQ
 * shares fill a Bundle and pass it along with a result listener that ignores results or only logs
 * errors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 第三方辅助类
 */
public class ShareHelper {
    private IWXAPI wxApi;
    private Tencent tencent;
    private Context context;

    private ShareHelper(Context context) {
        this.context = context;

        // Only Error subclasses are caught and logged; exceptions propagate. Any field not
        // assigned before the throw stays null.
        try {
            // 微信分享
            wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");

            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
        } catch (Error e) {
            Logger.logError("ThirdHelper", "", e);
        }
    }

    /**
     * Height that keeps the bitmap's aspect ratio at the given width. A 300-wide, 600-high image
     * at width 150 gives 150 * 600 / 300 = 300. A null bitmap yields a square.
     */
    private static int scaledHeight(Bitmap img, int dstWidth) {
        if (img == null) {
            return dstWidth;
        }
        int height = img.getHeight();
        int weight = img.getWidth();
        return dstWidth * height / weight;
    }

    public static ShareHelper getInstance() {
        return InstanceHolder.instance;
    }


    // 创建分享的图片
    private static SendMessageToWX.Req buildImageMessage(Bitmap image) {
        WXImageObject imageObject = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        return req;
    }

    private static SendMessageToWX.Req buildWebpageMessage(String title, String description, Bitmap thumbnail, String targetUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Without a thumbnail the message carries no thumbData.
        if (thumbnail != null) {
            byte[] bytes = compressThumb(thumbnail);
            msg.thumbData = bytes;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;

        return req;
    }

    /**
     * Scales the bitmap to 150 pixels wide and JPEG-encodes it at quality 100. While the bytes
     * exceed 32 KB, it re-encodes at 100, 90, 80 and so on down to 20. The result can still exceed
     * 32 KB if quality 20 is not small enough.
     */
    private static byte[] compressThumb(Bitmap thumbnail) {
        Bitmap sendThumb = Bitmap.createScaledBitmap(thumbnail, 150, scaledHeight(thumbnail, 150), false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        sendThumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > 32 * 1024 && options > 10) {
            baos.reset();
            sendThumb.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%
            options -= 10;
        }
        // createScaledBitmap may return the input itself when the size already matches, so only a
        // new copy is recycled and the caller's bitmap stays usable.
        if (sendThumb != thumbnail) {
            sendThumb.recycle();
        }

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ignored) {
        }
        Logger.logInfo("ThirdHelper", "thumb length = " + result.length);
        return result;
    }

    /**
     * 启动微信入口页面
     */
    public void startWxEntry(Activity activity, int requestCode) {
        // Opens the WeChat entry activity with a boolean extra set to true; the result comes back
        // to the calling activity under requestCode.
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra("com.fintech.receipt.extra.TOKEN", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public void shareImageToQQ(Activity activity, Bitmap thumbnail) {
        Bundle params = new Bundle();
        // The image is first written to a JPG file named with the current time in seconds, and the
        // QQ SDK is given that local path.
        String path = ImageFileUtils.saveBitmapAsJpg(thumbnail, "share_" + System.currentTimeMillis() / 1000);
        params.putString("imageLocalUrl", path);//分享图片的本地URL
        params.putString("appName", UiUtils.getString(R.string.app_name));
        params.putInt("req_type", 5);// 设置分享内容的类型
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Unlike the WeChat webpage share, QQ takes a remote image URL rather than a bitmap; failures
     * are only logged at debug level.
     */
    public void shareWebpageToQQ(Activity activity, String title, String description, String imageUrl, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", UiUtils.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                Logger.logDebug("ThirdHelper", "errorCode = "+uiError.errorCode);
                Logger.logDebug("ThirdHelper", "errorMessage = "+uiError.errorMessage);
                Logger.logDebug("ThirdHelper", "errorDetail = "+uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 朋友圈
    public void shareImageToTimeline(Bitmap image) {
        SendMessageToWX.Req req = buildImageMessage(image);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    public void shareWebpageToTimeline(String title, String description, Bitmap thumbnail, String targetUrl) {
        SendMessageToWX.Req req = buildWebpageMessage(title, description, thumbnail, targetUrl);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    // 好友
    public void shareImageToSession(Bitmap image) {
        SendMessageToWX.Req req = buildImageMessage(image);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareWebpageToSession(String title, String description, Bitmap thumbnail, String targetUrl) {
        SendMessageToWX.Req req = buildWebpageMessage(title, description, thumbnail, targetUrl);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 微信是否安装
     */
    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * QQ是否安装
     */
    public boolean isQqInstalled() {
        // Uses the context given at construction, which is the application context.
        return tencent.isQQInstalled(context);
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, on the first
     * getInstance call, and class initialization makes that creation happen once.
     */
    static final class InstanceHolder {
        private static final ShareHelper instance = new ShareHelper(App.getInstance().getApplicationContext());
    }
}
