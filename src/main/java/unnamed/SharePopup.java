package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

/**
 * Popup with three share targets and a cancel button. show stores the content and replaces any
 * open popup. onClick picks WeChat timeline, WeChat session or QQ and checks that the app is
 * installed. It sends a webpage when targetUrl is not blank, and an image otherwise.
 */
public class SharePopup implements View.OnClickListener {

    private BaseActivity activity;
    private PopupHelper popup;
    private ShareListener listener;
    private Bitmap thumbnail;
    private String title;
    private String description;
    private String targetUrl;
    private String imageUrl;

    public interface ShareListener {
        void onShared();
    }

    public SharePopup(BaseActivity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(View anchor, String targetUrl, String title, String description, Bitmap thumbnail, String imageUrl) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.imageUrl = imageUrl;
        // A second show dismisses the previous popup before creating a new one, so only one is
        // open at a time.
        if (popup != null) {
            popup.dismiss();
        }
        popup = new PopupHelper(activity, R.layout.popup_window_share);
        popup.findView(R.id.container_pyq).setOnClickListener(this);
        popup.findView(R.id.container_wx).setOnClickListener(this);
        popup.findView(R.id.container_qq).setOnClickListener(this);
        popup.findView(R.id.tv_cancel).setOnClickListener(this);
        popup.show(anchor);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.container_pyq) {
            if (ShareHelper.getInstance().isWxInstalled()) {
                if (!StringUtils3.isBlank(targetUrl)) {
                    ShareHelper.getInstance().shareWebpageToTimeline(title, description, thumbnail, targetUrl);
                } else {
                    ShareHelper.getInstance().shareImageToTimeline(thumbnail);
                }
                // onShared runs right after the share call returns; it does not wait for any
                // result from the other app.
                if (listener != null) listener.onShared();
            } else {
                // If the app is missing, a toast is shown and the popup still closes below.
                UiUtils.showToastRes(activity, R.string.wx_not_install);
            }
        } else if (view.getId() == R.id.container_wx) {
            if (ShareHelper.getInstance().isWxInstalled()) {
                if (!StringUtils3.isBlank(targetUrl)) {
                    ShareHelper.getInstance().shareWebpageToSession(title, description, thumbnail, targetUrl);
                } else {
                    ShareHelper.getInstance().shareImageToSession(thumbnail);
                }
                if (listener != null) listener.onShared();
            } else {
                UiUtils.showToastRes(activity, R.string.wx_not_install);
            }
        } else if (view.getId() == R.id.container_qq) {
            if (ShareHelper.getInstance().isQqInstalled()) {
                if (!StringUtils3.isBlank(targetUrl)) {
                    // QQ webpage shares use imageUrl, while the WeChat paths use the thumbnail
                    // bitmap.
                    ShareHelper.getInstance().shareWebpageToQQ(activity, title, description, imageUrl, targetUrl);
                } else {
                    ShareHelper.getInstance().shareImageToQQ(activity, thumbnail);
                }
                if (listener != null) listener.onShared();
            } else {
                UiUtils.showToastRes(activity, R.string.qq_not_install);
            }
        }

        // Every click, including cancel and the not-installed cases, ends by closing the popup.
        // onClick relies on show having created the popup.
        popup.dismiss();
    }
}
