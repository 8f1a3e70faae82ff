/*
 * Base for ListView-style adapters that keep a list of items and one ListItemHolder per inflated
 * row. getView inflates the subclass layout once per row and stores the holder in the view's tag.
 * When a row is reused, getView only calls bind with the new position. Subclasses call
 * bindItemClick from bind to route row clicks to the registered ItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private List<T> items;
    private ItemClickListener itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    protected abstract int getLayoutId();

    /**
     * Returns null for an empty list and for any position outside 0..size-1, so holders can call
     * it without their own range check.
     */
    public T getItemData(int position) {
        if (StringUtils.isEmpty(items)) {
            return null;
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    protected abstract ListItemHolder createViewHolder(View view);

    /**
     * Replaces any earlier listener on the row each time, which matters because recycled rows get
     * a new position; the listener field is read at click time, so one set later still receives
     * clicks.
     */
    protected void bindItemClick(final int position, View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseListAdapter.this.itemClickListener != null) {
                    BaseListAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position itself, not the element; getItemData returns the element.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(int itemIndex);
    }
}
