/*
 * Builds a slide-down filter panel for a product sell list, with a "total" tab plus one tab per
 * sell type and a pager page behind each tab. The constructor inflates the panel into the parent,
 * hidden, and adds the total tab. setSellTypes must then be called once to add the remaining tabs
 * and wire the pager. show and hide toggle visibility and forward pause and resume to the pages.
 * Type-specific pages ask the listener for their options through onTabSelected, and the host
 * answers through setFindNote. Reset, confirm and outside taps are routed to the selected page
 * through onClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.GetProductSellList;
import com.fintech.receipt.product.sell.GetSellSearchFindNote;
import com.fintech.receipt.widget.CTabBar;

import java.util.ArrayList;
import java.util.List;

public final class FilterHelper implements View.OnClickListener {

    private Activity context;
    private ViewGroup parent;
    private FilterListener listener;
    private View filterView;
    private View filterContainer;
    private CTabBar tabBar;
    private ViewPager viewPager;
    /**
     * Holds the pages in the same order as tabs, so a tab index is also a page index.
     */
    private TabPageManager<BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter>> pageList;

    /**
     * Tabs in the order they were added; index 0 is always the total tab, because the constructor
     * adds it first.
     */
    private List<FilterTab> tabs = new ArrayList<>();
    /**
     * Stays -1 until the tab bar reports a selection; show uses -1 to select the first tab instead
     * of restoring values.
     */
    private int selectedIndex = -1;

    public FilterHelper(Activity context, ViewGroup parent, FilterListener listener) {

        this.context = context;
        this.parent = parent;
        this.listener = listener;

        // Inflated with attachToRoot false, then added by hand so the panel is part of the parent
        // from the start but stays GONE until show.
        filterView = context.getLayoutInflater().inflate(R.layout.layout_merchant_filter, parent, false);
        parent.addView(filterView);
        filterView.setVisibility(View.GONE);

        tabBar = filterView.findViewById(R.id.tab_bar_filter);
        viewPager = filterView.findViewById(R.id.view_pager_filter);
        pageList = new TabPageManager<>();

        // Only the total tab exists after construction; the other tabs come from setSellTypes.
        addTab(0);

        tabBar.setOnTabBarListener(new CTabBar.OnTabChangeListener() {
            @Override
            public boolean shouldSelectTab(int index) {
                // Every selection is accepted; recording the index here is what lets reset,
                // confirm and show act on the visible page.
                selectedIndex = index;
                pageList.setCurrent(index);
                return true;
            }
        });

        filterContainer = filterView.findViewById(R.id.container_filter);

        // The bottom container also takes clicks, so tapping outside the filter body closes the
        // panel without submitting.
        filterView.findViewById(R.id.tv_reset).setOnClickListener(this);
        filterView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        filterView.findViewById(R.id.container_bottom).setOnClickListener(this);

    }

    /**
     * Maps a type code to a title resource, then creates the tab, its tab-bar entry and its page
     * together so tabs, tab bar and pages stay index-aligned.
     */
    private void addTab(int byteType) {
        int stringId = 0;

        // Type 0 is the "total" tab; unknown types add no tab
        switch (byteType) {
            case 1:
                stringId = R.string.act_depository_collections_paper_currency;
                break;
            case 2:
                stringId = R.string.act_depository_collections_gold_sliver_currency;
                break;
            case 3:
                stringId = R.string.act_depository_collections_stamp_currency;
                break;
            case 4:
                stringId = R.string.act_depository_collections_machine_made_currency;
                break;
            case 6:
                stringId = R.string.act_depository_collections_making_currency;
                break;
            case 0:
                stringId = R.string.filter_total;
                break;
        }

        // A stringId of 0 means the type is not in the switch, so nothing is added. For example,
        // type 5 adds no tab.
        if (stringId != 0) {
            FilterTab tab = new FilterTab(UiUtils.getString(stringId), byteType);
            tabs.add(tab);
            tabBar.addTextTab(15, 17, true).setTitleRes(stringId);

            BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment;
            // Type 0 gets the source and cert-level page; every other known type gets a search
            // page built for that type.
            if (byteType == 0) {
                fragment = new SellParameterFilterPage(context);
            } else {
                fragment = new SellCertFilterPage(context, byteType);
            }
            tab.setFragment(fragment);
            pageList.addFragment(fragment);
        }
    }

    /**
     * Adds each item's name and id as an option. If either the adapter or the list is null, the
     * whole section is hidden instead, when a container is given.
     */
    private void setFilterItems(ViewGroup container, FilterItemAdapter filter, List<GetSellSearchFindNote.Item> items) {
        if (filter != null && items != null) {
            for (GetSellSearchFindNote.Item item : items) {
                filter.addOption(item.getName(), item.getId());
            }
            filter.notifyDataSetChanged();
        } else if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the first (total) tab when no tab has the type, so callers always receive a
     * tab.
     */
    private FilterTab findTab(int type) {
        for (FilterTab tab : tabs) {
            if (type == tab.getType()) {
                return tab;
            }
        }
        return tabs.get(0);
    }

    /**
     * Hides both the parent and the panel, tells the listener, then pauses the pages.
     */
    public final void hide() {
        parent.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);
        listener.onDismiss();
        pageList.onParentPause();
    }

    public final void show(GetProductSellList.Parameter parameter) {

        // Pages are resumed first, and then every page is reset, so a reopened panel starts from
        // cleared choices.
        pageList.onParentResume();

        int count = pageList.getCount();
        for (int i = 0; i < count; i++) {
            BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment = pageList.getFragment(i);
            if (fragment != null) {
                fragment.reset();
            }
        }

        // On first show, the first tab is selected. Later shows copy the current query parameter
        // back into the selected page only; other pages stay reset.
        if (selectedIndex < 0) {
            tabBar.setSelection(0);
        } else {
            BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment = pageList.getFragment(selectedIndex);
            if (fragment != null) {
                fragment.setResult(parameter);
            }
        }
        parent.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        // The slide-in animation runs on the inner container, not on the whole panel.
        filterContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_top));
    }

    /**
     * Routes the options to the tab whose type matches sellType, or to the total tab if none
     * matches.
     */
    public final void setFindNote(GetSellSearchFindNote findNote, int sellType) {
        BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment = findTab(sellType).getFragment();
        if (fragment != null) {
            fragment.setData(findNote);
        }
    }

    /**
     * Takes a comma-separated list of type codes; a non-numeric entry makes Integer.parseInt
     * throw. For example, "1,3" yields the tabs total, 1 and 3.
     */
    public final void setSellTypes(String types) {
        for (String type : StringUtils3.splitComma(types)) {
            addTab(Integer.parseInt(type));
        }

        ViewGroup.LayoutParams lp = tabBar.getLayoutParams();
        // Each tab gets a fixed margin_dpi_80 width. With "1,3" there are 3 tabs, so the bar is 3
        // times that dimension wide.
        lp.width = UiUtils.getDimenPx(R.dimen.margin_dpi_80) * tabs.size();
        tabBar.setLayoutParams(lp);

        // The pager is set up only after all tabs are added, so the adapter sees the full page
        // list.
        pageList.onParentCreate(viewPager, context.getLayoutInflater());
        viewPager.setAdapter(new PageAdapter<>(pageList));
        tabBar.setupViewPager(viewPager);
    }

    public final void destroy() {
        pageList.onParentDestroy();
    }

    @Override
    public void onClick(View v) {
        // Reset clears the selected page but keeps the panel open.
        if (v != null && v.getId() == R.id.tv_reset) {
            BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment = pageList.getFragment(selectedIndex);
            if (fragment != null) {
                fragment.reset();
            }
        } else {
            // Confirm submits the selected page and then falls through to hide. A bottom-container
            // tap hides without submitting, and any other view returns without doing anything.
            if (v != null && v.getId() == R.id.tv_confirm) {
                BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment = pageList.getFragment(selectedIndex);
                if (fragment != null) {
                    fragment.submit();
                }
            } else if (v == null || v.getId() != R.id.container_bottom) {
                return;
            }

            hide();
        }
    }

    /**
     * Receives panel events. onTabSelected asks for one sell type's options, and onFilterSubmit
     * gets either the source and cert-level values or the five search values, with the unused
     * group passed as empty strings.
     */
    public interface FilterListener {

        void onDismiss();

        void onTabSelected(int type);

        void onFilterSubmit(String typeName, int type,
                            String source, String certLevel,
                            String no, String score, String sn, String serial, String category,
                            boolean isCertFilter);
    }

    final class FilterTab {
        private String name;
        private int type;
        private BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment;

        public FilterTab(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public final String getName() {
            return name;
        }

        public final void setFragment(BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> fragment) {
            this.fragment = fragment;
        }

        public final int getType() {
            return type;
        }

        public final BaseFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> getFragment() {
            return fragment;
        }

    }

    /**
     * Page for the total tab, type 0, which edits the source and cert-level filters.
     */
    final class SellParameterFilterPage extends CollectionFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> {

        public SellParameterFilterPage(Context context) {
            super(context, false, false);

            setListener(new CollectionFilterListener() {
                @Override
                public void onFilterSubmit(String source, String certLevel,
                                           String auction, boolean certFilter) {
                    // Reports under the total tab's name with type 0. The five search fields are
                    // empty strings, and certFilter is passed through from the page.
                    FilterHelper.this.listener.onFilterSubmit(findTab(0).getName(),
                            0,
                            source, certLevel,
                            "", "",
                            "", "",
                            "", certFilter);
                }
            });
        }

        @Override
        public void setResult(GetProductSellList.Parameter value) {
            // The parameter's type value fills the source filter, and its cert level fills the
            // cert filter.
            setFilterValue(getSourceFilter(), value.getType());
            setFilterValue(getCertFilter(), value.getCertLevel());
        }

        @Override
        public void setData(GetSellSearchFindNote source) {
            // Source options come from the find note's type list, and cert options come from its
            // cert-level list; a null list hides that section.
            setFilterItems(getSourceContainer(), getSourceFilter(), source.getType());
            setFilterItems(getCertContainer(), getCertFilter(), source.getCertLevel());
        }

    }

    /**
     * Page for one sell type. It loads its options on demand and reports search fields such as
     * number, score and category.
     */
    final class SellCertFilterPage extends SearchFilterFragment<GetSellSearchFindNote, GetProductSellList.Parameter> {

        private int sellType;
        /**
         * Stays null until setData is called, which is also the test onShow uses to decide whether
         * to ask for options.
         */
        private GetSellSearchFindNote findNote;

        public SellCertFilterPage(Context context, int sellType) {
            super(context);

            this.sellType = sellType;

            setListener(new SearchFilterListener() {
                @Override
                public void onFilterSubmit(String no, String score, String sn, String serial, String category, boolean certFilter) {
                    FilterTab tab = findTab(SellCertFilterPage.this.sellType);

                    // Source and cert level are sent empty, and certFilter is always true for this
                    // page.
                    FilterHelper.this.listener.onFilterSubmit(tab.getName(),
                            SellCertFilterPage.this.sellType,
                            "", "",
                            no, score, sn, serial, category,
                            true);
                }
            });
        }

        @Override
        public int getLayoutId() {
            // Type 1 uses the first layout, types 3 and 4 share the second, and any other type,
            // such as 2 or 6, uses the third.
            switch (sellType) {
                case 1:
                    return R.layout.fragment_merchant_filter1;
                case 3:
                case 4:
                    return R.layout.fragment_merchant_filter2;
                default:
                    return R.layout.fragment_merchant_filter3;
            }
        }

        @Override
        protected void onShow(boolean needRefresh) {
            super.onShow(needRefresh);
            // Ask for the filter options the first time this page is shown
            if (findNote == null) {
                // The request goes to the host, which is expected to reply through setFindNote
                // with the same type. Until that happens, every show asks again.
                FilterHelper.this.listener.onTabSelected(sellType);
            }
        }

        @Override
        public void setResult(GetProductSellList.Parameter value) {
            EditText text = getSearchInput();
            if (text != null) {
                // The search box is filled from getSnNo; the four option filters below are filled
                // from the matching parameter fields.
                text.setText(value.getSnNo());
            }

            setFilterValue(getScoreFilter(), value.getScore());
            setFilterValue(getSnFilter(), value.getBuhaoFlag());
            setFilterValue(getSerialFilter(), value.getBianhaoFourFlag());
            setFilterValue(getCategoryFilter(), value.getLableId());
        }

        @Override
        public void setData(GetSellSearchFindNote source) {
            // Storing the note before filling the sections stops onShow from requesting the
            // options again.
            this.findNote = source;

            setFilterItems(getScoreContainer(), getScoreFilter(), source.getScore());
            setFilterItems(getSnContainer(), getSnFilter(), source.getBuhaoFlag());
            setFilterItems(getSerialContainer(), getSerialFilter(), source.getBianhaoFourFlag());
            setFilterItems(getCategoryContainer(), getCategoryFilter(), source.getLableId());
        }

    }

}
