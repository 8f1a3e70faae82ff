/*
 * Inflates a title bar holding a title, a left button area and a right area made of an icon
 * container and a text, and forwards clicks on them to an optional TitleBarListener. Visibility is
 * derived from three fields, the title and the showLeft and showRight flags, by updateVisibility,
 * which each setter calls after changing its field; until a setter runs, the inflated layout's own
 * visibilities apply.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fintech.receipt.R;

import unnamed.StringUtils3;
import unnamed.TitleBarListener;

/**
 *
 * 头部控件
 *
 */

public final class CTitleBar extends RelativeLayout {

    /**
     * Null means clicks are ignored.
     */
    private TitleBarListener listener;

    private TextView titleView;
    private View leftContainer;
    private View rightContainer;
    private ImageView rightIcon;
    private TextView rightText;

    /**
     * These three fields are the only input to updateVisibility; both flags start false.
     */
    private CharSequence title;
    private boolean showLeft;
    private boolean showRight;

    public CTitleBar(Context context) {
        this(context, null);
    }

    public CTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating first is required because the lookups below search the inflated children.
        inflate(context, R.layout.widget_view_title_bar, this);

        // attributes
        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.CTitleBar);
        ta.recycle();

        this.titleView = findViewById(R.id.title_bar_tv_title);
        this.leftContainer = findViewById(R.id.title_bar_container_left);
        this.rightContainer = findViewById(R.id.title_bar_container_right);
        this.rightIcon = findViewById(R.id.title_bar_iv_right);
        this.rightText = findViewById(R.id.title_bar_tv_right);

        // The left container maps to onLeftClick; the right container and the right text both map
        // to onRightClick with the clicked view, letting the listener tell which one was tapped.
        this.leftContainer.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                });

        this.rightContainer.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onRightClick(view);
                        }
                    }
                });

        this.rightText.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onRightClick(view);
                        }
                    }
                });
    }

    /**
     * Also forces the bar itself visible. The title shows only when StringUtils3.isBlank rejects
     * it, and the right text follows showRight just like the right container, so setting only a
     * drawable also reveals the text view.
     */
    private void updateVisibility() {
        setVisibility(View.VISIBLE);
        this.titleView.setVisibility(StringUtils3.isBlank(title) ? View.GONE : View.VISIBLE);
        this.leftContainer.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        this.rightContainer.setVisibility(showRight ? View.VISIBLE : View.GONE);
        this.rightText.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏右侧界面
     */

    public void hideRight() {
        // Hides both the right container and the right text together.
        this.showRight = false;
        updateVisibility();
    }

    /**
     * 更新 title
     *
     * @param titleText 需要设置的 title
     * @param showLeft  是否展示左侧
     */

    public void setTitle(CharSequence titleText, boolean showLeft) {
        // The text is set before updateVisibility so the blank check sees the new title.
        this.title = titleText;
        this.titleView.setText(title);
        this.showLeft = showLeft;
        updateVisibility();
    }

    /**
     * 设置监听
     *
     * @param tabBarListener 监听
     */

    public void setOnTitleBarListener(TitleBarListener tabBarListener) {
        this.listener = tabBarListener;
    }

    /**
     * 设置 right title 的 drawable
     *
     * @param drawableRes 需要设置的 drawable
     */

    public void setRightDrawable(int drawableRes) {
        // Any right-side setter turns showRight on; only hideRight turns it off again.
        this.rightIcon.setImageResource(drawableRes);
        this.showRight = true;
        updateVisibility();
    }

    /**
     * 设置 right title
     *
     * @param title 需要设置的 title
     */

    public void setRightTitle(int title) {
        // This overload takes a string resource id rather than literal text.
        this.rightText.setText(title);
        this.rightText.setVisibility(View.VISIBLE);
        this.showRight = true;
        updateVisibility();
    }

    /**
     * 设置 right title
     *
     * @param rightTitle 需要设置的 title
     */

    public void setRightTitle(CharSequence rightTitle) {
        this.rightText.setText(rightTitle);
        this.rightText.setVisibility(View.VISIBLE);
        this.showRight = true;
        updateVisibility();
    }
}
