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

	private g.d.b.a.b.a callback = new g.d.b.a.b.a() {

		@Override
		public void a(int i, String s) {
			Log.d("OppoPushManager", "SetPushTimecode=" + i + ",result:" + s);
		}

		@Override
		public void b(int i, int i1) {
			Log.d("OppoPushManager", (i == 0 && i1 == 0 ? "通知状态正常code=" : "通知状态错误code=") + i + ",status=" + i1);
		}

		@Override
		public void c(int i, int i1) {
			Log.d("OppoPushManager", (i == 0 && i1 == 0 ? "Push状态正常code=" : "Push状态错误code=") + i + ",status=" + i1);
		}

		@Override
		public void d(int i, String s) {
			Log.d("OppoPushManager", "通知错误code=" + i + ",status=" + s);
		}

		@Override
		public void e(int i) {
			Log.d("OppoPushManager", (i == 0 ? "注销成功code=" : "注销失败code=") + i);
		}

		@Override
		public void f(int i, String s) {
			Log.d("OppoPushManager", (i == 0 ? "注册成功registerId:" + s : "注册失败code=" + i + ",msg="+s));
		}
	};
}
