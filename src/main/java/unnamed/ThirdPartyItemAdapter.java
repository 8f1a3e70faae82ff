package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.user.setting.third.agreement.GetThirdPartyConfig;

/**
 * Class:  ThirdPartyItemAdapter
 * <p>
 * One row per third-party agreement; a click opens its url as a web page under its title.
 */
public final class ThirdPartyItemAdapter extends WrapRecyclerAdapter<GetThirdPartyConfig.ThirdParty> {

    public ThirdPartyItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new ThirdPartyViewHolder(convertView);
    }

    final class ThirdPartyViewHolder extends RecyclerItemHolder {

        private TextView titleView;

        public ThirdPartyViewHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.tv_title);
        }

        @Override
        protected void bind(int position) {
            final GetThirdPartyConfig.ThirdParty thirdParty = getDataItem(position);
            titleView.setText(thirdParty.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebTool.openWeb(context, thirdParty.getTitle(), thirdParty.getUrl());
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_third_party;
    }

}
