/*
 * Follows the same flow as the other OPPO data-message handler, but through the compatible
 * callback base. The base receives the application context, and PushAgentActivity is opened with
 * "dialog" false. Messages without usable JSON "pushdata" open MainActivity instead.
 */
package com.bh.llp.llpflutter.push.oppo;

import android.content.Context;
import android.content.Intent;

import com.bh.llp.llpflutter.MainActivity;
import com.bh.llp.llpflutter.PushAgentActivity;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import g.d.b.a.d.b;

import org.json.JSONObject;

public class OPushService extends CompatibleDataMessageCallbackService {
	@Override
	public void a(Context context, b dataMessage) {
		super.a(context.getApplicationContext(), dataMessage);
		String content = dataMessage.b();
		if (!com.blankj.utilcode.util.StringUtils.isEmpty(content)){
			try {
				JSONObject object = new JSONObject(content);
				Intent intent = new Intent(context, PushAgentActivity.class);
				intent.putExtra("dialog", false);
				intent.putExtra("taskId", object.optString("taskId"));

				String pushData = object.optString("pushdata");
				if (!com.blankj.utilcode.util.StringUtils.isEmpty(pushData)){
					JSONObject pushJson = new JSONObject(pushData);
					// If the outer object has no "pushtype", optString gives "" and that empty
					// string is stored in the payload.
					pushJson.put("pushtype", object.optString("pushtype"));
					intent.putExtra("extra", pushJson.toString());
					intent.putExtra("desc", pushJson.optString("title"));
					// NEW_TASK is required because a service context has no activity task of its
					// own to start into.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
