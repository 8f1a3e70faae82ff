/*
 * Manages a sort panel that is inflated once into a parent view group and stays hidden until show
 * is called. bindSortList fills its list from the note's sort entries, selects the first, and
 * wires taps. Choosing an entry or tapping the bottom container hides the panel, and a choice also
 * reports the entry's id. show makes both parent and panel visible and plays the enter-from-top
 * animation only once a list has been bound. hide hides both and always calls onDismiss.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.fintech.receipt.R;
import com.fintech.receipt.product.sell.GetSellSearchFindNote;
import com.fintech.receipt.widget.CNoScrollListView;

public final class SortHelper {

    private Activity activity;
    private ViewGroup parentView;
    private View rootView;
    private View listView;
    private SortListener listener;

    public SortHelper(Activity context, ViewGroup parent, SortListener listener) {
        this.activity = context;
        this.parentView = parent;
        this.listener = listener;

        rootView = activity.getLayoutInflater().inflate(R.layout.layout_fragment_trade_sort, parent, false);
        // Inflating with the parent and false only supplies layout params, so the view is added
        // here explicitly.
        parentView.addView(rootView);
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        parentView.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        if (listView != null) {
            listView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_enter_from_top));
        }
    }

    public void bindSortList(GetSellSearchFindNote searchFindNote) {
        CNoScrollListView sortList = rootView.findViewById(R.id.list_view_sort);
        listView = sortList;
        final DataItemChoiceAdapter adapter = new DataItemChoiceAdapter<>(activity);
        sortList.setAdapter(adapter);
        adapter.setItems(searchFindNote.getSortMsg());
        adapter.setSelectedPosition(0);
        adapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // hide runs first, so onDismiss reaches the listener before onSortSelected does.
                hide();
                adapter.setSelectedPosition(position);
                GetSellSearchFindNote.Item choiceItem = (GetSellSearchFindNote.Item) adapter.getItemData(position);
                // listener is used without a null check here and in hide, so the constructor must
                // be given one.
                listener.onSortSelected(choiceItem.getId());

            }
        });

        rootView.findViewById(R.id.container_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void hide() {
        parentView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        listener.onDismiss();
    }

    public interface SortListener {

        public void onSortSelected(int id);

        public void onDismiss();
    }

}
