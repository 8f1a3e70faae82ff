/*
 * Carries a web page request to WebActivity. start puts this object in the intent under the PARAM
 * extra and launches the activity, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. The nested builder assembles the URL from an endpoint or an explicit string plus
 * key-value parameters appended through WebTool, then copies its fields into a new router.
 * Parceling writes and reads the four fields in one fixed order, with the booleans stored as ints.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.fintech.receipt.product.web.WebActivity;
import com.fintech.receipt.tool.WebTool;

/**
 * Parcelable description of a web page to open: url, title, close-on-back flag and share flag.
 */
public class UrlRouter implements Parcelable {

    private String url;
    private String title;
    private boolean closeOnBack;
    private boolean shareable;

    public UrlRouter() {
    }

    private UrlRouter(Parcel in) {
        url = in.readString();
        title = in.readString();
        // Reads must follow the order used in writeToParcel exactly: url, title, then the two
        // flags. Any nonzero int reads as true.
        closeOnBack = in.readInt() != 0;
        shareable = in.readInt() != 0;
    }

    public String getUrl() {
        return url;
    }

    public void start(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("com.fintech.receipt.extra.PARAM", this);
        // A push notification tap starts the page from the receiver's context, outside any task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCloseOnBack() {
        return closeOnBack;
    }

    public boolean isShareable() {
        return shareable;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(closeOnBack ? 1 : 0);
        dest.writeInt(shareable ? 1 : 0);
    }

    public static final Parcelable.Creator<UrlRouter> CREATOR = new Parcelable.Creator<UrlRouter>() {
        public UrlRouter createFromParcel(Parcel in) {
            return new UrlRouter(in);
        }

        public UrlRouter[] newArray(int size) {
            return new UrlRouter[size];
        }
    };

    /**
     * The builder has no setter for closeOnBack or shareable, so built routers get false for both.
     * closeOnBack can still be set on the router afterwards.
     */
    public static class WebParamBuilder {
        private String url;
        private String title;
        private boolean closeOnBack;
        private boolean shareable;

        public WebParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The int becomes its decimal string, so 42 is appended as "42".
         */
        public WebParamBuilder appendIntParam(String key, int value) {
            appendParam(key, Integer.toString(value));
            return this;
        }

        /**
         * Appends to whatever url is current, so call setUrl or setUrlByCode first. A later setUrl
         * or setUrlByCode discards parameters already appended.
         */
        public WebParamBuilder appendParam(String key, String value) {
            url = WebTool.appendParam(url, key, value);
            return this;
        }

        public UrlRouter build() {
            // Each build returns a new router, so the builder can build again. The router holds
            // the same String references as the builder.
            UrlRouter param = new UrlRouter();
            param.url = url;
            param.title = title;
            param.closeOnBack = closeOnBack;
            param.shareable = shareable;

            return param;
        }

        public WebParamBuilder setUrlByCode(ApiEndpoint requestType) {
            url = requestType.getUrl();
            return this;
        }

        public WebParamBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
