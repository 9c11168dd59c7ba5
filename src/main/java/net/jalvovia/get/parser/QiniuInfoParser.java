/*
 * Fetches an upload token over HTTP on a background thread and reports the decoded code, token and
 * message to a listener. The optional Message given at construction is passed back with the
 * result, so the caller can tell which message the token was fetched for. The result object is
 * created once and then reused for later fetches.
 */
package net.jalvovia.get.parser;

import net.jalvovia.get.parser.base.HttpUrlConnectionUtils;
import net.dalrira.Message;
import net.dalrira.QiniuInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuInfoParser {

    private QiniuTokenListener mListener;
    private Message mMessage;
    private QiniuInfo mInfo;

    public QiniuInfoParser(QiniuTokenListener listener){
        mListener = listener;
    }

    public QiniuInfoParser(Message msg, QiniuTokenListener listener) {
        mMessage = msg;
        mListener = listener;
    }

    /**
     * Returns at once. The request and the listener call both run on the new thread, never on the
     * caller's thread, so a listener that touches thread-bound state must hand off the result
     * itself.
     */
    public void getQiniuInfo(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends a GET to the given URL with an empty second argument.
                String response = HttpUrlConnectionUtils.get(url, "");

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A missing code throws JSONException and the listener is called with null info;
                    // token and msg default to empty strings.
                    int code = jsonObj.getInt("code");
                    String token = jsonObj.optString("token");
                    String msg = jsonObj.optString("msg");

                    // The same QiniuInfo is reused across fetches, so a result the listener kept
                    // earlier is overwritten by the next fetch.
                    if(mInfo == null)
                        mInfo = new QiniuInfo();
                    mInfo.setCode(code);
                    mInfo.setToken(token);
                    mInfo.setMsg(msg);

                    if(mListener != null)
                        mListener.getQiniuToken(mMessage, mInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the listener still runs, with the original message and null
                    // info, so callers must check for null.
                    if(mListener != null)
                        mListener.getQiniuToken(mMessage, null);
                }
            }
        }).start();
    }

    public interface QiniuTokenListener{
        void getQiniuToken(Message msg, QiniuInfo info);
    }

    public QiniuInfo getInfo() {
        return mInfo;
    }

    public void setInfo(QiniuInfo info) {
        this.mInfo = info;
    }
}
