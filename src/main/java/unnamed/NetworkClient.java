/*
 * Sends form posts and file downloads asynchronously through one OkHttpClient with a 5-second
 * connect timeout, built on the first getInstance call. A post adds common headers taken from App
 * and ProductPrefs, advances and saves a stored request counter, and attaches the parameters as a
 * form body. It then hands the body text, or a failure, to a ResultCallback on an OkHttp
 * background thread. A download sends a bare GET and streams the body into a file, reporting
 * progress, success or failure to a DownloadCallback. The synchronized entry points cover only
 * building and enqueueing, not the callbacks.
 */
package unnamed;

import android.os.Build;

import com.fintech.receipt.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide singleton that sends posts with common headers and streams downloads, all through
 * one shared OkHttpClient.
 */
public class NetworkClient {

    private App app;

    /**
     * Supplies the session id, uid, device id and request counter used in each post's headers.
     */
    private ProductPrefs productPrefs;

    //HTTP客户端实例，用于下载文件和提交请求
    private OkHttpClient client;

    private NetworkClient() {
        this.app = App.getInstance();
        this.productPrefs = app.getDataManager();
        this.client = new OkHttpClient.Builder().hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .sslSocketFactory(createSslSocketFactory()).connectTimeout(5L, TimeUnit.SECONDS).build();
    }


    /**
     * The JVM initializes ClientHolder on the first call, so the client is built exactly once even
     * if threads race here.
     */
    public static NetworkClient getInstance() {
        return ClientHolder.INSTANCE;
    }

    /**
     * 由参数表构建请求参数
     */
    private FormBody buildHeaders(Map<String, String> params) {
        // Builds the form body rather than headers: each map entry becomes one url-encoded field,
        // in the map's iteration order, and a null map yields an empty body.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 下载构造器
     */
    private Request buildRequest(String url) {
        Request.Builder builder = new Request.Builder();
        // Unlike post, this adds no common headers, so downloads send no session values and do not
        // advance the request counter.
        Request request = builder.url(url).get().build();
        return request;
    }

    /**
     * 从输入流拷贝到输出流
     *
     * @throws IOException
     */
    private static void copyStream(InputStream input, OutputStream output, long size,
                                   DownloadCallback callback) throws IOException {
        // Copies 1 KB at a time until read returns -1. Progress is computed in long arithmetic
        // before the int cast, so 512 of 2048 bytes gives 25 without overflow on large files. When
        // the length is unknown (contentLength gives -1), no progress is reported.
        byte[] buffer = new byte[1024];
        int len = 0;
        long current = 0;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
            current += len;
            if (size > 0) {
                callback.onProgress((int) (current * 100 / size));
            }
        }
    }

    /**
     * 创建SSL工厂
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are checked against the system CA store.
            sc.init(null, null, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取通用请求头构造器
     */
    private Request.Builder buildCommonHeaders() {

        // Builds the headers shared by every post; the same version and OS string is sent both as
        // User-Agent and as a custom UA header.
        Request.Builder builder = new Request.Builder();
        //添加通用请求头
        builder.header("User-Agent",
                "receipt v_" + app.getVersionName() + " (Android " + Build.VERSION.RELEASE + ")");
        builder.header("x-qfgj-ua",
                "receipt v_" + app.getVersionName() + " (Android " + Build.VERSION.RELEASE + ")");
        builder.header("x-qfgj-sid", productPrefs.getSessionId());
        builder.header("x-qfgj-uid", productPrefs.getUid() + "");
        builder.header("x-qfgj-did", productPrefs.getOpenUdid());
        builder.header("x-qfgj-refer", app.getChannel());
        // The counter goes up by one per post and wraps to 1 at Long.MAX_VALUE instead of going
        // negative, so a fresh install reads 0 and sends 1. It is saved before sending, so failed
        // requests still use up an id.
        long rid = productPrefs.getRid();
        rid = (rid == Long.MAX_VALUE ? 1L : rid + 1);
        productPrefs.setRid(rid);
        builder.header("x-qfgj-rid", rid + "");
        builder.header("x-qfgj-rtime", System.currentTimeMillis() + "");
        builder.header("device-name", app.getDeviceModel());
        return builder;
    }

    /**
     * 下载大文件
     *
     * @param path     下载到的目标文件路径
     */
    public synchronized void download(String url, final String path, final DownloadCallback callback) {
        // Returns as soon as the call is enqueued; results arrive later on an OkHttp background
        // thread.
        Request request = buildRequest(url);
        final OkHttpClient client = this.client;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        long totalSize = response.body().contentLength();
                        input = response.body().byteStream();
                        output = new FileOutputStream(path);
                        copyStream(input, output, totalSize, callback);
                        // Closed before onSuccess so the data is on disk when the callback runs;
                        // the second close in the finally block then has no effect.
                        output.close();
                        callback.onSuccess();
                    } catch (IOException e) {
                        // Any open, read or write error reports failure; the finally block still
                        // closes the input and output streams.
                        callback.onFailure();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Exception e2) {
                            }
                        }
                        if (output != null) {
                            try {
                                output.close();
                            } catch (Exception e3) {
                            }
                        }
                    }
                } else {
                    // Closing the unread body releases the connection before the failure is
                    // reported.
                    response.close();
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }
        });
    }

    /**
     * 添加请求
     */
    public synchronized void post(final String url, Map<String, String> params, final ResultCallback resultCallback) {
        Request.Builder builder = buildCommonHeaders();
        FormBody headers = buildHeaders(params);
        builder.post(headers);
        // Once the pool holds more than 20 connections, its idle ones are evicted before the new
        // call is queued.
        if (client.connectionPool().connectionCount() > 20) {
            client.connectionPool().evictAll();
        }
        final OkHttpClient client = this.client;
        client.newCall(builder.url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it, so this path needs
                    // no separate close; the full text is also logged.
                    String responseStr = response.body().string();
                    Logger.logInfo("NetworkRequestNative", "onResponse url = " + url + ", response = " + responseStr);
                    resultCallback.onSuccess(responseStr);
                } else {
                    response.close();
                    resultCallback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug("NetworkRequestNative", "onFailure url = " + url);
                resultCallback.onFailure();
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Its methods are invoked on an OkHttp background thread, not on the thread that called
     * download.
     */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }

    static class ClientHolder {
        private static final NetworkClient INSTANCE = new NetworkClient();
    }
}
