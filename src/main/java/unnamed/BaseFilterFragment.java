/*
 * Base for filter pages built from option grids, each driven by a FilterItemAdapter. Subclasses
 * supply data, reset and submit, while the final helpers bind a grid to its container and set,
 * clear or read its selection. Every helper skips a null adapter, so a filter that was never
 * created reads as an empty string.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.widget.CGridView;

public abstract class BaseFilterFragment<S, V> extends TabPage {
    /**
     * Does nothing when the container is null, so a failed lookup can be passed straight in; the
     * default value is set before the adapter is attached to the grid.
     */
    public final void bindFilter(View container, int title, FilterItemAdapter adapter, String defaultValue) {
        if (container != null) {
            TextView titleTextView = container.findViewById(R.id.tv_title);
            titleTextView.setText(title);

            adapter.setDefaultValue(defaultValue);
            CGridView gridView = container.findViewById(R.id.grid_view_item);
            gridView.setAdapter(adapter);
        }
    }

    public abstract void setData(S data);

    public abstract void reset();

    public final void setFilterValue(FilterItemAdapter adapter, String value) {
        if (value != null) {
            if (adapter != null) {
                adapter.setSelection(value);
            }
        }
    }

    public abstract void submit();

    public final void resetFilter(FilterItemAdapter adapter) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * Both a null adapter and a null selection become an empty string, so callers never receive
     * null.
     */
    public final String getFilterValue(FilterItemAdapter adapter) {
        if (adapter != null) {
            String selection = adapter.getSelectedValue();
            if (selection != null) {
                return selection;
            }
        }

        return "";
    }

    public BaseFilterFragment(boolean keepViewOnHide) {
        super(keepViewOnHide);
    }

    public abstract void setResult(V v);

    // By default the view stays visible when the page is hidden
    public BaseFilterFragment() {
        this(true);
    }
}
