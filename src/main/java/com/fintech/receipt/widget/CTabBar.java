/*
 * Lays out equal-width tabs in a horizontal row, keeps a single selected index and paints an
 * optional bar under the selected tab. Selection goes through setSelection, from a tab tap or from
 * a caller, which asks the optional OnTabChangeListener first, then updates the tabs' selected
 * states and either scrolls a bound ViewPager or moves the bar directly. Once setupViewPager has
 * run, the pager's scroll callbacks slide the bar and its page-selected callback syncs the
 * selection, jumping back if the listener refuses. Bar geometry in tabWidth, indicatorStart and
 * indicatorOffset is recomputed by updateIndicator on each resize and read by dispatchDraw.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fintech.receipt.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimplePageChangeListener;
import unnamed.ViewItemHolder;

/**
 * 自定义的 tab bar 控件
 *
 */

public final class CTabBar extends LinearLayout {

    /** tab */

    private int tabLayoutId;
    /**
     * Each tab's position in this list is the index it was created with, and selectedTab indexes
     * into it.
     */
    private List<TabItem> tabs = new ArrayList<TabItem>();

    /**
     * Read from the styled attributes; when false, addTab attaches no click listener and
     * addTextTab skips bindView, so tabs neither react to taps nor change text size or weight on
     * selection.
     */
    private boolean clickable = true;

    /**
     * Optional; while null every requested selection is allowed.
     */
    private OnTabChangeListener tabBarListener;

    /** indicator(选择的栏目) */

    private Paint indicatorPaint = new Paint();
    /**
     * Stays 0 unless the show-indicator attribute is true; a zero width makes getIndicatorPosition
     * return 0 and dispatchDraw skip drawing.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorRadius;

    /**
     * Horizontal pixel offset of the bar's left edge, used as the x translation in dispatchDraw.
     */
    private int indicatorOffset;
    /**
     * -1 means no tab is selected yet.
     */
    private int selectedTab = -1;

    /**
     * Integer share of the bar width per tab, matching the equal weights set in addTab.
     */
    private int tabWidth;
    /**
     * -1 marks the centered start as not yet computed; getIndicatorPosition fills it in lazily.
     */
    private int indicatorStart = -1;

    private ViewPager viewPager;

    public CTabBar(Context context) {
        this(context, null);
    }

    public CTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CTabBar);

        // layout
        this.tabLayoutId = ta.getResourceId(4, 0);
        this.clickable = ta.getBoolean(5, true);

        // indicator
        boolean showIndicator = ta.getBoolean(6, false);
        // Without this flag the indicator dimensions stay 0, which disables the bar entirely.
        if (showIndicator) {
            this.indicatorWidth = ta.getDimensionPixelSize(3, 0);
            this.indicatorHeight = ta.getDimensionPixelSize(1, 0);
            this.indicatorRadius = ta.getDimensionPixelSize(2, 0);

            int indicatorColor = ta.getColor(0, 0);
            // A color of 0, the default, leaves the paint's existing color unchanged.
            if (indicatorColor != 0) {
                indicatorPaint.setColor(indicatorColor);
            }
        }

        ta.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 新增栏目
     *
     * @return 新增的栏目
     */

    public TabItem addTab() {
        // The new tab's index is the current count, so the first tab gets 0, the second 1, and so
        // on.
        TabItem tab = new TabItem(this, tabs.size(), this.tabLayoutId);
        if (this.clickable) {
            // A tap routes through setSelection with the position the holder reports, so the
            // listener veto and pager sync apply to taps as well.
            tab.setOnItemClickListener(
                    new ViewItemHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            setSelection(position);
                        }
                    }
            );
        }

        tabs.add(tab);
        View view = tab.getView();
        addView(view);

        // Zero width with weight 1 gives every tab an equal share of the row, which is what
        // tabWidth assumes; a view without layout params keeps its own size and can drift from the
        // bar math.
        ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
        if (layoutParams != null) {
            LayoutParams lp = (LayoutParams) layoutParams;
            lp.width = 0;
            lp.weight = 1;
            view.setLayoutParams(lp);
        }

        return tab;
    }

    /**
     * 新增文字栏目
     *
     * @return 新增的栏目包含对应的 text
     */

    public TabItem addTextTab(int normalSize, int selectedSize, boolean isBold) {
        // The label with id tv_tab_item is bound only when the bar is clickable, so non-clickable
        // text tabs keep a fixed size and typeface.
        TabItem tabItem = addTab();
        if (this.clickable) {
            tabItem.bindView(
                    R.id.tv_tab_item,
                    normalSize,
                    selectedSize,
                    isBold);
        }

        return tabItem;
    }

    /**
     * 设置 tab 的数量
     *
     * @param count tab 的数量
     */

    public void setTabCount(int count) {
        // Views and list are emptied and the selection reset; bar geometry is not recomputed here
        // and refreshes on the next size change or updateIndicator call.
        tabs.clear();
        removeAllViews();

        selectedTab = -1;
        for (int i = 0; i < count; i++) {
            addTab();
        }
    }

    /**
     * 更新 indicator
     */

    public void updateIndicator() {
        // Example: width 1080 with 3 tabs gives tabWidth 360; with indicatorWidth 100 the start is
        // 130, and selected tab 2 yields offset 130 + 2 × 360 = 850. With no tabs the whole width
        // counts as one tab and the start is left uncomputed.
        if (tabs.isEmpty()) {
            tabWidth = getWidth();
            indicatorStart = -1;
        } else {
            tabWidth = getWidth() / tabs.size();
            indicatorStart = getIndicatorStart();
        }
        indicatorOffset = getIndicatorPosition(selectedTab);
        postInvalidate();
    }

    /**
     * Returns 0 when the bar is disabled or position is negative, such as the -1 nothing-selected
     * state.
     */
    private int getIndicatorPosition(int position) {
        if (indicatorWidth > 0 && position >= 0) {
            if (indicatorStart == -1) {
                indicatorStart = getIndicatorStart();
            }
            return indicatorStart
                    + position * tabWidth;
        }

        return 0;
    }

    /**
     * Centers the bar within a tab; if the bar is wider than the tab it starts at the tab's left
     * edge.
     */
    private int getIndicatorStart() {
        return tabWidth > indicatorWidth ?
                (tabWidth - indicatorWidth) / 2 : 0;
    }

    /**
     * Clamps the drawn length to the tab width, e.g. a tab of 80 and an indicator of 100 draw an
     * 80-pixel bar starting at 0.
     */
    private int getIndicatorLength() {
        return tabWidth > indicatorWidth ?
                indicatorWidth : tabWidth;
    }

    @Override
    protected void dispatchDraw(@SuppressWarnings("NullableProblems") Canvas canvas) {
        // Children are drawn first so the bar lies on top of them.
        super.dispatchDraw(canvas);

        if (indicatorWidth <= 0 || tabs.isEmpty()) {
            return;
        }

        if (canvas != null) {
            canvas.save();
        }

        if (canvas != null) {
            // Moves the origin to the bar's left edge, one pixel above the bottom minus the bar
            // height, so the rectangle below can be built at 0,0.
            canvas.translate(
                    indicatorOffset,
                    getHeight() - indicatorHeight - 1);
        }

        RectF rectF = new RectF(
                0,
                0,
                getIndicatorLength(),
                indicatorHeight);

        if (indicatorRadius > 0) {
            if (canvas != null) {
                canvas.drawRoundRect(
                        rectF,
                        indicatorRadius,
                        indicatorRadius,
                        indicatorPaint);
            }
        } else {
            if (canvas != null) {
                canvas.drawRect(rectF, indicatorPaint);
            }
        }

        // Restoring undoes the translation so later drawing is unaffected.
        if (canvas != null) {
            canvas.restore();
        }
    }

    /**
     * 获取当前选择的 tab 的下标
     *
     * @return 选择的 tab 的下标
     */

    public int getSelection() {
        // -1 when nothing is selected.
        return selectedTab;
    }

    /**
     * Neither consults the listener nor bounds-checks; callers must pass a valid index or tabs.get
     * throws. The previous tab is cleared before the new one is set, so at most one tab shows as
     * selected.
     */
    private void updateTabSelection(int position) {
        if (selectedTab != position) {
            if (selectedTab != -1) {
                tabs.get(selectedTab).setSelectedState(false);
            }

            selectedTab = position;

            TabItem tabItem = tabs.get(selectedTab);
            tabItem.setSelectedState(true);

            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Tab width follows the bar width, so geometry is recomputed on each resize.
        updateIndicator();
    }

    /**
     * 设置 tab 切换监听器
     *
     * @param tabChangeListener 监听器
     */

    public void setOnTabBarListener(
            @SuppressWarnings("NullableProblems") OnTabChangeListener tabChangeListener) {
        this.tabBarListener = tabChangeListener;
    }

    /**
     * 主动选中指定栏目
     *
     * @param position 需要设置的 tab 的下标
     */

    public void setSelection(int position) {
        // The listener is asked before any state changes; a false answer leaves selection, pager
        // and bar untouched.
        if (position == selectedTab) {
            return;
        }

        boolean condition = true;
        if (this.tabBarListener != null) {
            condition = this.tabBarListener
                    .shouldSelectTab(position);
        }

        if (!condition) {
            return;
        }

        updateTabSelection(position);

        // With a pager bound, the smooth scroll drives the bar through onPageScrolled, and the
        // resulting onPageSelected finds selectedTab already equal and does nothing; without one,
        // the bar jumps, and the redraw already posted by updateTabSelection picks up the new
        // offset.
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        } else {
            indicatorOffset = getIndicatorPosition(position);
        }
    }

    /**
     * 与 ViewPager 绑定
     */

    public void setupViewPager(@SuppressWarnings("NullableProblems") ViewPager viewPager) {
        // Each call adds another listener to the pager; the pager must be non-null since it is
        // dereferenced at once.
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(
                new SimplePageChangeListener() {

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset,
                                               int positionOffsetPixels) {
                        // The bar follows the swipe: e.g. position 1, offset 0.5 and tabWidth 360
                        // place it at start + 360 + 180.
                        indicatorOffset = getIndicatorPosition(position)
                                + Math.round(tabWidth * positionOffset);
                        postInvalidate();
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A swipe the listener refuses is undone by jumping the pager back to the
                        // current tab without animation.
                        if (selectedTab != position) {
                            boolean condition = true;
                            if (tabBarListener != null) {
                                condition = tabBarListener.shouldSelectTab(position);
                            }

                            if (condition) {
                                updateTabSelection(position);
                            } else if (CTabBar.this.viewPager != null) {
                                CTabBar.this.viewPager.setCurrentItem(selectedTab, false);
                            }
                        }
                    }
                });
    }

    /**
     * 栏目 item
     ***/
    public static final class TabItem extends ViewItemHolder {

        /**
         * Stays null until bindView; without it, selection only toggles the view's selected state.
         */
        private TextView label;
        private boolean boldWhenSelected;
        private int normalSize;
        private int selectedSize;

        public TabItem(
                ViewGroup container,
                int index,
                int layoutId) {
            super(container, index, layoutId);
        }

        public TabItem setTitleRes(int resId) {
            setText(R.id.tv_tab_item, resId);
            return this;
        }

        /**
         * The id is looked up under the tab's root view; a missing id leaves label null.
         */
        public void bindView(int id, int normalSize, int selectedSize, boolean isBold) {
            View view = this.getView();
            this.label = view != null ? (TextView) view.findViewById(id) : null;
            this.normalSize = normalSize;
            this.selectedSize = selectedSize;
            this.boldWhenSelected = isBold;
        }

        /**
         * setSelected drives any selected-state drawables in the tab layout; the text then
         * switches between selectedSize and normalSize, and the typeface between bold and default
         * only when boldWhenSelected.
         */
        public void setSelectedState(boolean value) {
            View view = this.getView();
            if (view != null) {
                view.setSelected(value);
            }

            if (this.label == null) {
                return;
            }

            if (value) {
                this.label.setTextSize(selectedSize);
                if (!this.boldWhenSelected || this.label == null) {
                    return;
                }
                this.label.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                this.label.setTextSize(normalSize);
                if (!this.boldWhenSelected || this.label == null) {
                    return;
                }
                this.label.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * 栏目切换监听器接口
     **/
    public interface OnTabChangeListener {
        /**
         * 是否允许选择 tab
         *
         * @param position tab 下标
         * @return true允许选择，false不允许选择
         */
        boolean shouldSelectTab(int position);
    }
}
