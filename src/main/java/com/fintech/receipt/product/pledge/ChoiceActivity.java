/*
 * Base screen for multi-select lists. Subclasses hand it a MultiChoiceAdapter selector and the
 * panel views through setters, and it tracks the selected count, the all-chosen flag and whether
 * the selection panel is shown. initListeners loads the four panel animations and wires the cancel
 * button, the select-all view and the selector's change callback. The setters must therefore run
 * before it, or those listeners are never attached. On each selection change the count is stored,
 * then refreshState updates the count text, recomputes all-chosen against the selector's
 * selectable count and calls onDataReady.
 */
package com.fintech.receipt.product.pledge;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.MultiChoiceAdapter;

/**
 * 选择操作基类
 */
public abstract class ChoiceActivity<P extends BasePresenter<T>,
        T extends BaseView, V> extends BaseActivity<P> {

    /**
     * 已经选择的数量
     */
    private int choiceCount;
    /**
     * 是否已经选择全部
     */
    private boolean allChosen;
    /**
     * 是否显示选择面板
     */
    private boolean panelShown;

    /**
     * These four animations are loaded only in initListeners, and setPanelShown starts them, so it
     * needs initListeners to have run first.
     */
    private Animation animEnterFromTop;
    private Animation animEnterFromBottom;
    private Animation animExitToTop;
    private Animation animExitToBottom;

    /*选择器*/
    private MultiChoiceAdapter<V> selector;

    private TextView countView;
    private TextView selectAllView;

    /**
     * 选择面板中的已选择数量View
     */
    public final void setCountView(TextView countView) {
        this.countView = countView;
    }

    /**
     * 选择面板中的全选View
     */
    public final void setSelectAllView(TextView selectAllView) {
        this.selectAllView = selectAllView;
    }

    /**
     * Either view may be null, and every use checks it.
     */
    private View layoutTitle;
    private View layoutTail;

    /**
     * 选择面板的顶部布局
     */
    public final void setMLayoutTitle(View layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    /**
     * 选择面板的底部布局
     */
    public final void setMLayoutTail(View layoutTail) {
        this.layoutTail = layoutTail;
    }

    private TextView summaryView;

    /**
     * 统计View
     */
    public final void setSummaryView(TextView summaryView) {
        this.summaryView = summaryView;
    }

    /**
     * 设置选择器
     */
    public final void setSelector(MultiChoiceAdapter<V> selector) {
        this.selector = selector;
    }

    public final boolean isAllChosen() {
        return allChosen;
    }

    /**
     * 设置是否已经全部选择
     */
    public final void setAllChosen(boolean allChosen) {
        // Stores the flag, applies it to the selector, then swaps the select-all label: when
        // everything is chosen the view offers the "not total choice" text, otherwise the "total
        // choice" text. Without a selectAllView it returns once the selector is updated, and
        // choiceCount is left unchanged here.
        this.allChosen = allChosen;
        // Holds a string resource id, not a number.
        int count;
        TextView view;
        if (this.allChosen) {
            if (selector != null) selector.selectAll(true);
            if (selectAllView == null) return;
            view = selectAllView;
            count = R.string.operation_not_total_choice;
        } else {
            if (selector != null) selector.selectAll(false);
            if (selectAllView == null) return;
            view = selectAllView;
            count = R.string.operation_total_choice;
            }
        view.setText(count);
    }

    /**
     * 设置已选择的数量
     */
    public final void setChoiceCount(int count) {
        // Only stores the value; refreshState is what shows it.
        choiceCount = count;
    }

    public final boolean isPanelShown() {
        return panelShown;
    }

    /**
     * 显示或隐藏选择面板
     */
    public final void setPanelShown(boolean shownPanel, V tag) {
        // A call that matches the current state returns early, so the animations and the selector
        // mode change only on a real switch.
        if (panelShown == shownPanel) return;

        panelShown = shownPanel;
        if (panelShown) {
            if (layoutTitle != null) layoutTitle.setVisibility(View.VISIBLE);
            if (layoutTitle != null) layoutTitle.startAnimation(animEnterFromTop);
            if (layoutTail != null) layoutTail.setVisibility(View.VISIBLE);
            if (layoutTail != null) layoutTail.startAnimation(animEnterFromBottom);
        } else {
            if (layoutTitle != null) layoutTitle.startAnimation(animExitToTop);
            if (layoutTitle != null) layoutTitle.setVisibility(View.GONE);
            if (layoutTail != null) layoutTail.startAnimation(animExitToBottom);
            if (layoutTail != null) layoutTail.setVisibility(View.GONE);
        }
        // The new mode and the tag go to the selector; the cancel button passes a null tag.
        if (selector != null) selector.toggleSelectionMode(shownPanel, tag);
    }

    @Override
    public void initListeners() {
        Context context = this;
        animEnterFromTop = AnimationUtils.loadAnimation(context,
                R.anim.anim_enter_from_top);
        animEnterFromBottom = AnimationUtils.loadAnimation(context,
                R.anim.anim_enter_from_bottom);
        animExitToTop = AnimationUtils.loadAnimation(context,
                R.anim.anim_exit_to_top);
        animExitToBottom = AnimationUtils.loadAnimation(context,
                R.anim.anim_exit_to_bottom);

        /*取消*/
        TextView view = this.findViewById(R.id.tv_cancel);
        // The cancel view is looked up by R.id.tv_cancel and is optional.
        if (view != null) view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    setPanelShown(false, null);
                }
            });
        /*全选*/
        if (selectAllView != null) selectAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    setAllChosen(!isAllChosen());
                }
            });

        // The listener's int is stored as the new selected count, and the added flag is ignored.
        if (selector != null) selector.setSelectionListener(new MultiChoiceAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int tag, boolean added) {
                setChoiceCount(tag);
                refreshState();
            }
        });
    }

    /**
     * 刷新状态
     */
    public void refreshState() {
        if (countView != null) countView.setText(Integer.toString(choiceCount));
        // All-chosen needs a positive count equal to the selectable total, so an empty list (0 ==
        // 0) is not all-chosen. For example, 3 of 3 gives true and 2 of 3 gives false.
        allChosen = choiceCount == getTotalCount() && choiceCount > 0;
        int count;
        TextView view;
        if (allChosen) {
            view = selectAllView;
            count = R.string.operation_not_total_choice;
        } else {
            view = selectAllView;
            count = R.string.operation_total_choice;
        }
        if (view != null) view.setText(count);
        onDataReady();
    }

    /**
     * Returns zero when no selector is set; subclasses may override this.
     */
    public int getTotalCount() {
        return selector != null ? selector.getSelectableCount() : 0;
    }

    /**
     * 统计View
     */
    public final TextView getSummaryView() {
        return summaryView;
    }

    public final int getChoiceCount() {
        return choiceCount;
    }
}
