/*
 * Callback RemarkPresenter makes once a remark change succeeds.
 */
package unnamed;

public interface RemarkView extends BaseView {

    void onRemarkSaved();
}
