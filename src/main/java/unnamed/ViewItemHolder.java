package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one view inflated from layoutId for container, at a fixed index. The view is not added to
 * the container here; a click on it reports the index.
 */
public class ViewItemHolder {
    private final int index;
    private final View view;

    public ViewItemHolder(ViewGroup container, int index, int layoutId) {
        this.index = index;
        this.view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
    }

    public View getView() {
        return view;
    }

    /**
     * Sets the string resource resId on the TextView with the given id inside the view.
     */
    public void setText(int id, int resId) {
        ((TextView) view.findViewById(id)).setText(resId);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(index);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
