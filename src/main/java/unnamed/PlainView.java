/*
 * A BaseView that declares no further callbacks of its own.
 */
package unnamed;

public interface PlainView extends BaseView {

}
