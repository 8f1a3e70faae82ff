/*
 * A touch listener, shared as one instance, that consumes every touch on its view by returning
 * true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE = new TouchBlocker();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
