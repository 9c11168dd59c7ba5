package tencent;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.talrera.lib.utils.ALLog;

/**
 * Base of the Tencent request listeners: errors and cancels are logged, subclasses handle the
 * result in onComplete.
 */
public class BaseUIListener implements IUiListener {

    /**
     * Kept for subclasses; nothing here uses it.
     */
    protected final Context mContext;

    public BaseUIListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        // e is read directly, so it must not be null.
        ALLog.e("onError: code " + e.errorCode + ", msg " + e.errorMessage + ", detail " + e.errorDetail);
    }

    @Override
    public void onCancel() {
        ALLog.e("onCancel");
    }
}
