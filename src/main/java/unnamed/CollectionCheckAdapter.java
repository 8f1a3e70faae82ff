/*
 * Backs a multi-select list of collections in which selection is tracked by the base
 * MultiChoiceAdapter under a string key. The key of each item is its part_id, with null mapped to
 * an empty string, so items lacking a part_id all share one key. Each row shows a 1-based number,
 * cover image, certificate and name data, and hands its check icon to the base class to draw the
 * selected state; addCollections preselects a batch of items through the same keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.DepositoryCollections;

import java.util.List;

/**
 * 用于藏品选择列表的选中状态标记
 */
public final class CollectionCheckAdapter extends MultiChoiceAdapter<DepositoryCollections> {

    public CollectionCheckAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");

        setSelectionMode(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_collections_check;
    }

    /**
     * Example: a part_id of A12 gives A12, while a null part_id gives an empty string, so the key
     * is never null.
     */
    protected String partIdOf(DepositoryCollections value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        String part_id = value.part_id;
        if (part_id == null) {
            part_id = "";
        }
        return part_id;
    }

    /**
     * Selection key from the base class: the item's part_id.
     */
    @Override
    public String getItemKey(DepositoryCollections value) {
        return partIdOf(value);
    }


    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new CollectionCheckViewHolder(convertView);
    }

    /**
     * Row holder that looks up its views once at creation and refills them on each bind.
     */
    final class CollectionCheckViewHolder extends RecyclerItemHolder {


        private TextView numberText;

        private ImageView collectionImage;

        private TextView certLevelText;

        private TextView nameText;

        private TextView snText;

        private TextView certNoText;

        private ImageView checkIcon;

        public CollectionCheckViewHolder(View convertView) {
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

            View iv_check = convertView.findViewById(R.id.iv_check);
            Intrinsics.checkExpressionValueIsNotNull(iv_check, "convertView.findViewById(R.id.iv_check)");
            this.checkIcon = (ImageView) iv_check;

        }

        @Override
        protected void bind(int position) {

            DepositoryCollections collections = getDataItem(position);

            ImageLoader.loadImageInto(context, collections.getCoverImage(), collectionImage);
            // Positions are zero-based, so the first row reads 1.
            numberText.setText(String.valueOf(position + 1));
            // String concatenation turns a null field into the text null, so a certificate name X
            // with no score shows X | null.
            certLevelText.setText(collections.cert_name + " | " + collections.score);

            Intrinsics.checkExpressionValueIsNotNull(collections, "collections");
            nameText.setText(collections.getChinaNameText());
            snText.setText(collections.tz);
            certNoText.setText(collections.getCertNo());

            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            // The base class sets the check icon from the item's selection state and is given the
            // row view as well.
            bindCheckState(collections, position, checkIcon, null, rootView);
        }
    }


    /**
     * Marks each item selected by its part_id key; an empty list changes nothing, and items
     * sharing a key end up as one selection.
     */
    public final void addCollections(List<DepositoryCollections> collectionsList) {
        Intrinsics.checkParameterIsNotNull(collectionsList, "collectionsList");

        for (DepositoryCollections collections : collectionsList) {
            setItemSelected(collections, true);

        }

    }
}
