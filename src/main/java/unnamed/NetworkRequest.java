/*
 * Sends one POST request to an ApiEndpoint and hands the parsed reply to a ResponseHandler. The
 * Builder collects the endpoint, parameter object, request code, handler and reply class, and
 * build copies them into a new request. execute flattens the parameters into a string map, posts
 * them to endpoint.getUrl(), and parses the reply body with Gson. handleResult stores any
 * non-blank session id from the reply, then passes the result to the handler through App.post,
 * with null standing for a failure or a parse error.
 */
package unnamed;

import com.fintech.receipt.App;
import com.google.gson.Gson;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NetworkRequest {
    private ApiEndpoint endpoint;
    private IParameter parameter;
    private int requestCode;
    private ResponseHandler listener;

    private Class<? extends BaseMode> modeClass;

    /**
     * Serializes the parameter object with Gson, whose default omits null fields so they are not
     * sent, then copies each top-level JSON key as a string; a null parameter gives an empty map.
     */
    private Map<String, String> buildParams(IParameter parameter) {
        Map<String, String> params = new HashMap<>();
        try {
            if (parameter != null) {
                String paramsStr = new Gson().toJson(parameter);
                JSONObject jsonObject = new JSONObject(paramsStr);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            // A failure is logged and the map is returned with whatever keys were copied before
            // it, so the request still goes out.
            Logger.logError("NetworkRequest", "getRequestParameter", e);
        }
        return params;
    }

    private void handleResult(final BaseMode mode) {
        if (mode != null) {
            String sessionId = mode.session_id;
            // Only a non-blank session id replaces the stored one, so a reply without one keeps
            // the current session.
            if (!StringUtils3.isBlank(sessionId)) {
                App.getInstance().getDataManager().setSessionId(sessionId);
            }
        }
        if (listener != null) {
            App.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(endpoint, mode, requestCode);
                }
            });
        }
    }

    public void execute() {
        NetworkClient.getInstance().post(endpoint.getUrl(), buildParams(parameter), new ResultCallback() {
            @Override
            public void onFailure() {
                handleResult(null);
            }

            @Override
            public void onSuccess(String content) {
                // Without a handler the body is not parsed, so handleResult is skipped and no
                // session id is stored from this reply.
                if (listener != null) {
                    BaseMode mode;
                    try {
                        // With no reply class set, the body is parsed as plain BaseMode, which
                        // still carries session_id.
                        if (modeClass != null) {
                            mode = new Gson().fromJson(content, modeClass);
                        } else {
                            mode = new Gson().fromJson(content, BaseMode.class);
                        }
                    } catch (Exception e) {
                        // An unparseable body is handled like a network failure: the handler
                        // receives null.
                        mode = null;
                        Logger.logError("NetworkRequest", "request", e);
                    }
                    handleResult(mode);
                }
            }
        });
    }

    public static class Builder {
        private ApiEndpoint endpoint;
        private IParameter parameter;
        /**
         * Stays 0 unless setRequestCode is called; it is handed back unchanged to onResponse so
         * one handler can tell several requests apart.
         */
        private int requestCode = 0;
        private ResponseHandler listener;
        private Class<? extends BaseMode> modeClass;

        public Builder(ApiEndpoint endpoint) {
            this.endpoint = endpoint;
        }

        /**
         * @param requestCode int id default 0
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * @param listener callback for the response
         */
        public Builder setListener(ResponseHandler listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param parameter json parameter
         */
        public Builder setParameter(IParameter parameter) {
            this.parameter = parameter;
            return this;
        }

        /**
         * @param modeClass Specific subclass of response data
         */
        public Builder setModeClass(Class<? extends BaseMode> modeClass) {
            this.modeClass = modeClass;
            return this;
        }

        /**
         * @return An object send the request
         */
        public NetworkRequest build() {
            NetworkRequest request = new NetworkRequest();
            request.endpoint = endpoint;
            request.parameter = parameter;
            request.modeClass = modeClass;
            request.listener = listener;
            request.requestCode = requestCode;
            return request;
        }
    }

}
