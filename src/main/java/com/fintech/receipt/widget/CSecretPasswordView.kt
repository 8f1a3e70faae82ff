/*
 * Shows a row of dot views, one slot per expected password character, over a background image,
 * with both resources and the length read from styled attributes. Callers push input through
 * setText one character at a time and delete with null or empty text. The entered characters are
 * kept in a private string. After each call, updateDots shows as many dots as there are
 * characters. The listener is told when the string first reaches the configured length.
 */
package com.fintech.receipt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.fintech.receipt.R

class CSecretPasswordView : RelativeLayout {

    private var listener: OnSecretPasswordListener?=null
    private var password:String = ""
    private var passwordLength:Int
    private var secretKeyContainer: ViewGroup



    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CSecretPasswordView)
        // Attribute index 2 gives the length, defaulting to 6; indices 1 and 0 give the dot layout
        // and background resource, defaulting to 0.
        passwordLength = typedArray.getInt(2, 6)
        val dotResId = typedArray.getResourceId(1, 0)
        val backgroundResId = typedArray.getResourceId(0,0)
        typedArray.recycle()

        val view = RelativeLayout.inflate(context, R.layout.view_secret_password, this)
        val ivBackground = view.findViewById<ImageView>(R.id.iv_background)
        ivBackground.setBackgroundResource(backgroundResId)

        secretKeyContainer = view.findViewById(R.id.container_secret_password)
        val inflater = LayoutInflater.from(context)
        for (i in 0 until passwordLength) {
            val child = inflater.inflate(dotResId, secretKeyContainer, false)
            secretKeyContainer.addView(child)
            // The cast requires the container to be a LinearLayout; zero width with weight 1
            // splits its width equally among the dots.
            val layoutParams = child.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = 0
            layoutParams.weight = 1f
            child.layoutParams = layoutParams

        }

        updateDots()
    }

    private fun updateDots() {
        for (i in 0 until passwordLength) {
            val child = secretKeyContainer.getChildAt(i)
            // INVISIBLE keeps each empty slot's space, so dots do not shift as characters are
            // typed. Example: length 6 and "123" shows dots 0 to 2.
            child.visibility = if(i<password.length) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setOnSecretPasswordListener(listener: OnSecretPasswordListener) {
        this.listener = listener
    }

    /**
     * Appends the first character of [text], or removes the last character when [text] is null or empty.
     */
    fun setText(text: String?) {
        if (text != null && text.isNotEmpty()) {
            // Once full, further input is ignored. The callback fires each time the length climbs
            // to the limit, so deleting one character and typing another fires it again.
            if (password.length < passwordLength) {
                password += text.substring(0, 1)
                if (password.length == passwordLength) {
                    listener?.onPasswordComplete(password)
                }
            }
        }else{
            if (password.isNotEmpty()){
                password = password.substring(0,password.length-1)
            }
        }
        updateDots()
    }


    interface OnSecretPasswordListener {
        fun onPasswordComplete(password: String)
    }
}
