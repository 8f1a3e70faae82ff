/*
 * List adapter whose rows each show one label and mark the selected row. It installs its own click
 * listener in the base adapter, so any row click calls select. The listener set through
 * setItemClickListener is kept separately and told after the selection changes. Subclasses supply
 * toLabel and may replace isSelected and select.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;

public abstract class TextSelectionAdapter<T> extends BaseListAdapter<T> {
    /**
     * Starts at 0, so the first row is shown as selected before any click.
     */
    private int selectedPosition;
    private BaseListAdapter.ItemClickListener itemClickListener2;

    public TextSelectionAdapter(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");

        super.setItemClickListener(new ItemClickListener() {
            @Override
            public final void onItemClick(int v) {
                TextSelectionAdapter.this.select(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_default;
    }

    protected abstract CharSequence toLabel(T item);

    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        return new TextViewHolder(convertView);
    }

    /**
     * Does not replace the base listener, which has to keep calling select; the caller's listener
     * is stored apart.
     */
    @Override
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    protected boolean isSelected(int position, T item) {
        return this.selectedPosition == position;
    }

    protected final ItemClickListener getItemClickListener() {
        return this.itemClickListener2;
    }

    /**
     * Example: a click on row 3 sets selectedPosition to 3, redraws so that only row 3 is
     * selected, then passes 3 to the outside listener.
     */
    public void select(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
        if (this.itemClickListener2 != null) {
            this.itemClickListener2.onItemClick(position);
        }
    }

    public class TextViewHolder extends ListItemHolder {
        private TextView textView;

        public TextViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
            View view = convertView.findViewById(R.id.tv_item);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_item)");
            this.textView = (TextView) view;
        }

        @Override
        protected void bind(int position) {
            T item = TextSelectionAdapter.this.getItemData(position);
            textView.setText(TextSelectionAdapter.this.toLabel(item));
            Intrinsics.checkExpressionValueIsNotNull(this.itemView, "mConvertView");
            // Both the row and its text get the state, so selector drawables on either one react;
            // the click is bound again because a recycled row carries a new position.
            this.itemView.setSelected(TextSelectionAdapter.this.isSelected(position, item));
            textView.setSelected(TextSelectionAdapter.this.isSelected(position, item));
            TextSelectionAdapter.this.bindItemClick(position, this.itemView);
        }
    }
}
