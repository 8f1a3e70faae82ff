/*
 * Shows the collections of a GetCommonCollectionsList as flat rows, with a category header drawn
 * on a row whenever the list returns a group for that position. Row data is looked up by position
 * on the list object rather than held in the adapter, and getDataItem is overridden to return
 * those collections. The row count is the list's total, capped at three once setExpanded(false)
 * has been called; before any setExpanded call there is no cap. The deletable flag, fixed at
 * construction, decides whether rows show a delete area and bind their click to it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.common.collections.GetCommonCollectionsList;
import com.fintech.receipt.depository.goods.DepositoryCollections;

public final class CommonCollectionsAdapter extends WrapRecyclerAdapter {

    /**
     * Null until setCollectionList is called; until then every lookup yields null and the count is
     * zero.
     */
    private GetCommonCollectionsList collectionList;

    private boolean deletable;

    /**
     * Stays false until the first setExpanded call, so a fresh adapter shows all rows regardless
     * of expanded.
     */
    private boolean limitSet;
    private boolean expanded;

    public CommonCollectionsAdapter(Context context,
                                    boolean deletable) {
        super(context);

        Intrinsics.checkParameterIsNotNull(context, "context");
        this.deletable = deletable;
    }

    /**
     * Defaults to a deletable list.
     */
    public CommonCollectionsAdapter(Context context) {
        this(context, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_collections_common;
    }

    /**
     * Routes the base class's item lookups to the collection at that position, which is null while
     * no list is set.
     */
    @Override
    public Object getDataItem(int position) {
        return getCollection(position);
    }

    /**
     * Replaces the whole list and refreshes every row; a null list is rejected.
     */
    public final void setCollectionList(GetCommonCollectionsList collectionList) {
        Intrinsics.checkParameterIsNotNull(collectionList, "collectionList");

        this.collectionList = collectionList;

        notifyDataChanged();
    }


    private CategoryGroup getCategoryGroup(int position) {
        return collectionList != null ? collectionList.getGroup(position) : null;
    }

    public DepositoryCollections getCollection(int position) {
        return collectionList != null ? collectionList.getCollection(position) : null;
    }

    /**
     * Enables the cap for good: limitSet is never reset, so later calls only switch between capped
     * and full.
     */
    public final void setExpanded(boolean expanded) {
        this.limitSet = true;
        this.expanded = expanded;

        notifyDataChanged();
    }

    @Override
    public int getDataCount() {
        // Example: a total of 5 gives 5 before setExpanded, 3 after setExpanded(false) and 5 after
        // setExpanded(true); a total of 2 stays 2 in every case.
        int count = collectionList != null ? collectionList.getTotalCount() : 0;

        if (limitSet && !expanded) {
            if (count > 3) {
                count = 3;
            }
        }

        return count;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        return new CommonCollectionViewHolder(convertView);
    }


    /**
     * Row holder whose views are looked up once; bind fills them from the group and collection at
     * the position, tolerating a null collection.
     */
    final class CommonCollectionViewHolder extends RecyclerItemHolder {

        private View container;

        private TextView categoryNameText;

        private TextView categoryAmountText;

        private TextView numberText;

        private View deleteContainer;

        private ImageView collectionImage;

        private TextView certNameText;

        private TextView scoreText;

        private TextView nameText;

        private TextView snText;

        private TextView certNoText;

        public CommonCollectionViewHolder(View convertView) {
            super(convertView);

            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View container_category = convertView.findViewById(R.id.container_category);
            Intrinsics.checkExpressionValueIsNotNull(container_category, "convertView.findViewById(R.id.container_category)");
            this.container = container_category;

            View tv_category_name = convertView.findViewById(R.id.tv_category_name);
            Intrinsics.checkExpressionValueIsNotNull(tv_category_name, "convertView.findViewById(R.id.tv_category_name)");
            this.categoryNameText = (TextView) tv_category_name;

            View tv_category_amount = convertView.findViewById(R.id.tv_category_amount);
            Intrinsics.checkExpressionValueIsNotNull(tv_category_amount, "convertView.findViewById(R.id.tv_category_amount)");
            this.categoryAmountText = (TextView) tv_category_amount;

            View tv_no = convertView.findViewById(R.id.tv_no);
            Intrinsics.checkExpressionValueIsNotNull(tv_no, "convertView.findViewById(R.id.tv_no)");
            this.numberText = (TextView) tv_no;

            View container_delete = convertView.findViewById(R.id.container_delete);
            Intrinsics.checkExpressionValueIsNotNull(container_delete, "convertView.findViewById(R.id.container_delete)");
            this.deleteContainer = container_delete;

            // Checked only here because deletable cannot change after construction; a deletable
            // adapter leaves the area as the layout defines it.
            if (!deletable) {
                deleteContainer.setVisibility(View.GONE);
            }

            View iv_collections = convertView.findViewById(R.id.iv_collections);
            Intrinsics.checkExpressionValueIsNotNull(iv_collections, "convertView.findViewById(R.id.iv_collections)");
            this.collectionImage = (ImageView) iv_collections;

            View tv_cert_name = convertView.findViewById(R.id.tv_cert_name);
            Intrinsics.checkExpressionValueIsNotNull(tv_cert_name, "convertView.findViewById(R.id.tv_cert_name)");
            this.certNameText = (TextView) tv_cert_name;

            View tv_score = convertView.findViewById(R.id.tv_score);
            Intrinsics.checkExpressionValueIsNotNull(tv_score, "convertView.findViewById(R.id.tv_score)");
            this.scoreText = (TextView) tv_score;

            View tv_name = convertView.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(tv_name, "convertView.findViewById(R.id.tv_name)");
            this.nameText = (TextView) tv_name;

            View tv_sn_all = convertView.findViewById(R.id.tv_sn_all);
            Intrinsics.checkExpressionValueIsNotNull(tv_sn_all, "convertView.findViewById(R.id.tv_sn_all)");
            this.snText = (TextView) tv_sn_all;

            View tv_cert_no = convertView.findViewById(R.id.tv_cert_no);
            Intrinsics.checkExpressionValueIsNotNull(tv_cert_no, "convertView.findViewById(R.id.tv_cert_no)");
            this.certNoText = (TextView) tv_cert_no;

        }

        @Override
        protected void bind(int position) {

            CategoryGroup group = getCategoryGroup(position);

            // The header shows the category name and its collection count, e.g. x 4 for four
            // collections; the GONE branch hides headers on reused holders.
            if (group != null) {
                container.setVisibility(View.VISIBLE);
                categoryNameText.setText(group.getCategory().getDisplayName());
                categoryAmountText.setText("x " + group.getCollections().size());

            } else {
                container.setVisibility(View.GONE);

            }

            DepositoryCollections collections = getCollection(position);

            ImageLoader.loadImageInto(context,
                    collections != null ? collections.getCoverImage() : null, collectionImage);

            // With no collection the boxed number is null and String.valueOf prints the text null.
            Integer categoryNo = collections != null ? Integer.valueOf(collections.getCategoryNo()) : null;
            numberText.setText(String.valueOf(categoryNo));

            // Clicks are bound on the delete area rather than the whole row, and only when
            // deleting is allowed; otherwise this holder binds no click.
            if (deletable) {
                bindItemClick(position, deleteContainer);
            }

            certNameText.setText(collections != null ? collections.cert_name : null);
            scoreText.setText(collections != null ? collections.score : null);

            nameText.setText(collections != null ? collections.getChinaNameText() : null);
            snText.setText(collections != null ? collections.tz : null);

            certNoText.setText(collections != null ? collections.getCertNo() : null);
        }
    }
}
