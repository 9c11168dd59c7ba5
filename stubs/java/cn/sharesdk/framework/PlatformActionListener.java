/* Stand-in for cn.sharesdk (ShareSDK): the share services are not rebuilt and no client app is present; the answer to a platform action. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
