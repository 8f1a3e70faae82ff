/*
 * Filter page combining a free-text search box with up to four option grids for score, sn, serial
 * and category. Subclasses choose the layout; onViewCreated binds only the sections that layout
 * contains, and reset and submit skip any section that is null. submit turns the search text and
 * each grid into strings, using empty strings for anything absent, and passes them to the listener
 * with a flag that is true when any value is non-blank.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fintech.receipt.R;
import com.fintech.receipt.widget.CFlowGridView;

public abstract class SearchFilterFragment<S, V> extends BaseFilterFragment<S, V> {
    private SearchFilterListener listener;
    private Context context;

    private EditText searchInput;
    private ViewGroup scoreContainer;
    private ViewGroup snContainer;
    private ViewGroup serialContainer;
    private ViewGroup categoryContainer;

    private FilterItemAdapter scoreFilter;
    private FilterItemAdapter snFilter;
    private FilterItemAdapter serialFilter;
    /**
     * It is passed to resetFilter and getFilterValue, which take a FilterItemAdapter, so this type
     * is a subtype of it.
     */
    private DefaultSelectionAdapter categoryFilter;

    /**
     * Layout resource that createView inflates; it decides which filter sections onViewCreated
     * finds.
     */
    public abstract int getLayoutId();

    @Override
    public void reset() {
        if (this.searchInput != null) {
            this.searchInput.setText("");
        }

        resetFilter(this.scoreFilter);
        resetFilter(this.snFilter);
        resetFilter(this.serialFilter);
        resetFilter(this.categoryFilter);
    }

    @Override
    protected View createView(ViewGroup container, LayoutInflater inflater) {
        View contentView = inflater.inflate(getLayoutId(), container, false);

        return contentView;
    }

    @Override
    public void submit() {
        // A missing input and a null text both yield an empty search string.
        Editable edit = null;
        if (this.searchInput != null) {
            edit = this.searchInput.getText();
        }

        String search = edit != null ? edit.toString() : "";
        String score = getFilterValue(scoreFilter);
        String sn = getFilterValue(snFilter);
        String serial = getFilterValue(serialFilter);
        String category = getFilterValue(categoryFilter);
        if (listener != null) {
            // E.g. an empty search with only serial selected still gives true.
            boolean isFilter = !StringUtils3.isBlank(search)
                    || !StringUtils3.isBlank(score)
                    || !StringUtils3.isBlank(sn)
                    || !StringUtils3.isBlank(serial)
                    || !StringUtils3.isBlank(category);
            this.listener.onFilterSubmit(search, score, sn, serial, category, isFilter);
        }
    }

    protected final EditText getSearchInput() {
        return searchInput;
    }

    protected final ViewGroup getScoreContainer() {
        return scoreContainer;
    }

    protected final ViewGroup getSnContainer() {
        return snContainer;
    }

    protected final ViewGroup getSerialContainer() {
        return serialContainer;
    }

    protected final ViewGroup getCategoryContainer() {
        return categoryContainer;
    }

    protected final FilterItemAdapter getScoreFilter() {
        return scoreFilter;
    }

    protected final FilterItemAdapter getSnFilter() {
        return snFilter;
    }

    protected final FilterItemAdapter getSerialFilter() {
        return serialFilter;
    }

    protected final DefaultSelectionAdapter getCategoryFilter() {
        return categoryFilter;
    }


    public final void setListener(SearchFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onViewCreated(View contentView) {
        // The search box is looked up inside its container, so a layout without that container
        // leaves searchInput null.
        View container = contentView.findViewById(R.id.container_no);
        if (container != null) {
            searchInput = container.findViewById(R.id.et_no);
            if (searchInput != null) {
                // The cursor is visible only while the field has focus; the listener reads the
                // field through getSearchInput each time.
                searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public final void onFocusChange(View v, boolean hasFocus) {
                        EditText input = getSearchInput();
                        if (input != null) {
                            input.setCursorVisible(hasFocus);
                        }
                    }
                });
            }

            if (searchInput != null) {
                // Focus is cleared after the listener is attached, so if the field held focus its
                // cursor is hidden from the start.
                searchInput.clearFocus();
            }
        }

        // Each of the three grids is created and bound only when its container exists; otherwise
        // its container and adapter fields stay null.
        scoreContainer = contentView.findViewById(R.id.container_score);
        if (scoreContainer != null) {
            FilterItemAdapter scoreAdapter = new FilterItemAdapter(context, false);
            bindFilter(scoreContainer, R.string.filter_score, scoreAdapter, "");
            scoreFilter = scoreAdapter;
        }

        snContainer = contentView.findViewById(R.id.container_sn);
        if (snContainer != null) {
            FilterItemAdapter snFilterAdapter = new FilterItemAdapter(context, false);
            bindFilter(snContainer, R.string.filter_sn, snFilterAdapter, "");
            snFilter = snFilterAdapter;
        }

        serialContainer = contentView.findViewById(R.id.container_serial);
        if (serialContainer != null) {
            FilterItemAdapter serialAdapter = new FilterItemAdapter(context, false);
            bindFilter(serialContainer, R.string.filter_serial, serialAdapter, "");
            serialFilter = serialAdapter;
        }

        categoryContainer = contentView.findViewById(R.id.container_category);
        // Unlike the other grids, the category adapter is always created and stored, even without
        // a container. It is attached directly to a flow grid rather than through bindFilter, so
        // no title is set.
        DefaultSelectionAdapter categoryAdapter = new DefaultSelectionAdapter(this.context);

        CFlowGridView categoryGrid = this.categoryContainer != null ? (CFlowGridView) this.categoryContainer.findViewById(R.id.grid_view_item) : null;

        categoryAdapter.setDefaultValue("");
        if (categoryGrid != null) {
            categoryGrid.setAdapter(categoryAdapter);
        }

        categoryFilter = categoryAdapter;
    }

    public interface SearchFilterListener {
        void onFilterSubmit(String search, String score, String sn, String serial, String category, boolean isFilter);
    }

    /**
     * keepViewOnHide goes to TabPage; when it is false, hiding the page sets its view to GONE.
     */
    public SearchFilterFragment(Context context, boolean keepViewOnHide) {
        super(keepViewOnHide);

        this.context = context;
    }

    // By default the view stays visible when the page is hidden
    public SearchFilterFragment(Context context) {
        this(context, true);
    }
}
