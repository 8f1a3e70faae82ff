/*
 * Single-choice list adapter: each row shows an item's name, and the row whose id equals
 * selectedId is drawn in the button color with its check icon shown, while every other row uses
 * the title color with the icon hidden. Callers set the selected id and the items, and SortPopup
 * uses it for its sort options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote;

/**
 * 选择
 */
public final class ChoiceAdapter extends BaseListAdapter<GetPledgeFindNote.Item> {
    /**
     * Compared with each item's id during bind; null means no row is marked.
     */
    private String selectedId;

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_choice_item;
    }

    final class ChoiceViewHolder extends ListItemHolder {

        private ImageView checkIcon;
        private TextView titleText;

        public ChoiceViewHolder(View itemView) {
            super(itemView);

            View titleText = itemView.findViewById(R.id.tv_title);
            this.titleText = (TextView) titleText;
            View iv_choice = itemView.findViewById(R.id.iv_choice);
            checkIcon = (ImageView) iv_choice;
        }

        @Override
        protected void bind(int i) {
            final GetPledgeFindNote.Item item = getItemData(i);
            titleText.setText(item.name);

            // Both branches set color and visibility because holders are reused for other rows, so
            // a check left from an earlier row would otherwise remain.
            boolean sel = (selectedId != null && selectedId.equals(item.id));
            if (sel) {
                titleText.setTextColor(UiHelper.normalButtonColor);
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                titleText.setTextColor(UiHelper.titleColor);
                checkIcon.setVisibility(View.GONE);
            }
            bindItemClick(i, itemView);
        }
    }

    @Override
    protected ListItemHolder createViewHolder(View convertView) {


        return new ChoiceViewHolder(convertView);
    }

    /**
     * Only stores the id and does not refresh rows, so set it before the items are bound, as
     * SortPopup does before setItems.
     */
    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public ChoiceAdapter(Context context) {
        super(context);
    }
}
