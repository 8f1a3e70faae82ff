/*
 * Callbacks for a title bar's left and right clicks; the right one receives the clicked view.
 */
package unnamed;

import android.view.View;

public interface TitleBarListener {

    void onLeftClick();
    void onRightClick(View view);

}
