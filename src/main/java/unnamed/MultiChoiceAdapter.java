/*
 * Adds multi-selection to a recycler adapter. Selected items live in a map keyed by getItemKey, so
 * a selection survives redraws and is matched by key rather than by position. While selection mode
 * is on, bindCheckState makes taps toggle an item; otherwise taps go to the normal item click.
 * Every change goes through notifySelectionChanged, which recounts selected rows, reports them to
 * the listener and refreshes the list. setDataList prunes the map against the new data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fintech.receipt.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiChoiceAdapter<T> extends WrapRecyclerAdapter<T> {

    /**
     * LinkedHashMap keeps insertion order, so getSelectedItems returns items in the order they
     * were selected.
     */
    private Map<String, T> selectedItems;
    private boolean selectionMode;
    private SelectionListener selectionListener;

    public MultiChoiceAdapter(Context context) {
        super(context);
        selectedItems = new LinkedHashMap<>();
    }

    /**
     * container is optional and null-checked, but convertView must not be null. In selection mode,
     * both the check container and the row toggle the item, so convertView's listener replaces the
     * normal item click.
     */
    public final void bindCheckState(final T item, final int position, ImageView ivCheck,
                                     final View container, View convertView) {
        View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(item, !isItemSelected(item));
                notifySelectionChanged();
            }
        };
        if (selectionMode) {
            ivCheck.setImageResource(isItemSelected(item) ? R.drawable.choice_s : R.drawable.choice);
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                container.setOnClickListener(checkListener);
            }
            convertView.setOnClickListener(checkListener);
        } else {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            bindItemClick(position, convertView);
        }
    }

    /**
     * Selecting an unselectable item is ignored, but removal works for any item, so a stale key
     * can still be cleared.
     */
    protected void setItemSelected(T item, boolean selected) {
        if (selected) {
            if (isSelectable(item)) {
                selectedItems.put(getItemKey(item), item);
            }
        } else {
            selectedItems.remove(getItemKey(item));
        }
    }

    @Override
    public void setDataList(List<T> dataList) {
        super.setDataList(dataList);
        refreshSelection();
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    protected final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Does nothing when the mode is unchanged. Entering the mode clears earlier picks and then
     * selects selectedItem if one is given; leaving the mode keeps the map as it is.
     */
    public final void toggleSelectionMode(boolean selectionMode, T selectedItem) {
        if (this.selectionMode == selectionMode) {
            return;
        }
        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            selectAll(false);
            if (selectedItem != null) {
                setItemSelected(selectedItem, true);
                notifySelectionChanged();
            }
        }

        notifyDataChanged();
    }

    protected final boolean isItemSelected(T item) {
        return selectedItems.keySet().contains(getItemKey(item));
    }

    public void selectAll(boolean selectAll) {
        selectedItems.clear();
        if (selectAll) {
            int dataCount = getDataCount();
            for (int i = 0; i < dataCount; i++) {
                T data = getDataItem(i);
                setItemSelected(data, true);
            }
        }
        notifySelectionChanged();
    }

    protected boolean isSelectable(T item) {
        return true;
    }

    /**
     * Defaults to String.valueOf, so two items with equal string forms share one key and count as
     * a single selection; a null item gets the key "null".
     */
    protected String getItemKey(T item) {
        return String.valueOf(item);
    }

    public int getSelectableCount() {
        int count = 0;
        int dataCount = getDataCount();
        for (int i = 0; i < dataCount; i++) {
            if (isSelectable(getDataItem(i))) {
                count++;
            }
        }
        return count;
    }

    protected final boolean isInSelectionMode() {
        return selectionMode;
    }

    /**
     * Rebuilds the map from the current data, keeping only selectable items whose key was already
     * selected, so keys for rows that have left the list are dropped.
     */
    protected void refreshSelection() {
        Map<String, T> selection = new LinkedHashMap<>();
        int dataCount = getDataCount();
        for (int i = 0; i < dataCount; i++) {
            T data = getDataItem(i);
            if (isSelectable(data) && isItemSelected(data)) {
                selection.put(getItemKey(data), data);
            }
        }
        selectedItems.clear();
        selectedItems.putAll(selection);
        notifySelectionChanged();
    }

    public List<T> getSelectedItems() {
        List<T> selectedItemList = new ArrayList<>();
        selectedItemList.addAll(selectedItems.values());
        return selectedItemList;
    }

    /**
     * Counts from the current data rather than from the map size. For example, with 5 rows, 3 of
     * them selectable and all 3 selected, the listener gets (3, true); an empty list gives (0,
     * true) because 0 equals 0.
     */
    protected final void notifySelectionChanged() {
        int selectedCount = 0;
        int dataCount = getDataCount();
        for (int i = 0; i < dataCount; i++) {
            T data = getDataItem(i);
            if (isItemSelected(data)) {
                selectedCount++;
            }
        }

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, selectedCount == getSelectableCount());
        }

        // notifyDataChanged runs even without a listener, so the check icons are still redrawn.
        notifyDataChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, boolean isAllSelected);
    }
}
