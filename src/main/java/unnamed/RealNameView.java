/*
 * View contract that lets a presenter display the user's real name.
 */
package unnamed;

public interface RealNameView extends PlainView {
    void setRealName(String realName);
}
