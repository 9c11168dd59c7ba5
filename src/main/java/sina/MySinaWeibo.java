package sina;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Weibo sign-in for login and friend invitations. The Weibo sign-in screen belongs to the Weibo
 * client and SDK, which this build does not have, so authorize always reports onAuthFailed.
 */
public class MySinaWeibo {

    public interface OnWeiboAuthListener {
        void onTokenReceived(Oauth2AccessToken accessToken);

        void onAuthCancelled();

        void onAuthSuccess(com.sina.weibo.sdk.openapi.models.User user);

        void onAuthFailed();
    }

    private OnWeiboAuthListener mListener;

    /**
     * The activity is not kept.
     */
    public MySinaWeibo(Activity activity) {
    }

    public void authorize(OnWeiboAuthListener listener) {
        // The listener is called at once on the calling thread, before authorize returns;
        // onTokenReceived and onAuthSuccess never fire.
        mListener = listener;
        if (mListener != null) {
            mListener.onAuthFailed();
        }
    }

    /** The Weibo sign-in screen answers through onActivityResult; there is none here. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
