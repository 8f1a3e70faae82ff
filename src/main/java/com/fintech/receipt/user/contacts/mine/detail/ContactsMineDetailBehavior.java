/*
 * Moves and fades a view as an AppBarLayout scrolls in a CoordinatorLayout. layoutDependsOn caches
 * the app bar's title view and the child's nickname view. onDependentViewChanged then uses those
 * cached views on every app bar move: it copies the nickname into the title, shifts the child up
 * by the bar's offset and fades it, showing the title once the offset passes collapseDistance.
 */
package com.fintech.receipt.user.contacts.mine.detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;

import unnamed.UiUtils;

/**
 * 用户联系人详情背景动作
 */
public final class ContactsMineDetailBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * 创建动作器
     */
    public ContactsMineDetailBehavior() {
        // Passes a null context and null attributes on, so the no-argument form still reads
        // collapseDistance.
        this(null, null);
    }

    /**
     * 创建动作器
     * @param context               上下文
     * @param attrs                 属性信息
     */
    public ContactsMineDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read once here in pixels; it is the scroll offset at which the child becomes fully
        // transparent.
        collapseDistance = UiUtils.getDimenPx(R.dimen.margin_dpi_180);
    }

    /* 头部栏原标题 */
    private TextView titleView;
    /* 背景昵称 */
    private TextView nickNameView;
    /* 折叠距离 */
    private int collapseDistance;

    /**
     * 依赖头部栏
     * @param parent            父视图组
     * @param child             子视图组
     * @param dependency        依赖视图组
     * @return                  是否依赖头部栏
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean isHeaderDependency;
        // Only an AppBarLayout counts as a dependency, and both views are looked up again each
        // time one is seen, so the change callback has them ready.
        if (isHeaderDependency = dependency instanceof AppBarLayout) {
            titleView = dependency.findViewById(R.id.tv_title_bar_title);
            nickNameView = child.findViewById(R.id.tv_nick_name);
        }
        return isHeaderDependency;
    }

    /**
     * 背景跟随滚动
     * @param parent            父视图组
     * @param child             子视图组
     * @param dependency        依赖视图组
     * @return                  是否改变背景
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float distance = Math.abs(dependency.getY());
        if (titleView == null || nickNameView == null) {
            return false;
        }

        titleView.setText(nickNameView.getText());
        child.setY(-distance);

        // Squaring the ratio makes the fade slow at first. With collapseDistance 360 and distance
        // 180, the ratio is 0.5, alpha is 0.25 and the child's opacity is 0.75. At a distance of
        // 400, alpha is about 1.23, so the child is hidden and the title is shown.
        float alpha = distance / collapseDistance;
        alpha *= alpha;
        if (alpha > 1) {
            child.setVisibility(View.GONE);
            alpha = 1;
            titleView.setAlpha(1);
        } else {
            child.setVisibility(View.VISIBLE);
            titleView.setAlpha(0);
        }
        child.setAlpha(1 - alpha);

        return true;
    }
}
