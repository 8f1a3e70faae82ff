package unnamed;

import android.content.Context;
import android.view.View;

import com.fintech.receipt.mode.IDataItem;

/**
 * Choice adapter for IDataItem values. Each row's title comes from getDisplayName, and the detail line
 * stays in its layout default.
 */
public final class DataItemChoiceAdapter<T extends IDataItem> extends ChoiceListAdapter<T> {

    public DataItemChoiceAdapter(Context context) {
        super(context);
    }

    @Override protected String getTitle(T value) {
        return value.getDisplayName();
    }

    @Override protected ListItemHolder createViewHolder(View container) {
        return new ChoiceViewHolder(container);
    }
}
