/*
 * Base for list pages: it inflates a shared layout holding a recycler view and an empty note, and
 * shows exactly one of them depending on whether dataSource holds items. A subclass must assign
 * dataSource; until then setData only clears the loading flag and refresh does nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.R;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.util.List;

public abstract class BaseListFragment<T> extends TabPage {
    protected CEmptyNoteView emptyView;
    /**
     * Starts true and is cleared by the first setData call, even when dataSource is still null.
     */
    protected boolean isLoading = true;
    protected CWrapRecyclerView recyclerView;
    protected BaseRefreshList dataSource;

    @Override
    protected void onViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        emptyView = contentView.findViewById(R.id.view_empty_note);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space in the layout.
     */
    protected void updateEmptyState() {
        if (dataSource != null && emptyView != null) {

            if (dataSource.isEmpty()) {
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setData(List<T> data) {
        if (dataSource != null) {
            // The empty state is checked again only after the new items reach the data source.
            this.dataSource.onDataLoaded(data);
            updateEmptyState();
        }

        this.isLoading = false;
    }

    public void refresh() {
        if (dataSource != null) {
            dataSource.finishLoading();
            updateEmptyState();
        }
    }

    @Override
    protected View createView(ViewGroup container, LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.layout_recycler_view_with_empty, container, false);

        return contentView;
    }

}
