/*
 * Builds a vertical strip of 27 TextViews, one per character of the letters string (A to Z, then
 * #), each inflated from the same item layout. Touches are handled in dispatchTouchEvent, which
 * finds the child under the finger and reports its letter to the listener. Highlighting is
 * separate and happens only through setSelection or selectLetter, which make one child selected
 * and bold. Both paths write selectedLetter, so a letter set through setSelection is not reported
 * again by a touch on that same letter until the gesture ends.
 */
package com.fintech.receipt.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import com.fintech.receipt.R

class CContactsLetterView : LinearLayout {

    private var listener: OnContactsLetterListener? = null
    /**
     * Children are added in this string's order, so a character's index here is also its child
     * index; setSelection relies on that match.
     */
    private val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"
    private var selectedLetter:String? = null
    /**
     * A value of -1 means no child is highlighted, which is the only state in which selectLetter
     * does anything.
     */
    private var selectedIndex = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val inflater = LayoutInflater.from(context)
        letters.forEach {
            val letterTv = inflater.inflate(R.layout.widget_contacts_letter, this, false) as TextView
            letterTv.text = it.toString()
            addView(letterTv)
        }
    }

    /**
     * Selects the letter only while nothing is selected yet.
     */
    fun selectLetter(letter: String?) {
        if (selectedIndex < 0) {
            setSelection(letter)
        }
    }

    private val hitRect = Rect()
    /**
     * Every path returns true and super is never called, so the child TextViews receive no touches
     * and this view keeps the whole gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val childCount = childCount
                for (i in 0 until childCount) {
                    val child = getChildAt(i) as TextView
                    child.getHitRect(hitRect)
                    if (hitRect.contains(ev.x.toInt(), ev.y.toInt())) {
                        val currentTxt = child.text.toString()
                        // A drag that stays on one letter fires nothing; dragging from A onto B
                        // fires once, for B.
                        if (currentTxt != selectedLetter) {
                            selectedLetter = currentTxt
                            listener?.onLetterSelected(currentTxt)
                        }
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing this lets the next gesture report the same letter again.
                selectedLetter = null
            }
        }
        return true
    }

    fun setOnContactsLetterListener(listener: OnContactsLetterListener) {
        this.listener = listener
    }

    fun setSelection(letter: String?) {
        letter?.let {
            val index = letters.indexOf(it)
            // A character not in the strip gives -1 and is ignored, and repeating the current
            // index changes nothing. Example: with C highlighted (index 2), setSelection("F")
            // resets child 2 to the default typeface and makes child 5 selected and bold.
            if (index >= 0 && index != selectedIndex) {
                if (selectedIndex >= 0) {
                    val preChild = getChildAt(selectedIndex) as TextView
                    preChild.isSelected = false
                    preChild.typeface = Typeface.DEFAULT
                }
                selectedIndex = index
                selectedLetter = it
                val currentChild = getChildAt(selectedIndex) as TextView
                currentChild.isSelected = true
                currentChild.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }


    public interface OnContactsLetterListener {
        fun onLetterSelected(letter: String)
    }

}
