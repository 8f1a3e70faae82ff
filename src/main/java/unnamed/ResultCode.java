/*
 * Pairs each named result with a fixed integer code read through getCode; only NETWORK_ERROR and
 * SERVICE_ERROR are negative.
 */
package unnamed;

public enum ResultCode {
    SUCCESS(0),NETWORK_ERROR(-1), SERVICE_ERROR(-2), TIME_OUT_ERROR(110006), CHECK_USER_IDENTITY_INFO(78038), OVER_WEIGHT(30066),PAY_NOT_ENOUGH(1506);

    private int code;

    private ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
