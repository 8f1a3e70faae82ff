/*
 * A clickable text span that passes linkText and url to WebTool.openWeb when tapped. It is drawn
 * in UiHelper.linkColor unless setLinkColor sets another color.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fintech.receipt.tool.WebTool;

/**
 * 通过主动点击WebLinkSpan的方法对链接网址进行访问
 * context 上下文, linkText 链接文字, url 访问链接
 */
public final class WebLinkSpan extends ClickableSpan {
    /**
     * Held as long as the span lives, so an Activity context stays referenced for as long as the
     * text that carries the span.
     */
    private Context context;
    private String linkText;
    private String url;
    private int linkColor;

    public WebLinkSpan(Context context, String linkText, String url) {
        super();
        this.context = context;
        this.linkText = linkText;
        this.url = url;
        this.linkColor = UiHelper.linkColor;
    }

    public final void setLinkColor(int color) {
        this.linkColor = color;
    }

    @Override
    public void onClick(View widget) {
        WebTool.openWeb(this.context, this.linkText, this.url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the color. Skipping super.updateDrawState leaves out ClickableSpan's default
        // underline.
        if (ds != null) {
            ds.setColor(this.linkColor);
        }
    }
}
