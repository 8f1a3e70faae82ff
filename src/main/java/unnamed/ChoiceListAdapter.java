/*
 * Base for single-choice popup lists. Subclasses supply row titles and the view holder, and each
 * ChoiceViewHolder paints its row as selected or not through isSelected. The selection is the
 * single position in selectedPosition. It starts at -1, so no row is marked, and
 * setSelectedPosition redraws the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;

public abstract class ChoiceListAdapter<T> extends BaseListAdapter<T> {

    private boolean showDetail;
    private int selectedPosition;

    public ChoiceListAdapter(Context context) {
        this(context, false);
    }

    /**
     * showDetail only decides whether the detail line is forced visible; when it is false, the
     * line keeps the layout's own visibility.
     */
    public ChoiceListAdapter(Context context, boolean showDetail) {
        super(context);

        this.showDetail = showDetail;
        this.selectedPosition = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_choice_item;
    }

    protected abstract String getTitle(T value);

    /**
     * The default compares only the position and ignores the value; subclasses can override it to
     * match by value instead.
     */
    public boolean isSelected(T value, int position) {
        return selectedPosition == position;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class ChoiceViewHolder extends ListItemHolder {

        private TextView titleView;
        private TextView detailView;
        private ImageView choiceIcon;

        public ChoiceViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            detailView = convertView.findViewById(R.id.tv_detail);
            if (showDetail) {
                detailView.setVisibility(View.VISIBLE);
            }
            choiceIcon = convertView.findViewById(R.id.iv_choice);
        }

        protected final TextView getDetailView() {
            return detailView;
        }

        @Override
        protected void bind(int position) {
            T data = getItemData(position);

            titleView.setText(getTitle(data));

            // Selected rows get the button colour on both texts plus the check icon. Other rows
            // revert to the title colour and hide the icon, which matters because holders are
            // reused.
            if (isSelected(data, position)) {
                titleView.setTextColor(UiHelper.normalButtonColor);
                detailView.setTextColor(UiHelper.normalButtonColor);
                choiceIcon.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(UiHelper.titleColor);
                detailView.setTextColor(UiHelper.titleColor);
                choiceIcon.setVisibility(View.GONE);
            }

            bindItemClick(position, itemView);
        }
    }
}
