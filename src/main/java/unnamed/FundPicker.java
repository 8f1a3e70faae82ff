/*
 * Shows a single-column option picker of insurance amounts and reports the chosen amount to a
 * listener. showFundPicker rebuilds two parallel lists, fundIds and fundLabels, whose indices
 * always match. Index 0 is a no-insurance entry with value 0, followed by each amount from
 * fundList with the money unit appended. The picker preselects the current amount, and on confirm
 * maps the selected index back to an amount through fundIds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;

import com.fintech.receipt.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FundPicker {
    /**
     * Used both for the string resources and as the picker dialog's owner.
     */
    private Activity activity;
    private List<Integer> fundIds;
    private List<String> fundLabels;

    public FundPicker(final Activity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.activity = context;
        this.fundIds = new ArrayList<>();
        this.fundLabels = new ArrayList<>();
    }

    /**
     * Static accessor that the anonymous listener uses, so it reads fundIds as they are when an
     * option is selected.
     */
    public static final List getFundIds(final FundPicker fundPicker) {
        return fundPicker.fundIds;
    }

    public final void showFundPicker(final int currentFund, final List<Integer> fundList, final OnFundSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(fundList, "fundList");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // When StringUtils.isEmpty reports the list empty, no picker is shown and both lists keep
        // their previous contents.
        if (StringUtils.isEmpty(fundList)) {
            return;
        }
        // Both lists are cleared together to keep their indices aligned across repeated calls.
        this.fundIds.clear();
        this.fundLabels.clear();
        // entry 0 stands for "no insurance"
        this.fundIds.add(0);
        final String noInsureLabel = UiUtils.getString(R.string.act_depository_delivery_express_insure_no);
        Intrinsics.checkExpressionValueIsNotNull(noInsureLabel, "UiUtils.getString(R.\u2026livery_express_insure_no)");
        this.fundLabels.add(noInsureLabel);
        final Iterator<Integer> iterator = fundList.iterator();
        while (iterator.hasNext()) {
            final int fund = iterator.next();
            this.fundIds.add(fund);
            // Each amount is labelled as its number followed by the money_unit text; for example,
            // 100 becomes "100" plus that unit.
            this.fundLabels.add(fund + this.activity.getString(R.string.money_unit));
        }
        int indexOf;
        // indexOf returns the first match. For fundList [100, 200] and current 200 the index is 2.
        // A current value not in the list falls back to index 0, the no-insurance row.
        if ((indexOf = this.fundIds.indexOf(currentFund)) == -1) {
            indexOf = 0;
        }
        final OptionPickerDialog picker = new OptionPickerDialog.Builder(this.activity, new OptionPickerDialog.OnOptionSelectListener() {
            @Override
            public final void onOptionSelected(final int option1, final int option2, final int option3, final View view) {
                // option1 indexes fundIds in step with fundLabels. option2 and option3 are
                // ignored, since only the first column gets options.
                listener.onFundSelected(((Number) FundPicker.getFundIds(FundPicker.this).get(option1)).intValue());
            }
        }).setCancelText(this.activity.getString(R.string.dialog_btn_cancel)).setCancelColor(AppColors.PICKER_CANCEL).setButtonTextSize(15).setConfirmText(this.activity.getString(R.string.dialog_btn_confirm)).setConfirmColor(AppColors.PICKER_CONFIRM).setTitleBarColor(AppColors.PICKER_TITLE_BAR).setItemTextSize(17).setBackgroundColor(AppColors.PICKER_BACKGROUND).setOutsideCancelable(true).setSelectedIndex(indexOf).build();
        // Labels are set as the first column only, with null for the other two columns.
        picker.setOptions(this.fundLabels, null, null);
        picker.show();
    }

    /**
     * Receives the chosen amount, where 0 means no insurance.
     */
    public interface OnFundSelectedListener {
        void onFundSelected(int fund);
    }
}
