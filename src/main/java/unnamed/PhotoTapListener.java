/*
 * Adapts PhotoView's view-tap callback to a plain click listener, dropping the tap coordinates and
 * passing on only the tapped view.
 */
package unnamed;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final View.OnClickListener listener;

    PhotoTapListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        this.listener.onClick(view);
    }
}
