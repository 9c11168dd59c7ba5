/*
 * Wraps the TalreraHttp client behind one shared instance, so callers send a request by giving an
 * endpoint path, a parameter map and a listener. Each public method builds a TalreraRequestParams
 * and copies the map's String, Integer, Boolean and Long values into it. Four of the five also
 * append version, platform and user fields through addBaseParam. The request then goes to
 * TalreraHttp with the response class the caller names, and results arrive only through the
 * listener.
 */
package net.jalvovia;

import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.utils.ALLog;

import java.util.Map;
import java.util.Set;

import net.jalvovia.bean.BaseResponse;
import net.jalvovia.config.UrlConstant;

/**
 * 二次封装
 */
public class BaseHttp {

  /**
   * Created lazily by getInstance. The class keeps no other state, so every caller shares one
   * stateless object.
   */
  private static BaseHttp baseHttp = null;

  private BaseHttp() {
  }

  /**
   * Synchronized so two threads calling at the same moment cannot each create an instance.
   */
  public static synchronized BaseHttp getInstance() {
    if (baseHttp == null) {
      baseHttp = new BaseHttp();
    }
    return baseHttp;
  }

  /**
   * Sends a GET to UrlConstant.IP_HEAD + action and parses the body into params_class. With a null
   * params map the request goes out bare, without the base fields.
   */
  public void get(String action, Map<String, ?> params, Class params_class,
      CommonResponseListenner listenner) {
    TalreraRequestParams requestParams = new TalreraRequestParams(UrlConstant.IP_HEAD + action);
    // Logged before the map is copied in, so the map's values are not yet part of what is printed.
    Log.e("getScenes", "getScenes-params-" + requestParams.toString());
    if (params != null) {
      Set<? extends Map.Entry<String, ?>> entries = params.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        Object value = entry.getValue();
        // Values of any other type, such as Double or nested objects, are skipped without error. A
        // null value is skipped too, because instanceof is false for null.
        if (value instanceof String) {
          requestParams.add(entry.getKey(), (String) value);
        } else if (value instanceof Integer) {
          requestParams.add(entry.getKey(), (int) value);
        } else if (value instanceof Boolean) {
          requestParams.add(entry.getKey(), (boolean) value);
        } else if (value instanceof Long) {
          requestParams.add(entry.getKey(), (long) value);
        }
      }
      // Sits inside the null check, so base fields are appended only when a map was passed, even
      // an empty one.
      addBaseParam(requestParams);
    }

    // 30 * 1000 = 30000, applied to every request from this method.
    requestParams.setConnectTimeout(30 * 1000);
    TalreraHttp.createHttp().get(requestParams, params_class, listenner);
  }

  /**
   * Unlike get, the action is used as the full URL with no IP_HEAD prefix, no base fields are
   * added, and the body is always delivered as a String.
   */
  public void getDispatcher(String action, Map<String, ?> params,
      CommonResponseListenner listenner) {
    TalreraRequestParams requestParams = new TalreraRequestParams(action);
    if (params != null) {
      Set<? extends Map.Entry<String, ?>> entries = params.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        Object value = entry.getValue();
        if (value instanceof String) {
          requestParams.add(entry.getKey(), (String) value);
        } else if (value instanceof Integer) {
          requestParams.add(entry.getKey(), (int) value);
        } else if (value instanceof Boolean) {
          requestParams.add(entry.getKey(), (boolean) value);
        } else if (value instanceof Long) {
          requestParams.add(entry.getKey(), (long) value);
        }
      }
    }
    requestParams.setConnectTimeout(30 * 1000);
    TalreraHttp.createHttp().get(requestParams, String.class, listenner);
  }

  /**
   * Reads App.curVersion and App.myVcard. If myVcard is null this throws, so a non-null map can
   * only be sent once that field is set.
   */
  private void addBaseParam(TalreraRequestParams requestParams) {
    requestParams.add("xlaVersion", App.curVersion);
    requestParams.add("platform", "android");
    requestParams.add("username", App.myVcard.getIdFromJid());
  }

  /**
   * Same parameter handling as get, but sends a POST.
   */
  public void postString(String action, Map<String, ?> params, Class params_class,
      CommonResponseListenner listenner) {
    TalreraRequestParams requestParams = new TalreraRequestParams(UrlConstant.IP_HEAD + action);
    if (params != null) {
      Set<? extends Map.Entry<String, ?>> entries = params.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        Object value = entry.getValue();
        if (value instanceof String) {
          requestParams.add(entry.getKey(), (String) value);
        } else if (value instanceof Integer) {
          requestParams.add(entry.getKey(), (int) value);
        } else if (value instanceof Boolean) {
          requestParams.add(entry.getKey(), (boolean) value);
        } else if (value instanceof Long) {
          requestParams.add(entry.getKey(), (long) value);
        }
      }
      addBaseParam(requestParams);
    }

    requestParams.setConnectTimeout(30 * 1000);
    TalreraHttp.createHttp().post(requestParams, params_class, listenner);
  }


  /**
   * POST whose listener must expect a BaseResponse subtype. It is the only method here that does
   * not call setConnectTimeout.
   */
  public void post(String action, Map<String, ?> params, Class params_class,
      CommonResponseListenner<? extends BaseResponse> listenner) {
    TalreraRequestParams requestParams = new TalreraRequestParams(UrlConstant.IP_HEAD + action);
    if (params != null) {
      Set<? extends Map.Entry<String, ?>> entries = params.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        Object value = entry.getValue();
        if (value instanceof String) {
          requestParams.add(entry.getKey(), (String) value);
        } else if (value instanceof Integer) {
          requestParams.add(entry.getKey(), (int) value);
        } else if (value instanceof Boolean) {
          requestParams.add(entry.getKey(), (boolean) value);
        } else if (value instanceof Long) {
          requestParams.add(entry.getKey(), (long) value);
        }
      }
      addBaseParam(requestParams);
    }
    TalreraHttp.createHttp().post(requestParams, params_class, listenner);
  }

  /**
   * Matches postString except that the built request is serialized to JSON and logged before it is
   * sent.
   */
  public void getlove(String action, Map<String, ?> params, Class params_class, CommonResponseListenner listenner) {
    TalreraRequestParams requestParams = new TalreraRequestParams(UrlConstant.IP_HEAD + action);
    if (params != null) {
      Set<? extends Map.Entry<String, ?>> entries = params.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        Object value = entry.getValue();
        if (value instanceof String) {
          requestParams.add(entry.getKey(), (String) value);
        } else if (value instanceof Integer) {
          requestParams.add(entry.getKey(), (int) value);
        } else if (value instanceof Boolean) {
          requestParams.add(entry.getKey(), (boolean) value);
        } else if (value instanceof Long) {
          requestParams.add(entry.getKey(), (long) value);
        }
      }
      addBaseParam(requestParams);
    }

    // Serializes the whole request object, so the log shows any base fields along with the
    // caller's values.
    ALLog.e("地址=============》" + JsonConvertUtil.toJson(requestParams));
    requestParams.setConnectTimeout(30 * 1000);
    TalreraHttp.createHttp().post(requestParams, params_class, listenner);
  }

}
