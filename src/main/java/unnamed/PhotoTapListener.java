package unnamed;

import android.view.View;

/**
 * Turns a PhotoView tap into an OnClickListener click; the tap coordinates are dropped.
 */
final class PhotoTapListener implements PhotoViewListener.PhotoViewTapListener {
    final View.OnClickListener listener;

    PhotoTapListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTap(View view, float x, float y) {
        this.listener.onClick(view);
    }
}
