/*
 * Each public method wraps one HttpDataHelper call in a Request and passes it to execute. execute
 * runs the Request on a new thread and gives its return value or exception to deliver. deliver
 * posts one Runnable to the main-thread Handler, which picks a single callback method from the
 * error and the result's runtime class. Methods that ignore their helper call's return value
 * report done()'s wrap instead. Three methods pass no callback, so their outcome is dropped and a
 * failure is only logged.
 */
package net.calnovan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.RankData;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.UploadLbsInfoHttpWrap;

/**
 * Runs the HttpDataHelper requests off the calling thread and hands the result to the Callback on
 * the main thread: a result wrap to onSuccess(HttpResultWrap), a RankData or UPPayInfo in a Bundle
 * under "result" to onSuccess(Bundle), a failure to onError. A null callback is allowed.
 */
public class HttpDataAsynHelper {

	/**
	 * Created once at class load on the main looper, so callbacks run on the UI thread whichever
	 * thread called the request method.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * For each request at most one of these three methods runs, and none runs when the callback is
	 * null.
	 */
	public interface Callback {
		void onSuccess(HttpResultWrap data);

		void onSuccess(Bundle data);

		void onError(Exception e);
	}

	/** One request: returns a HttpResultWrap, or a Serializable that goes in a Bundle. */
	private interface Request {
		/**
		 * Declared to throw Exception so checked exceptions from HttpDataHelper pass to execute's
		 * catch and then to onError.
		 */
		Object run() throws Exception;
	}

	private static void execute(final Request request, final Callback callback) {
		// A new thread per request, with no pool or queue, so two requests may finish and report
		// in either order.
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					// At most one of result and error gets set. A null return leaves both null and
					// is reported as a Bundle holding null.
					result = request.run();
				} catch (Exception e) {
					// Logged here even when no callback will hear of it.
					e.printStackTrace();
					error = e;
				}
				deliver(result, error, callback);
			}
		}.start();
	}

	private static void deliver(final Object result, final Exception error, final Callback callback) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// An error always wins. Otherwise only a HttpResultWrap that is not a UPPayInfo
				// goes to the first onSuccess, so a UPPayInfo reaches the Bundle even if it is a
				// HttpResultWrap.
				if (error != null) {
					callback.onError(error);
				} else if (result instanceof HttpResultWrap && !(result instanceof UPPayInfo)) {
					callback.onSuccess((HttpResultWrap) result);
				} else {
					// Anything reaching this branch, such as a RankData or a UPPayInfo, must be
					// Serializable or the cast throws on the main thread.
					Bundle bundle = new Bundle();
					bundle.putSerializable("result", (Serializable) result);
					callback.onSuccess(bundle);
				}
			}
		});
	}

	/** A request with no result of its own reports an empty wrap with RESULT_OK. */
	private static HttpResultWrap done() {
		// A fresh wrap on each call, so no caller shares or changes another's result.
		HttpResultWrap wrap = new HttpResultWrap();
		wrap.setResultCode(HttpResultWrap.RESULT_OK);
		return wrap;
	}

	public static void requestSendGift(final SendGiftHttpRqWrap data, Callback callback) {
		// The parameter is final because the anonymous Request captures it; the same holds for
		// every method below.
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestSendGift(data);
			}
		}, callback);
	}

	public static void requestBuyPrivilege(final BuyPrivilegeHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestBuyPrivilege(data);
			}
		}, callback);
	}

	public static void requestGoldAward(final GoldAwardHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestGoldAward(data);
			}
		}, callback);
	}

	public static void requestUploadLbsInfo(final UploadLbsInfoHttpWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestUploadLbsInfo(data);
			}
		}, callback);
	}

	public static void requestGetMyDateRecord(final HttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestMyDateRecords(data);
			}
		}, callback);
	}

	/**
	 * Takes the same wrap type as the Alipay, auth code and recharge status calls below. Each
	 * returned object goes to onSuccess(HttpResultWrap) or into the Bundle by its runtime class.
	 */
	public static void requestUploadWeixinOrder(final GoogleChargeHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestUploadWeixinOrder(data);
			}
		}, callback);
	}

	public static void requestUploadAlipayOrder(final GoogleChargeHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestUploadAlipayOrder(data);
			}
		}, callback);
	}

	public static void requestCheckAlipayAuthCode(final GoogleChargeHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestCheckAlipayAuthCode(data);
			}
		}, callback);
	}

	public static void requestRechargeStatus(final GoogleChargeHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestRechargeStatus(data);
			}
		}, callback);
	}

	public static void requestUPPayList(final UPPayInfo data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				// If this returns a UPPayInfo, deliver hands it to onSuccess(Bundle) under
				// "result".
				return HttpDataHelper.requestUPPayUploadUPPayOrder(data);
			}
		}, callback);
	}

	public static void requestMissionAward(final MissionAwardHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestMissonAward(data);
			}
		}, callback);
	}

	public static void requestNewMissionAward(final MissionAwardHttpRqWrap data, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				return HttpDataHelper.requestNewMissonAward(data);
			}
		}, callback);
	}

	public static void requestRankList(final RankData data, final String username, final String start,
			final String end, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				// The runtime class of the returned object decides the callback. A HttpResultWrap
				// other than UPPayInfo goes to onSuccess(HttpResultWrap); anything else goes into
				// the Bundle.
				return HttpDataHelper.requestRankList(data, username, start, end);
			}
		}, callback);
	}

	public static void newFinishTaskRequest(final String username, final String token, final String taskid,
			final String channel, Callback callback) {
		execute(new Request() {
			public Object run() throws Exception {
				HttpDataHelper.newFinishTaskRequest(username, token, taskid, channel);
				// The helper call's own outcome is not read. Success is reported as done()'s
				// RESULT_OK wrap, and a throw still reaches onError.
				return done();
			}
		}, callback);
	}

	public static void translateDataRequest(final String username, final String token) {
		execute(new Request() {
			public Object run() throws Exception {
				HttpDataHelper.transDataRequest(username, token);
				// No callback: success is silent and a failure only prints its stack trace.
				return done();
			}
		}, null);
	}

	public static void translateIntimateFriendRequest(final String username, final String token) {
		execute(new Request() {
			public Object run() throws Exception {
				HttpDataHelper.transIntimateFriendRequest(username, token);
				return done();
			}
		}, null);
	}

	public static void updateRegisterStep(final String from, final String imei, final String mac,
			final String step) {
		execute(new Request() {
			public Object run() throws Exception {
				// Same pattern as the two translate requests above: no caller learns whether the
				// step was recorded.
				HttpDataHelper.updateRegisterStep(from, imei, mac, step);
				return done();
			}
		}, null);
	}
}
