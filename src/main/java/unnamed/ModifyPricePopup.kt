/*
 * Shows a popup with the current price and a digit keyboard for entering a new whole-number price.
 * Key presses build up inputPrice, which is mirrored in tv_modify_price and decides whether the
 * confirm button is enabled. onClick then either closes the popup or hands toInt(inputPrice) to
 * the listener. The popup and the listener are kept in fields between showPopup and onClick.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.widget.CKeyboardView
import unnamed.StringUtils3.toInt

class ModifyPricePopup(private val context: BaseActivity<*>) : View.OnClickListener {

    private var popup: PopupHelper? = null
    private var listener: PriceConfirmListener? = null

    // 输入的改价价格
    private var inputPrice = ""

    interface PriceConfirmListener {
        fun onPriceConfirm(price: Int)
    }

    fun showPopup(anchor: View, currentPrice: Int, listener: PriceConfirmListener) {
        this.listener = listener
        // Any popup still open is dismissed and the typed digits are cleared, so each call starts
        // from an empty entry.
        popup?.dismiss()
        inputPrice = ""

        // 弹窗修改价格
        val popup = PopupHelper(context, R.layout.popup_window_product_sell_manager_modify_price)
        popup.findView<View>(R.id.iv_close).setOnClickListener(this)
        popup.findView<TextView>(R.id.tv_price).text = "$currentPrice"

        val tvModifyPrice = popup.findView<TextView>(R.id.tv_modify_price)
        val keyboardView = popup.findView<View>(R.id.keyboard_view) as CKeyboardView
        val btnNextStep = popup.findView<View>(R.id.btn_next_step) as Button
        keyboardView.setOnKeyboardListener(object : CKeyboardView.OnKeyboardListener {
            override fun onDigitClick(keyStr: String?) {
                if (keyStr != null) {
                    inputPrice += keyStr
                    tvModifyPrice.text = inputPrice
                }
                btnNextStep.isEnabled = toInt(inputPrice) > 0
            }

            override fun onFunctionKey(keyCode: Int) {
                // Function key 1 removes the last digit: typing 1, 2, 0 gives "120", and one press
                // leaves "12". On empty input it only re-evaluates the button.
                if (keyCode == 1) {
                    if (inputPrice.isNotEmpty()) {
                        inputPrice = inputPrice.substring(0, inputPrice.length - 1)
                        tvModifyPrice.text = inputPrice
                    }
                    btnNextStep.isEnabled = toInt(inputPrice) > 0
                }
            }

        })

        btnNextStep.setText(R.string.act_product_sell_manager_edit_popup_window_btn)
        btnNextStep.setOnClickListener(this)
        btnNextStep.isEnabled = false
        popup.show(anchor)
        this.popup = popup
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.iv_close) {
            popup?.dismiss()
        } else if (v != null && v.id == R.id.btn_next_step) {
            listener?.onPriceConfirm(toInt(inputPrice))
            popup?.dismiss()
        } else {
            return
        }
        // Reached only after close or confirm. Clicks on other views return early and keep the
        // popup reference.
        popup = null
    }
}
