/*
 * Callback that receives an ApiEndpoint, a parsed BaseMode response and an integer code.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;

public interface ResponseHandler {
    void onResponse(ApiEndpoint requestType, BaseMode response,int code);
}
