/*
 * Multi-select FilterItemAdapter (singleSelect false) that draws each option with the
 * grid_item_flow_default layout instead of the inherited one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.fintech.receipt.R;

public  final class DefaultSelectionAdapter extends FilterItemAdapter {
    public DefaultSelectionAdapter(Context context) {
        super(context, false);
        Intrinsics.checkParameterIsNotNull(context, "context");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_flow_default;
    }
}
