/*
 * RecyclerView holder filled by bind; WrapRecyclerAdapter passes an index counted within its
 * header, data or footer section.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerItemHolder extends RecyclerView.ViewHolder {
    protected View rootView;

    public RecyclerItemHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    protected abstract void bind(int position);
}
