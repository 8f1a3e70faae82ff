/*
 * Receives NetworkClient.post outcomes: the raw body text on success, or a bare failure.
 */
package unnamed;

public interface ResultCallback {
    void onFailure();
    void onSuccess(String result);
}
