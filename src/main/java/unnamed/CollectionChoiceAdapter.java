/*
 * Backs a single-choice list of collections in which the choice is held as one part_id rather than
 * a position. Each bind compares that id with the row's part_id and shows the choice_2s icon on a
 * match and the plain choice icon otherwise, so while the id is null no row is marked.
 * setSelectedPartId stores a new id and refreshes every row, which is how the mark moves; row
 * clicks are wired through the base bindItemClick.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.DepositoryCollections;

/**
 * 用于藏品选择列表的选中状态标记
 */
public final class CollectionChoiceAdapter extends WrapRecyclerAdapter<DepositoryCollections> {

    /**
     * Null means nothing chosen; several rows sharing the same part_id would all be marked.
     */
    private String selectedPartId;

    public CollectionChoiceAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_collections_choice;
    }


    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new CollectionChoiceViewHolder(convertView);
    }

    final class CollectionChoiceViewHolder extends RecyclerItemHolder {


        private TextView numberText;

        private ImageView collectionImage;

        private TextView certLevelText;

        private TextView nameText;

        private TextView snText;

        private TextView certNoText;

        private ImageView choiceIcon;

        public CollectionChoiceViewHolder(View convertView) {
            super(convertView);

            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View tv_no = convertView.findViewById(R.id.tv_no);
            Intrinsics.checkExpressionValueIsNotNull(tv_no, "convertView.findViewById(R.id.tv_no)");
            this.numberText = (TextView) tv_no;

            View iv_collections = convertView.findViewById(R.id.iv_collections);
            Intrinsics.checkExpressionValueIsNotNull(iv_collections, "convertView.findViewById(R.id.iv_collections)");
            this.collectionImage = (ImageView) iv_collections;

            View tv_cert_level = convertView.findViewById(R.id.tv_cert_level);
            Intrinsics.checkExpressionValueIsNotNull(tv_cert_level, "convertView.findViewById(R.id.tv_cert_level)");
            this.certLevelText = (TextView) tv_cert_level;

            View tv_name = convertView.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(tv_name, "convertView.findViewById(R.id.tv_name)");
            this.nameText = (TextView) tv_name;

            View tv_sn_all = convertView.findViewById(R.id.tv_sn_all);
            Intrinsics.checkExpressionValueIsNotNull(tv_sn_all, "convertView.findViewById(R.id.tv_sn_all)");
            this.snText = (TextView) tv_sn_all;

            View tv_cert_no = convertView.findViewById(R.id.tv_cert_no);
            Intrinsics.checkExpressionValueIsNotNull(tv_cert_no, "convertView.findViewById(R.id.tv_cert_no)");
            this.certNoText = (TextView) tv_cert_no;

            View iv_choice = convertView.findViewById(R.id.iv_choice);
            Intrinsics.checkExpressionValueIsNotNull(iv_choice, "convertView.findViewById(R.id.iv_choice)");
            this.choiceIcon = (ImageView) iv_choice;

        }

        @Override
        protected void bind(int position) {

            DepositoryCollections collections = getDataItem(position);

            ImageLoader.loadImageInto(context, collections.getCoverImage(), collectionImage);
            // Zero-based position plus one, so the first row reads 1.
            numberText.setText(String.valueOf(position + 1));
            // A null certificate name or score is written out as the word null by string
            // concatenation.
            certLevelText.setText(collections.cert_name + " | " + collections.score);

            Intrinsics.checkExpressionValueIsNotNull(collections, "collections");
            nameText.setText(collections.getChinaNameText());
            snText.setText(collections.tz);
            certNoText.setText(collections.getCertNo());

            // Example: with abc selected, a row whose part_id is abc gets choice_2s and all others
            // get choice; the else branch also resets the icon on reused holders.
            if (selectedPartId != null && Intrinsics.areEqual(selectedPartId, collections.part_id)) {
                choiceIcon.setImageResource(R.drawable.choice_2s);

            } else {
                choiceIcon.setImageResource(R.drawable.choice);

            }

            // The click is bound on the whole row; this class changes selectedPartId only through
            // setSelectedPartId.
            bindItemClick(position, rootView);
        }
    }

    /**
     * Accepts null to clear the choice; all rows are redrawn because the previously marked row is
     * not tracked.
     */
    public final void setSelectedPartId(String selectedPartId) {
        this.selectedPartId = selectedPartId;

        notifyDataChanged();
    }
}
