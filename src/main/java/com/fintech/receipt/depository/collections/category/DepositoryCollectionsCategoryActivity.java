/*
 * Shows the list of depository categories for one operation type and forwards a tapped category to
 * the next screen. initData reads the type and any preselected collections and category from the
 * intent, sets the title and builds the CategoryAdapter. onResume triggers loading, which runs
 * through the presenter's requestCategories and returns via onCategoryListLoaded. A tap opens the
 * choice screen for the sell type and the check screen otherwise, and a RESULT_OK from either is
 * passed straight back to this screen's caller before this screen closes.
 */
package com.fintech.receipt.depository.collections.category;

import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;
import com.fintech.receipt.depository.GetDepositoryCategoryList;
import com.fintech.receipt.depository.collections.check.DepositoryCollectionsCheckActivity;
import com.fintech.receipt.depository.collections.choice.DepositoryCollectionsChoiceActivity;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.widget.CEmptyNoteView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.CollectionsCategoryAdapter;
import unnamed.CategoryListPresenter;
import unnamed.CategoryListView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WrapRecyclerAdapter;

/**
 * 托管品类别选择界面
 *
 */
public final class DepositoryCollectionsCategoryActivity extends BaseActivity implements CategoryListView {


    /**
     * Operation type read from the intent extra, 0 when absent; it is compared against the TYPE_
     * constants to pick the title and the next screen.
     */
    private int type;

    /**
     * Collections already gathered by the caller, passed on unchanged to the check screen; null
     * when the intent carries none.
     */
    private GetCommonCollectionsList commonCollections;

    /**
     * Previously chosen collection and its category; the collection is handed to the choice screen
     * only when the tapped category has the same group type id as the selected category.
     */
    private DepositoryCollections selectedCollections;
    private DepositoryCategory selectedCategory;


    private CategoryAdapter adapter;
    /**
     * Used both to start the next screens and to filter results in onActivityResult.
     */
    private static final int checkRequestCode;
    private static final int choiceRequestCode;

    //类别回掉
    @Override
    public void onCategoryListLoaded(GetDepositoryCategoryList data) {
        // Null data only ends the adapter's loading state; non-null data hands its records to the
        // list.
        if (data != null) {
            adapter.onDataLoaded(data.records);
        } else {
            adapter.finishLoading();
        }
    }

    final class CategoryAdapter extends BaseRefreshList<DepositoryCategory> {
        public CategoryAdapter(CWrapRecyclerView recyclerView,
                               CEmptyNoteView viewEmptyNote) {
            super(recyclerView, viewEmptyNote,true, false);
        }

        @Override
        public WrapRecyclerAdapter<DepositoryCategory> createAdapter() {
            return (new CollectionsCategoryAdapter(DepositoryCollectionsCategoryActivity.this));
        }

        @Override
        public void onItemClick(int position) {
            // The request parameter copies the tapped category's class type, goods shape, cert
            // level, unit level and group type id, so the next screen can fetch that category's
            // items.
            final DepositoryCategory category = getItem(position);
            GetDepositoryCategoryDetailList.Parameter param = new GetDepositoryCategoryDetailList.Parameter();
            param.setClassType(category.getClassType());
            param.setGoodsShape(category.getGoodsShape());
            param.setCertLevel(category.getCertLevel());
            param.setUnitLevel(category.getUnitLevel());
            param.setGroupTypeId(category.getGroupTypeId());
            param.setType(2);

            Intent intent;

            // Only the sell type goes to the choice screen; transfer, delivery, auction and any
            // other value go to the check screen with the type attached.
            if (type == Companion.getSellType()) {
                intent = new Intent(DepositoryCollectionsCategoryActivity.this, DepositoryCollectionsChoiceActivity.class);
                intent.putExtra("com.fintech.receipt.extra.PARAM", param);
                intent.putExtra("com.fintech.receipt.extra.CATEGORY", category);

                // With no preselected category the id is compared with null, so no collection is
                // attached.
                if (Intrinsics.areEqual(category.getGroupTypeId(),
                        selectedCategory != null ? selectedCategory.getGroupTypeId() : null)) {
                    intent.putExtra("com.fintech.receipt.extra.COLLECTIONS", selectedCollections);
                }
                startActivityForResult(intent, choiceRequestCode);
            } else {
                intent = new Intent(DepositoryCollectionsCategoryActivity.this, DepositoryCollectionsCheckActivity.class);
                intent.putExtra("com.fintech.receipt.extra.PARAM", param);
                intent.putExtra("com.fintech.receipt.extra.CATEGORY", category);
                intent.putExtra("com.fintech.receipt.extra.COLLECTIONS", commonCollections);
                intent.putExtra("com.fintech.receipt.extra.TYPE", type);
                startActivityForResult(intent, checkRequestCode);
            }
        }

        /**
         * Loading is delegated to the presenter, and its answer comes back through
         * onCategoryListLoaded.
         */
        @Override
        public void loadData() {
            ((CategoryListPresenter) DepositoryCollectionsCategoryActivity.this.getPresenter()).requestCategories();
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return createCategoryPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("com.fintech.receipt.extra.TYPE", 0);
        Object collObj = intent.getSerializableExtra("com.fintech.receipt.extra.COLLECTIONS");

        if (collObj != null) {
            commonCollections = ((GetCommonCollectionsList) collObj);
        }

        Object collectionsObj = intent.getSerializableExtra("com.fintech.receipt.extra.VALUE");
        if (collectionsObj != null) {
            selectedCollections = ((DepositoryCollections) collectionsObj);
        }

        Object categoryObj = intent.getSerializableExtra("com.fintech.receipt.extra.CATEGORY");
        if (categoryObj != null) {
            selectedCategory = ((DepositoryCategory) categoryObj);
        }

        // A type matching none of the four constants leaves the title unset.
        if (type == TYPE_TRANSFER) {
            showTitleById(R.string.act_depository_collections_category_transfer_title);
        } else if (type == TYPE_DELIVERY) {
            showTitleById(R.string.act_depository_collections_category_delivery_title);
        } else if (type == TYPE_AUCTION) {
            showTitleById(R.string.act_depository_collections_category_auction_title);
        } else if (type == TYPE_SELL) {
            showTitleById(R.string.act_depository_collections_category_sell_title);
        }

        setContentView(R.layout.activity_depository_collections_category);

        final CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        final CEmptyNoteView viewEmptyNote = findViewById(R.id.view_empty_note);

        // Fails fast if the layout lacks either view, before the adapter binds to them.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkExpressionValueIsNotNull(viewEmptyNote, "viewEmptyNote");

        this.adapter = new CategoryAdapter(recyclerView, viewEmptyNote);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results keep this screen open so the user can pick another category.
        if (resultCode == RESULT_OK && (requestCode == checkRequestCode || requestCode == choiceRequestCode)) {
            setResult(resultCode, data);
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; whether a load repeats is left to the adapter's loadOnce.
        adapter.loadOnce();
    }


    /**
     * 请求码每个类生成一次，重建的界面仍能收到结果
     */
    static {
        //自增生成不重复的请求码
        BASE_REQUEST_CODE += 1;
        // Each step bumps the shared BASE_REQUEST_CODE before reading it, so the two codes are
        // consecutive and distinct.
        checkRequestCode = BASE_REQUEST_CODE;

        BASE_REQUEST_CODE += 1;
        choiceRequestCode = BASE_REQUEST_CODE;
    }



    protected CategoryListPresenter createCategoryPresenter() {
        return new CategoryListPresenter();
    }

    /**
     * Static accessor object for the type values, used in onItemClick through getSellType.
     */
    public static final Companion Companion = new Companion(null);


    /**
     * Operation type codes matched against the TYPE intent extra in initData.
     */
    private static int TYPE_TRANSFER = 1;
    private static int TYPE_DELIVERY = 2;
    private static int TYPE_AUCTION = 3;
    private static int TYPE_SELL = 4;

    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getTransferType() {
            return getTypeTransfer();
        }

        public final int getDeliveryType() {
            return getTypeDelivery();
        }

        public final int getAuctionType() {
            return getTypeAuction();
        }

        public final int getSellType() {
            return getTypeSell();
        }
    }
    public static final int getTypeTransfer() {
        return TYPE_TRANSFER;
    }

    public static final int getTypeDelivery() {
        return TYPE_DELIVERY;
    }

    public static final int getTypeAuction() {
        return TYPE_AUCTION;
    }

    public static final int getTypeSell() {
        return TYPE_SELL;
    }

}
