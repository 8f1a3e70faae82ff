/*
 * Binds pledge bank entries into rows that show a logo image and a name, with each row's click
 * wired through the base adapter for its current position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.bank.info.GetPledgeBankList;

public final class PledgeBankAdapter extends WrapRecyclerAdapter<GetPledgeBankList.Bank> {

    public PledgeBankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_pledge_bank_info;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new BankViewHolder(convertView);
    }

    /**
     * Looks up the logo and name views once per holder, so each bind only loads the image and sets
     * the text.
     */
    final class BankViewHolder extends RecyclerItemHolder {

        private ImageView logoView;
        private TextView nameView;

        public BankViewHolder(View convertView) {
            super(convertView);

            logoView = convertView.findViewById(R.id.iv_logo);
            nameView = convertView.findViewById(R.id.tv_name);
        }

        @Override
        protected void bind(final int position) {
            GetPledgeBankList.Bank item = getDataItem(position);

            ImageLoader.loadImageInto(context, item.getPic(), logoView);
            nameView.setText(item.getName());

            // The whole row is the click target, keyed by the position passed to bind.
            bindItemClick(position, rootView);
        }
    }
}
