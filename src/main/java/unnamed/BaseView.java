/*
 * Callbacks that BasePresenter calls on its view: showing messages and loading, logout, and
 * navigation. Implementations also receive clicks and title-bar events.
 */
package unnamed;

import android.view.View;

import com.fintech.receipt.service.CheckNewFriendNoticeTips;

public interface BaseView extends View.OnClickListener, TitleBarListener {

    void showFriendNotice(CheckNewFriendNoticeTips.FriendNotice mode);

    void showMessage(CharSequence message);

    void showMessageResource(int resid);

    void showOpenSinaPayDialog(boolean needIdentity);

    void openWebPage(String url);

    void onResetCodeSent(int countdown);

    void showLoading();

    void hideLoading();

    void logout();

    void openMessageCenter();
}
