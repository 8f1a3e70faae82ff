/*
 * Offers two ways to take delivery of stored goods and opens the screen for the one tapped.
 * initData sets the title, the right-hand title-bar label and the layout. initListeners then looks
 * up the express and appointment containers in that layout, so it only works after initData has
 * run. Taps on the containers go to this activity's onClick, which maps each container id to its
 * target screen. The right-hand title button opens the delivery order screen instead.
 */
package com.fintech.receipt.depository.delivery.way;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.delivery.appointment.DepositoryDeliveryAppointmentActivity;
import com.fintech.receipt.depository.delivery.express.DepositoryDeliveryExpressActivity;
import com.fintech.receipt.depository.delivery.order.DepositoryDeliveryOrderActivity;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.DefaultPresenter;

public final class DepositoryDeliveryWayActivity extends BaseActivity implements BaseView {

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_depository_delivery_way_title);
        // The right-hand label reuses the delivery order screen's title string, which matches the
        // screen that onRightClick opens.
        getTitleBar().setRightTitle(R.string.act_depository_delivery_order_title);
        setContentView(R.layout.activity_depository_delivery_way);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.container_express).setOnClickListener(this);
        findViewById(R.id.container_appointment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view maps to id 0, which matches neither container, so the click falls through
        // without throwing.
        int id = v != null ? v.getId() : 0;
        // The intent stays null for any id other than the two containers, so unrecognised views
        // start nothing.
        Intent intent = null;
        if (id == R.id.container_express) {  // 快递提货
            intent = new Intent(this, DepositoryDeliveryExpressActivity.class);
        } else if (id == R.id.container_appointment) {  // 预约到仓提货
            intent = new Intent(this, DepositoryDeliveryAppointmentActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRightClick(View v) {
        // 提货详情
        Intent intent = new Intent(this, DepositoryDeliveryOrderActivity.class);
        startActivity(intent);
    }

    /**
     * Returns a plain DefaultPresenter; nothing in this screen calls into it.
     */
    protected DefaultPresenter createPresenter() {
        return new DefaultPresenter();
    }
}
