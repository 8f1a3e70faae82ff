/*
 * Selectable list of options, each a display label paired with a string value at the same index.
 * labels is the adapter's item list, and the selection is stored as row indexes in string form.
 * getSelectedValue and setSelection translate between those indexes and the values. Row clicks
 * reach select through the listener that TextSelectionAdapter installs, and select then informs
 * the outside listener from getItemClickListener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class FilterItemAdapter extends TextSelectionAdapter {

    private boolean singleSelect;
    private ArrayList<String> labels;
    private ArrayList<String> values;
    /**
     * Holds positions as strings, for example "0" and "2"; it is checked with contains, so each
     * position appears at most once.
     */
    private ArrayList<String> selectedIndexes;
    private String defaultValue;

    public FilterItemAdapter(Context context, boolean singleSelect) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.singleSelect = singleSelect;
        this.labels = new ArrayList<>();
        this.values = new ArrayList<>();
        this.selectedIndexes = new ArrayList<>();
        this.defaultValue = "";
        // The list object itself is handed over, so options added later by addOption appear
        // without another setItems call, though the view still needs a refresh.
        this.setItems(this.labels);
    }

    public final void setDefaultValue(String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        this.defaultValue = defaultValue;
    }

    public final void addOption(String label, int value) {
        this.addOption(label, String.valueOf(value));
    }

    /**
     * Adds nothing when either part is null, so labels and values keep the same length and index i
     * in one matches index i in the other.
     */
    public final void addOption(String label, String value) {
        if (label != null) {
            if (value != null) {
                this.labels.add(label);
                this.values.add(value);
            }
        }

    }

    protected boolean isItemSelected(int position, String item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        String index = String.valueOf(position);
        boolean selected = this.selectedIndexes.contains(index);
        return selected;
    }

    protected CharSequence labelOf(String item) {
        CharSequence label;
        if (item != null) {
            label = item;
        } else {
            label = "";
        }

        return label;
    }

    public final void clearSelection() {
        this.selectedIndexes.clear();
        this.notifyDataSetChanged();

    }

    /**
     * Example: with values ["10","20","30"] and selectedIndexes ["2","0"], it collects "30" then
     * "20" in selection order and joins them. With no selection it returns defaultValue.
     */
    public final String getSelectedValue() {
        ArrayList<String> selectionValueList = new ArrayList<>();
        for (String selection : this.selectedIndexes) {
            Intrinsics.checkExpressionValueIsNotNull(selection, "selection");
            selectionValueList.add(this.values.get(Integer.parseInt(selection)));
        }
        if (selectionValueList.isEmpty()) {
            return this.defaultValue;
        }

        String value = StringUtils3.join((Collection) selectionValueList);
        Intrinsics.checkExpressionValueIsNotNull((Object) value, "StringUtils3.join(selectionValueList)");
        return value;
    }


    /**
     * Each comma-separated value is matched to its first position in values, and unknown values
     * are skipped. Every match goes through select, so the outside listener fires once per match,
     * and in single-select mode a later match replaces an earlier one.
     */
    public final void setSelection(String selectionList) {
        Intrinsics.checkParameterIsNotNull(selectionList, "selectionList");

        this.selectedIndexes.clear();
        for (String value : StringUtils3.splitComma(selectionList)) {
            int index = this.values.indexOf(value);
            if (index != -1) {
                this.select(index);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(int position, Object item) {
        return this.isItemSelected(position, (String) item);
    }

    @Override
    public CharSequence toLabel(Object item) {
        return this.labelOf((String) item);
    }

    @Override
    public void select(int position) {
        // Single-select: tapping the selected row clears it, and tapping another row replaces the
        // selection.
        if (this.singleSelect) {
            if (this.selectedIndexes.contains(String.valueOf(position))) {
                this.selectedIndexes.remove(String.valueOf(position));
            } else {
                this.selectedIndexes.clear();
                this.selectedIndexes.add(String.valueOf(position));
            }
            ItemClickListener listener = this.getItemClickListener();

            if (listener != null) {
                listener.onItemClick(position);
            }
        } else {
            // Multi-select ignores positions outside the options, without calling the listener or
            // refreshing.
            if (position < 0 || position >= this.labels.size()) {
                return;
            }
            if (this.selectedIndexes.contains(String.valueOf(position))) {
                this.selectedIndexes.remove(String.valueOf(position));
            } else {
                this.selectedIndexes.add(String.valueOf(position));
            }
            ItemClickListener listener = this.getItemClickListener();

            if (listener != null) {
                listener.onItemClick(position);
            }
        }
        this.notifyDataSetChanged();
    }

}
