/*
 * Builds a row with a title, an optional title icon, a sub-detail text, a detail text and a
 * trailing detail icon from styled attributes. Each text goes through bindText, which hides its
 * view when the text is blank, and through applyTextStyle, which overrides size and color only
 * when the attribute is non-zero. The public setters reuse bindText, so texts changed after
 * inflation follow the same hide-on-blank rule. When clickable, a click on the bar reports the bar
 * itself to whatever listener is set at that moment.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fintech.receipt.R;

import unnamed.StringUtils3;

/* 条目栏View：标题、副详情、详情和详情图标
 */
public final class CItemBar extends RelativeLayout {

    private TextView titleView;
    private TextView subDetailView;
    private TextView detailView;

    public CItemBar(Context context) {
        this(context, null);
    }

    public CItemBar(Context context, AttributeSet attrs)  {
        this(context, attrs, 0);
    }

    /* 读取自定义属性并初始化子控件
    **/
    public CItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CItemBar);
        String titleText = ta.getString(13);
        int titleSize = ta.getDimensionPixelSize(16, 0);
        int titleColor = ta.getColor(15, 0);
        Drawable titleIcon = ta.getDrawable(14);
        String detailText = ta.getString(10);
        int detailSize = ta.getDimensionPixelSize(12, 0);
        int detailColor = ta.getColor(11, 0);
        String details = ta.getString(1);
        int detailsSize = ta.getDimensionPixelSize(5, 0);
        int detailsColor = ta.getColor(4, 0);
        boolean showDetailIcon = ta.getBoolean(9, true);
        boolean clickable = ta.getBoolean(0, true);
        ta.recycle();
        // With this view as root, inflate attaches the layout and returns this view, which is why
        // the cast to CItemBar holds.
        CItemBar viewItemBar = (CItemBar)inflate(context, R.layout.view_item_bar, this);
        titleView = viewItemBar.findViewById(R.id.tv_item_bar_title);
        setTitle(titleText);
        applyTextStyle(titleView, titleSize, titleColor);
        // The title icon is shown only when a drawable is supplied; otherwise it keeps the
        // visibility from the layout.
        if (titleIcon != null) {
            ImageView ivTitle = viewItemBar.findViewById(R.id.iv_item_bar_title);
            ivTitle.setImageDrawable(titleIcon);
            ivTitle.setVisibility(VISIBLE);
        }

        subDetailView = viewItemBar.findViewById(R.id.tv_item_bar_sub_detail);
        setSubDetail(detailText);
        applyTextStyle(subDetailView, detailSize, detailColor);

        detailView = viewItemBar.findViewById(R.id.tv_item_bar_detail);
        setDetail(details);
        applyTextStyle(detailView, detailsSize, detailsColor);

        ImageView ivShowDetail = viewItemBar.findViewById(R.id.iv_item_bar_detail);
        if (showDetailIcon) {
            ivShowDetail.setVisibility(VISIBLE);
        } else {
            ivShowDetail.setVisibility(GONE);
        }
        // The listener field is read at click time, so setOnItemBarClickListener may be called
        // after construction; when clickable is false, no click handler is installed at all.
        if (clickable) {
            viewItemBar.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        listener.onItemBarClick(CItemBar.this);
                    }
                }
            });
        }
    }

    private void applyTextStyle(TextView view, int size, int color) {
        // Zero, which the constructor passes for an absent attribute, keeps the layout's own size
        // or color.
        if (size != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)size);
        }
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    private void bindText(TextView view, CharSequence text) {
        int visibility;
        // Blank text hides the view without writing to it, so a hidden view keeps its previous
        // text; for example, setDetail("") after "abc" leaves "abc" inside a GONE view.
        if (StringUtils3.isBlank(text)) {
            visibility = GONE;
        } else {
            view.setText(text);
            visibility = VISIBLE;
        }
        view.setVisibility(visibility);
    }

    public final void setTitle(CharSequence text) {
        bindText(titleView, text);
    }

    public final void setSubDetail(CharSequence text) {
        bindText(subDetailView, text);
    }

    public final void setDetail(CharSequence text) {
        bindText(detailView, text);
    }

    // 条目点击监听
    public interface OnItemBarClickListener {
        void onItemBarClick(CItemBar itemBar);
    }

    private OnItemBarClickListener listener;

    public final void setOnItemBarClickListener(OnItemBarClickListener listener) {
        this.listener = listener;
    }
}
