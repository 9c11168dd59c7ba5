/*
 * Adapts TalreraHttp onto NoHttp. get and post call super, which reaches onTransform. onTransform
 * stores a new request in the request field: createRequest picks the request type, headTransform
 * copies the headers, and paramsTransform applies timeout, cache, body, certificate and params.
 * The request then goes onto a static queue that every instance shares. The inner listener classes
 * turn NoHttp callbacks into this library's listener calls, converting headers and request methods
 * on the way. Because the field holds only the latest request, cancel affects the most recent get
 * or post of this instance.
 */
package com.talrera.lib.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.RestRequest;
import com.yolanda.nohttp.cache.CacheMode;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalreraNoHttp extends TalreraHttp {
    private static RequestQueue requestQueue;
    private static DownloadQueue downloadQueue;
    static {
        // The queues are created once, when the class loads, and all instances share them.
        requestQueue = NoHttp.newRequestQueue();
        downloadQueue = NoHttp.newDownloadQueue();
    }

    @Override
    public void get(TalreraRequestParams requesParams, Class responseType, OnTalreraResponseListener onTalreraResponseListener) {
        super.get(requesParams, responseType, onTalreraResponseListener);
        // Every request is queued with what = 0. The adapter ignores what, so it carries no
        // meaning here.
        requestQueue.add(0, request, new NoHttpTalreraResponseListener(onTalreraResponseListener));
    }

    @Override
    public void post(TalreraRequestParams requesParams, Class responseType, OnTalreraResponseListener onTalreraResponseListener) {
        super.post(requesParams, responseType, onTalreraResponseListener);
        requestQueue.add(0, request, new NoHttpTalreraResponseListener(onTalreraResponseListener));
    }

    @Override
    public void cancel() {
        // request is null until the first get or post, so cancel before that does nothing.
        if (request != null) {
            request.cancel(true);
        }
    }
    @Override
    public void download(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld, TalreraDownloadListener talreraDownloadListener) {
        super.download(url, fileFolder, filename, isRange, isDeleteOld, talreraDownloadListener);
        // The range and delete-old flags go to NoHttp unchanged. Download callbacks pass through
        // NoHttpTalreraDownloadListener.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, fileFolder, filename,
                isRange, isDeleteOld);
        downloadQueue.add(0, downloadRequest, new NoHttpTalreraDownloadListener(talreraDownloadListener));
    }


    /**
     * Latest request built by onTransform. get, post and cancel read it.
     */
    Request request;
    @Override
    public void onTransform(TalreraRequestParams requestParams, TalreraRequestMethod requestMethod, Class responseType) {
        super.onTransform(requestParams, requestMethod, responseType);
        // The request must exist before the two transforms run, because both write into it.
        request = createRequest(requestParams, requestMethod, responseType);
        headTransform(requestParams);
        paramsTransform(requestParams);
    }

    private RestRequest createRequest(TalreraRequestParams requesParams, TalreraRequestMethod requestMethod, Class responseType) {
        RestRequest request;
        // Types are compared by identity, so only these exact classes get the built-in parsers.
        // Anything else, for example a model class such as User.class, goes to FastJsonRequest.
        if (responseType == Bitmap.class) {
            request = (RestRequest) NoHttp.createImageRequest(requesParams.url, getRequestMethod(requestMethod));
        } else if (responseType == JSONArray.class) {
            request = (RestRequest) NoHttp.createJsonArrayRequest(requesParams.url, getRequestMethod(requestMethod));
        } else if (responseType == JSONObject.class) {
            request = (RestRequest) NoHttp.createJsonObjectRequest(requesParams.url, getRequestMethod(requestMethod));
        } else if (responseType == String.class) {
            request = (RestRequest) NoHttp.createStringRequest(requesParams.url, getRequestMethod(requestMethod));
        } else {
            request = new FastJsonRequest(requesParams.url, getRequestMethod(requestMethod), responseType);
        }
        return request;
    }

    private void paramsTransform(TalreraRequestParams requestParams) {
        // The timeout is always applied. If the params never set one, it is 0.
        request.setConnectTimeout(requestParams.getConnectTimeout());
        if (requestParams.getCacheMode() != null) {
            request.setCacheMode(cacheTransform(requestParams.getCacheMode()));
        }
        // An empty or null body is skipped, and NoHttp keeps its own default.
        if (requestParams.getRequestBody() != null && requestParams.getRequestBody().length > 0) {
            request.setRequestBody(requestParams.getRequestBody());
        }
        if (!TextUtils.isEmpty(requestParams.getCerName())){
            // Needs TalreraHttp.application from init. If SSLContextUtil returns null, the request
            // keeps its default socket factory.
            SSLContext sslContext = SSLContextUtil.getSSLContext(TalreraHttp.application.getApplicationContext(), requestParams.getCerName());
            if (sslContext != null) {
                request.setSSLSocketFactory(sslContext.getSocketFactory());
            }
        }
        Set<String> keyParams = requestParams.keySet();
        for (String key : keyParams) {
            Object value = requestParams.value(key);
            // Every add and set method of TalreraRequestParams stores either a String or a File,
            // so the String cast in the else branch matches what they put in.
            if (value instanceof File) {
                request.add(key, new FileBinary((File) value));
            } else {
                request.add(key, (String) value);
            }
        }
    }

    private CacheMode cacheTransform(TalreraCacheMode cacheMode) {
        // Matched by enum name. Any other name maps to CacheMode.DEFAULT.
        if (cacheMode.name().equals(TalreraCacheMode.IF_NONE_CACHE_REQUEST.name())) {
            return CacheMode.IF_NONE_CACHE_REQUEST;
        } else if (cacheMode.name().equals(TalreraCacheMode.ONLY_READ_CACHE.name())) {
            return CacheMode.ONLY_READ_CACHE;
        } else if (cacheMode.name().equals(TalreraCacheMode.REQUEST_FAILED_READ_CACHE.name())) {
            return CacheMode.REQUEST_FAILED_READ_CACHE;
        } else {
            return CacheMode.DEFAULT;
        }
    }

    private void headTransform(TalreraRequestParams requestParams) {
        // Each value of a multi-valued header is added separately, so repeated keys are kept.
        HttpTalreraHeaders headers = requestParams.headers();
        Set<String> headKey = headers.keySet();
        for (String key : headKey) {
            List<String> values = headers.getValues(key);
            for (String value : values) {
                request.addHeader(key, value);
            }
        }
    }

    /**
     * The reverse copy, from NoHttp response headers into the library's headers. Both listener
     * adapters use it.
     */
    private HttpTalreraHeaders headTransform(Headers headers) {
        HttpTalreraHeaders httpTalreraHeaders = new HttpTalreraHeaders();
        Set<String> headKey = headers.keySet();
        for (String key : headKey) {
            List<String> values = headers.getValues(key);
            for (String value : values) {
                httpTalreraHeaders.add(key, value);
            }
        }
        return httpTalreraHeaders;
    }

    private RequestMethod getRequestMethod(TalreraRequestMethod requestMethod) {
        // Only POST maps to POST; every other method name becomes GET.
        return TalreraRequestMethod.POST.name().equals(requestMethod.name()) ? RequestMethod.POST : RequestMethod.GET;
    }

    /**
     * Same rule in the other direction, used to report the method of a response.
     */
    private TalreraRequestMethod getRequestMethod(RequestMethod requestMethod) {
        return RequestMethod.POST.name().equals(requestMethod.name()) ? TalreraRequestMethod.POST : TalreraRequestMethod.GET;
    }

    /**
     * Inner (non-static) class so it can use the outer class's private converters. Each callback
     * does nothing when the wrapped listener is null.
     */
    public class NoHttpTalreraResponseListener<T> implements OnResponseListener<T> {
        private OnTalreraResponseListener<T> onTalreraResponseListener;

        public NoHttpTalreraResponseListener(OnTalreraResponseListener<T> onTalreraResponseListener) {
            this.onTalreraResponseListener = onTalreraResponseListener;
        }


        @Override
        public void onStart(int what) {
            if (onTalreraResponseListener != null) {
                onTalreraResponseListener.onStart();
            }
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            if (onTalreraResponseListener != null) {
                // Wraps NoHttp's response into a RestResponse, with headers and request method
                // converted to this library's types.
                TalreraResponse<T> talreraResponse = new RestResponse<T>(response.url(), getRequestMethod(response.getRequestMethod())
                        , response.isFromCache(), headTransform(response.getHeaders()), response.getByteArray(), response.getTag()
                        , response.get(), response.getNetworkMillis(), response.getException());
                onTalreraResponseListener.onSucceed(talreraResponse);
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            if (onTalreraResponseListener != null) {
                // Only the exception and response code are passed on; url, tag and timing are
                // dropped.
                onTalreraResponseListener.onFailed(exception, responseCode);
            }
        }

        @Override
        public void onFinish(int what) {
            if (onTalreraResponseListener != null) {
                onTalreraResponseListener.onFinish();
            }
        }
    }
    /**
     * Unlike the response adapter, it does not check for null, so a null listener given to
     * download throws at its first callback.
     */
    public class NoHttpTalreraDownloadListener implements DownloadListener {
        private TalreraDownloadListener onTalreraResponseListener;
        public NoHttpTalreraDownloadListener(TalreraDownloadListener onTalreraResponseListener) {
            this.onTalreraResponseListener = onTalreraResponseListener;
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            onTalreraResponseListener.onDownloadError(exception);

        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            onTalreraResponseListener.onStart(isResume,rangeSize,headTransform(responseHeaders),allCount);

        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            onTalreraResponseListener.onProgress(progress,fileCount);
        }

        @Override
        public void onFinish(int what, String filePath) {
            onTalreraResponseListener.onFinish(filePath);
        }

        @Override
        public void onCancel(int what) {
            onTalreraResponseListener.onCancel();
        }
    }
}
