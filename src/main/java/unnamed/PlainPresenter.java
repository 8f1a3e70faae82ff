/*
 * A BasePresenter bound to PlainView types, adding no behaviour of its own.
 */
package unnamed;

public class PlainPresenter<T extends PlainView> extends BasePresenter<T> {

}
