/*
 * Payment popup that shows an amount and lets the user pick between two methods, identified by the
 * codes 5 and 4, before confirming with a next button. show builds the popup, fills the title and
 * formatted amount, shows the balance row when a balance is given and disables that method if the
 * amount exceeds the available balance, then preselects 5. Clicks on the two method rows only move
 * the check marks through updateSelection, which also stores selectedType; the next button reports
 * selectedType through onNext and the close area reports onClose.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * 支付选择
 */
public final class PayPopup implements View.OnClickListener {
    private Activity activity;
    private PopupHelper popup;
    private PayPopup.PayListener listener;
    /**
     * Last code passed to updateSelection; it is reset to 5 on every show and is what onNext
     * receives.
     */
    private int selectedType;

    public interface PayListener {
        void onClose();


        void onNext(int type);
    }

    public PayPopup(Activity activity) {

        this.activity = activity;
    }

    // 5: bank pay, 4: earnest pay
    private void updateSelection(int type) {
        // Stored before the branches, so a code other than 5 or 4 is still kept and later passed
        // to onNext while both check icons stay as they were.
        this.selectedType = type;
        PopupHelper popupHelper;
        View choiceView;
        if (type == 5) {
            popupHelper = this.popup;
            choiceView = null;
            if (popupHelper != null) {
                choiceView = popupHelper.findView(R.id.iv_bank_choice);
            }

            if (choiceView != null) {
                choiceView.setVisibility(View.VISIBLE);
            }

            popupHelper = this.popup;
            if (popupHelper != null) {
                choiceView = popupHelper.findView(R.id.iv_earnest_choice);
            } else {
                choiceView = null;
            }

            if (choiceView != null) {
                choiceView.setVisibility(View.GONE);
            }
        } else if (type == 4) {
            popupHelper = this.popup;
            choiceView = null;
            if (popupHelper != null) {
                choiceView = popupHelper.findView(R.id.iv_bank_choice);
            }

            if (choiceView != null) {
                choiceView.setVisibility(View.GONE);
            }

            popupHelper = this.popup;
            if (popupHelper != null) {
                choiceView = popupHelper.findView(R.id.iv_earnest_choice);
            } else {
                choiceView = null;
            }

            if (choiceView != null) {
                choiceView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tolerates a null popup, so it may be called repeatedly; onClick never dismisses, so closing
     * after onClose or onNext is left to the listener calling this.
     */
    public final void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        this.popup = null;
    }

    public final void show(View anchor, double money, GetPayBalance payBalance, PayPopup.PayListener listener) {
        // Closes any previous popup first so only one instance is on screen and its reference is
        // not lost.
        this.dismiss();
        this.listener = listener;
        // Built anew on each show, so every view lookup below refers to this instance's layout.
        this.popup = new PopupHelper(activity, R.layout.popup_window_buy_pay_base_pay);
        PopupHelper popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.setFocusable(false);
        }

        popupHelper = this.popup;
        View clickView = null;
        if (popupHelper != null) {
            clickView = popupHelper.findView(R.id.container_close);
        }

        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        popupHelper = this.popup;
        View foundView;
        if (popupHelper != null) {
            foundView = popupHelper.findView(R.id.tv_top_title);
        } else {
            foundView = null;
        }

        if (foundView != null) {
            ((TextView) foundView).setText(R.string.act_product_buy_pay_base_pay_title);
        }

        popupHelper = this.popup;
        if (popupHelper != null) {
            foundView = popupHelper.findView(R.id.tv_money);
        } else {
            foundView = null;
        }

        // The amount goes through StringUtils3.formatMoney, the same formatter used for the
        // available balance below.
        if (foundView != null) {
            ((TextView) foundView).setText((CharSequence) StringUtils3.formatMoney(money));
        }

        popupHelper = this.popup;
        clickView = null;
        if (popupHelper != null) {
            clickView = popupHelper.findView(R.id.container_bank_pay);
        }

        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        // A null balance leaves the balance row's visibility and text as the layout defines them,
        // but still wires container_earnest_pay to onClick.
        if (payBalance != null) {
            popupHelper = this.popup;
            if (popupHelper != null) {
                foundView = popupHelper.findView(R.id.tv_earnest);
            } else {
                foundView = null;
            }

            if (foundView != null) {
                ((TextView) foundView).setText((CharSequence) StringUtils3.formatMoney(payBalance.getAvailable()));
            }

            popupHelper = this.popup;
            if (popupHelper != null) {
                foundView = popupHelper.findView(R.id.container_earnest);
            } else {
                foundView = null;
            }

            if (foundView != null) {
                foundView.setVisibility(View.VISIBLE);
            }

            // Strict comparison: an amount equal to the balance still allows this method. For
            // example money 100.0 with 80.0 available disables the row, while 80.0 against 80.0
            // keeps it clickable.
            if (money > payBalance.getAvailable()) {
                popupHelper = this.popup;
                if (popupHelper != null) {
                    foundView = popupHelper.findView(R.id.container_earnest_pay);
                } else {
                    foundView = null;
                }

                if (foundView != null) {
                    // In this branch the disabled row also gets no click listener, and its labels,
                    // symbol and balance are greyed so it reads as unavailable.
                    foundView.setEnabled(false);
                }

                popupHelper = this.popup;
                if (popupHelper != null) {
                    foundView = popupHelper.findView(R.id.tv_earnest_left);
                } else {
                    foundView = null;
                }

                if (foundView != null) {
                    ((TextView) foundView).setTextColor(UiHelper.disableColor);
                }

                popupHelper = this.popup;
                if (popupHelper != null) {
                    foundView = popupHelper.findView(R.id.iv_earnest_money_symbol);
                } else {
                    foundView = null;
                }

                if (foundView != null) {
                    ((ImageView) foundView).setImageResource(R.drawable.icon_money_g);
                }

                popupHelper = this.popup;
                if (popupHelper != null) {
                    foundView = popupHelper.findView(R.id.tv_earnest);
                } else {
                    foundView = null;
                }

                if (foundView != null) {
                    ((TextView) foundView).setTextColor(UiHelper.disableColor);
                }

                popupHelper = this.popup;
                if (popupHelper != null) {
                    foundView = popupHelper.findView(R.id.tv_earnest_right);
                } else {
                    foundView = null;
                }

                if (foundView != null) {
                    ((TextView) foundView).setTextColor(UiHelper.disableColor);
                }
            } else {
                // Enough balance: only now is the row wired to onClick, letting the user switch to
                // code 4.
                popupHelper = this.popup;
                if (popupHelper != null) {
                    clickView = popupHelper.findView(R.id.container_earnest_pay);
                }

                if (clickView != null) {
                    clickView.setOnClickListener(this);
                }
            }
        } else {
            popupHelper = this.popup;
            if (popupHelper != null) {
                clickView = popupHelper.findView(R.id.container_earnest_pay);
            }

            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }

        // Preselects code 5 on every show; its row is wired to onClick whatever the balance.
        this.updateSelection(5);
        popupHelper = this.popup;
        foundView = null;
        if (popupHelper != null) {
            foundView = popupHelper.findView(R.id.btn_next_step);
        }

        // The cast holds only if btn_next_step is a Button in the layout; the null checks cover a
        // missing view.
        Button nextButton = (Button) foundView;
        if (nextButton != null) {
            nextButton.setText(R.string.act_product_buy_pay_base_pay_btn);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        popupHelper = this.popup;
        if (popupHelper != null) {
            popupHelper.show(anchor);
        }

    }

    @Override
    public void onClick(View view) {
        int type;
        // Row clicks change only the selection; nothing reaches the listener until the next button
        // or the close area is tapped.
        if (view != null && view.getId() == R.id.container_bank_pay) {
            type = 5;
            this.updateSelection(type);
        } else if (view != null && view.getId() == R.id.container_earnest_pay) {
            type = 4;
            this.updateSelection(type);
        } else if (view != null && view.getId() == R.id.btn_next_step) {
            if (this.listener != null) {
                // Reports the stored code, e.g. 5 if the user never tapped the other row.
                this.listener.onNext(this.selectedType);
            }
        } else if (view != null && view.getId() == R.id.container_close && this.listener != null) {
            this.listener.onClose();
        }
    }
}
