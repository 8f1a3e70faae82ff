/*
 * Three-tab bar for picking an address one level at a time. A tab click marks only that tab as
 * selected and tells the optional listener which level was picked. setProvince, setCity and
 * setArea fill a tab's text and select it. setProvince also hides the city and area tabs, so those
 * tabs reappear only when setCity and setArea are called again.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fintech.receipt.R;

public final class CAddressTabBar extends LinearLayout implements View.OnClickListener{
    private TextView provinceView, cityView, areaView;

    public interface OnSelectionListener{
        void onProvinceSelected();
        void onCitySelected();
        void onAreaSelected();
    }
    private OnSelectionListener selectionListener;

    public CAddressTabBar(Context context){
        this(context, null);
    }

    public CAddressTabBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must contain tv_province, tv_city and tv_area, because all three are
     * wired to this click listener straight away.
     */
    public CAddressTabBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.view_address_tab_bar, this);
        provinceView = findViewById(R.id.tv_province);
        cityView = findViewById(R.id.tv_city);
        areaView = findViewById(R.id.tv_area);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
    }

    /**
     * Every call in this class sets exactly one flag true, so only one tab is highlighted at a
     * time.
     */
    private void updateSelection(boolean province, boolean city, boolean area){
        provinceView.setSelected(province);
        cityView.setSelected(city);
        areaView.setSelected(area);
    }

    /**
     * The id is checked against province, then city, then area. A null view or any other id
     * changes nothing. With no listener set, the highlight still moves.
     */
    @Override
    public void onClick(View v){
        Integer viewId = (v != null ? v.getId() : null);
        if(viewId == null || viewId != R.id.tv_province){
            if(viewId == null || viewId != R.id.tv_city){
                if(viewId != null && viewId == R.id.tv_area){
                    updateSelection(false, false, true);
                    if(selectionListener != null){
                        selectionListener.onAreaSelected();
                    }
                }
            }else{
                updateSelection(false, true, false);
                if(selectionListener != null){
                    selectionListener.onCitySelected();
                }
            }
        }else{
            updateSelection(true, false, false);
            if(selectionListener != null){
                selectionListener.onProvinceSelected();
            }
        }
    }

    public final void setArea(String area){
        areaView.setText(area);
        updateSelection(false, false, true);
        areaView.setVisibility(VISIBLE);
    }

    public final void setCity(String city){
        cityView.setText(city);
        cityView.setVisibility(VISIBLE);
        updateSelection(false, true, false);
    }

    public final void setOnSelectionListener(OnSelectionListener listener){
        selectionListener = listener;
    }

    /**
     * Starting a new province clears the deeper levels: after a city was shown, calling
     * setProvince leaves only the province tab visible.
     */
    public final void setProvince(String province){
        provinceView.setText(province);
        updateSelection(true, false, false);
        cityView.setVisibility(GONE);
        areaView.setVisibility(GONE);
    }

}
