package unnamed;

import android.content.Context;

import com.fintech.receipt.R;

/**
 * Multi-select filter adapter whose cells use the flow layout.
 */
public  final class DefaultSelectionAdapter extends FilterItemAdapter {
    public DefaultSelectionAdapter(Context context) {
        super(context, false);
        Intrinsics.b(context, "context");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_flow_default;
    }
}
