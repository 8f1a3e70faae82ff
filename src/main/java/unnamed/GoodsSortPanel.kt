/*
 * Manages a sort-choice panel inflated into a given parent and hidden until show is called. show
 * fills a list with the note's sort options, marks the current one and reveals both parent and
 * panel with an enter animation. Picking an item or tapping the bottom area calls hide, which
 * hides both views again and tells the listener, so the parent is treated as belonging to this
 * panel.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.fintech.receipt.R
import com.fintech.receipt.depository.goods.GetDepositoryFindNote
import com.fintech.receipt.widget.CNoScrollListView

class GoodsSortPanel(private val context : Activity, private val parent : ViewGroup, private val listener : SortListener) : View.OnClickListener {

    /**
     * Inflated with attachToRoot false and added to parent in init, starting out GONE.
     */
    private val container : View = context.layoutInflater.inflate(R.layout.layout_depository_goods_sort, parent, false)
    private val listView : View;

    init {
        parent.addView(container)
        container.visibility = View.GONE
        listView = container.findViewById(R.id.list_view_sort)
        container.findViewById<View>(R.id.container_bottom).setOnClickListener(this)
    }

    fun hide() {
        parent.visibility = View.GONE
        container.visibility = View.GONE
        listener.onDismiss()
    }

    fun show(note : GetDepositoryFindNote, selectedSort : String) {
        // A new adapter is built on every show, so the selection always comes from selectedSort.
        val adapter = SelectableNoteAdapter(context)
        adapter.setSelectedValue(selectedSort);
        adapter.setItems(note.sortList)
        (listView as CNoScrollListView).setAdapter(adapter)
        adapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Hiding comes first, so onDismiss fires before onSortSelected; an item whose
                // valueId is null only dismisses.
                hide()
                val key = adapter.getItemData(position).valueId
                if (key != null) {
                    listener.onSortSelected(key)
                }
            }
        })
        parent.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_top))
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.container_bottom -> {
                    hide()
                }
            }
        }
    }

    interface SortListener {
        fun onDismiss()
        fun onSortSelected(sort : String)
    }
}
