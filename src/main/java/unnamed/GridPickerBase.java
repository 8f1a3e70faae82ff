/*
 * Base for popup pickers whose titled grid sections sit inside a popup that a subclass supplies
 * through setPopup. bindGrid finds a section view by id in that popup, sets its title, and
 * attaches a filter adapter primed with the current and default selections. The shared item-click
 * listener clears, unfocuses and hides the keyboard for whatever edit text getEditText returns.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.widget.CGridView;

public abstract class GridPickerBase implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;
    private BaseListAdapter.ItemClickListener listener;


    private EditText editText;


    public GridPickerBase(Activity context) {
        this.activity = context;
        // Each step checks for a null edit text, so item clicks are harmless when no field is
        // present.
        listener = new BaseListAdapter.ItemClickListener() {


            @Override
            public void onItemClick(int i) {
                EditText editText = getEditText();
                if (editText != null) {
                    editText.setText("");
                }
                EditText editText2 = getEditText();
                if (editText2 != null) {
                    editText2.clearFocus();
                }
                UiUtils.hideKeyboard(getActivity(), getEditText());
            }

        };
    }

    protected final Activity getActivity() {
        return this.activity;
    }

    /**
     * Returns the section's grid view, or null when no popup is set or the section has no grid. A
     * null selectValue reaches the adapter as the empty string. The adapter is configured whenever
     * it is non-null, but is attached only if a grid was found.
     */
    public final CGridView bindGrid(int titleId, int titleResId, FilterItemAdapter adapter, String selectValue, String defaultValue) {
        TextView tvTitle = null;
        CGridView gridView = null;
        View findView = this.popup != null ? this.popup.findView(titleId) : null;
        if (findView != null) {
            tvTitle = findView.findViewById(R.id.tv_title);
        }
        TextView textView = tvTitle;
        if (textView != null) {
            textView.setText(titleResId);
        }
        if (findView != null) {
            gridView = findView.findViewById(R.id.grid_view_item);
        }
        CGridView gridView2 = gridView;
        if (adapter != null) {
            if (selectValue != null) {
                adapter.setSelection(selectValue);
            } else {
                adapter.setSelection("");
            }
            adapter.setDefaultValue(defaultValue);
            if (gridView2 != null) {
                gridView2.setAdapter((BaseAdapter)adapter);
            }
        }
        return gridView2;
    }

    /**
     * Must be called before bindGrid; until then bindGrid finds no section and returns null.
     */
    protected final void setPopup(PopupHelper popupHelper) {
        this.popup = popupHelper;
    }

    protected final PopupHelper getPopup() {
        return this.popup;
    }

    protected final EditText getEditText() {
        return this.editText;
    }

    public void onClick(View v) {
    }
}
