/*
 * Filter page with up to three option grids: source, certification level and auction. The source
 * and auction grids are built, and their containers made visible, only when the matching
 * constructor flag is set; the certification grid is always built. submit reads every grid through
 * getFilterValue, so an absent grid contributes an empty string, and sends the three values to the
 * listener with a flag saying whether any is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fintech.receipt.R;

public abstract class CollectionFilterFragment<S, V> extends BaseFilterFragment<S, V> {
    private CollectionFilterListener listener;
    private Context context;

    private ViewGroup sourceContainer;
    private ViewGroup certContainer;
    private ViewGroup auctionContainer;

    /**
     * sourceFilter and auctionFilter stay null when their flag is off; resetFilter and
     * getFilterValue skip null adapters.
     */
    private FilterItemAdapter sourceFilter;
    private FilterItemAdapter certFilter;
    private FilterItemAdapter auctionFilter;

    private boolean showAuction;
    private boolean showSource;

    @Override
    public void reset() {
        resetFilter(this.sourceFilter);
        resetFilter(this.certFilter);
        resetFilter(this.auctionFilter);
    }

    @Override
    protected void onViewCreated(View contentView) {
        // The adapter is stored even when the container is missing from the layout, so submit
        // still reads it, as an empty selection.
        if (showSource) {
            FilterItemAdapter sourceAdapter = new FilterItemAdapter(this.context, false);

            sourceContainer = contentView.findViewById(R.id.container_source_from);
            if (sourceContainer != null) {
                bindFilter(sourceContainer, R.string.filter_source_from, sourceAdapter, "");
                sourceContainer.setVisibility(View.VISIBLE);
            }

            sourceFilter = sourceAdapter;
        }

        // No flag check here; bindFilter ignores a null container, so a layout without it still
        // yields a stored adapter.
        FilterItemAdapter certAdapter = new FilterItemAdapter(this.context, false);

        certContainer = contentView.findViewById(R.id.container_cert_level);
        bindFilter(certContainer, R.string.filter_cert_level, certAdapter, "");
        certFilter = certAdapter;

        if (showAuction) {
            FilterItemAdapter auctionAdapter = new FilterItemAdapter(this.context, false);

            auctionContainer = contentView.findViewById(R.id.container_auction);
            if (auctionContainer != null) {
                bindFilter(auctionContainer, R.string.filter_auction, auctionAdapter, "");
                auctionContainer.setVisibility(View.VISIBLE);
            }

            auctionFilter = auctionAdapter;
        }
    }

    @Override
    public void submit() {
        String source = getFilterValue(sourceFilter);
        String cert = getFilterValue(certFilter);
        String auction = getFilterValue(auctionFilter);

        // isFilter is true when at least one value is non-blank, e.g. source "", cert "A", auction
        // "" gives true; with no listener the values are read and dropped.
        if (this.listener != null) {
            boolean isFilter = (!StringUtils3.isBlank(source))
                    || !StringUtils3.isBlank(cert)
                    || !StringUtils3.isBlank(auction);

            this.listener.onFilterSubmit(source, cert, auction, isFilter);
        }
    }

    public final void setListener(CollectionFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(ViewGroup container, LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_filter_collections, container, false);
        return contentView;
    }

    protected final ViewGroup getSourceContainer() {
        return sourceContainer;
    }

    protected final ViewGroup getCertContainer() {
        return certContainer;
    }

    protected final FilterItemAdapter getSourceFilter() {
        return sourceFilter;
    }

    protected final FilterItemAdapter getCertFilter() {
        return certFilter;
    }

    public interface CollectionFilterListener {
        void onFilterSubmit(String source, String cert, String auction, boolean isFilter);
    }

    /**
     * Always keeps the view on hide. The context is kept for the adapters built in onViewCreated,
     * which runs only when the host creates the view.
     */
    public CollectionFilterFragment(Context context, boolean showSource, boolean showAuction) {
        super(true);

        this.context = context;
        this.showAuction = showAuction;
        this.showSource = showSource;
    }
}
