/*
 * Caches the views of one stored-collection list row and fills them from a DepositoryCollections
 * item; the constructor looks each child view up once, and bind is called per shown item,
 * overwriting every view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.DepositoryCollections;

public final class GoodsViewHolder {
    private TextView tvNo;
    private ImageView ivCollections;
    private TextView tvCertName;
    private TextView tvScore;
    private TextView tvName;
    private TextView tvSnAll;
    private TextView tvCertNo;

    /**
     * Expects a row view containing all seven ids, so bind does no lookups.
     */
    public GoodsViewHolder(View convertView) {
        tvNo = convertView.findViewById(R.id.tv_no);
        ivCollections = convertView.findViewById(R.id.iv_collections);
        tvCertName = convertView.findViewById(R.id.tv_cert_name);
        tvScore = convertView.findViewById(R.id.tv_score);
        tvName = convertView.findViewById(R.id.tv_name);
        tvSnAll = convertView.findViewById(R.id.tv_sn_all);
        tvCertNo = convertView.findViewById(R.id.tv_cert_no);
    }

    public void bind(DepositoryCollections goods, String categoryName, int position, Context context) {
        // Label comes from a string resource formatted with position, then categoryName, so its
        // placeholders must match an int followed by a string.
        tvNo.setText(UiUtils.getFormattedString(R.string.act_merchant_auction_entrust_apply_category_name,
                position, categoryName));
        ImageLoader.loadImageInto(context, goods.getCoverImage(), ivCollections);
        tvCertName.setText(goods.cert_name);
        tvScore.setText(goods.score);
        tvName.setText(goods.getChinaNameText());
        tvSnAll.setText(goods.tz);
        tvCertNo.setText(goods.getCertNo());
    }
}
