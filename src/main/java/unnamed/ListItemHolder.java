/*
 * Row holder that keeps the row's root view and fills it for a given position.
 */
package unnamed;

import android.view.View;

public abstract class ListItemHolder {
    protected View itemView;

    public ListItemHolder(View itemView) {
        this.itemView = itemView;
    }


    protected abstract void bind(int position);
}
