/*
 * Holds one lazily created instance. Its register method passes the context, the app key and
 * secret strings, and a logging callback through three static calls, printing any exception rather
 * than throwing it. The callback only writes results to the log.
 */
package com.bh.llp.llpflutter.push.oppo;

import android.content.Context;
import android.util.Log;

public class OppoPushManager {
	private static OppoPushManager instance;

	public static OppoPushManager getInstance() {
		if (instance == null){
			instance = new OppoPushManager();
		}
		return instance;
	}

	public void register(Context context){
		try{
			g.d.b.a.a.b(context, true);
			g.d.b.a.a.d(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", callback);
			g.d.b.a.a.f();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The field initializer runs when the instance is constructed, so callback is already set
	 * before register can pass it.
	 */
	private g.d.b.a.b.a callback = new g.d.b.a.b.a() {

		@Override
		public void a(int code, String result) {
			Log.d("OppoPushManager", "SetPushTimecode=" + code + ",result:" + result);
		}

		@Override
		public void b(int code, int status) {
			// Logs a normal state only when both code and status are 0; for example, code 0 with
			// status 1 is logged as an error.
			Log.d("OppoPushManager", (code == 0 && status == 0 ? "通知状态正常code=" : "通知状态错误code=") + code + ",status=" + status);
		}

		@Override
		public void c(int code, int status) {
			Log.d("OppoPushManager", (code == 0 && status == 0 ? "Push状态正常code=" : "Push状态错误code=") + code + ",status=" + status);
		}

		@Override
		public void d(int code, String status) {
			Log.d("OppoPushManager", "通知错误code=" + code + ",status=" + status);
		}

		@Override
		public void e(int code) {
			// Code 0 is logged as unregister success and any other code as failure.
			Log.d("OppoPushManager", (code == 0 ? "注销成功code=" : "注销失败code=") + code);
		}

		@Override
		public void f(int code, String registerId) {
			// On failure, the second argument is logged as the message text rather than as a
			// register id.
			Log.d("OppoPushManager", (code == 0 ? "注册成功registerId:" + registerId : "注册失败code=" + code + ",msg="+registerId));
		}
	};
}
