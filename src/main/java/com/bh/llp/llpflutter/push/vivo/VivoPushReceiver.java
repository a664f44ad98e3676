/*
 * Opens the app from a vivo push message. The message's key-value map is read, and a non-empty
 * "pushdata" JSON string, with "pushtype" merged in, is sent to PushAgentActivity as a dialog
 * under a push data URI. A null map, missing pushdata, or any exception opens MainActivity
 * instead.
 */
package com.bh.llp.llpflutter.push.vivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bh.llp.llpflutter.MainActivity;
import com.bh.llp.llpflutter.PushAgentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import g.i.a.t.c;

import java.util.Map;

import org.json.JSONObject;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

	@Override
	public void j(Context context, c msg) {
		try {
			Map<String, String> result = msg.a();
			if (result != null) {
				Intent intent = new Intent(context, PushAgentActivity.class);
				intent.setData(Uri.parse("lianlianpin://push?"));
				intent.putExtra("dialog", true);
				// Map values are used as stored, so a missing "taskId" puts a null extra rather
				// than "".
				intent.putExtra("taskId", result.get("taskId"));
				String pushData = result.get("pushdata");
				if (!StringUtils.isEmpty(pushData)){
					JSONObject pushJson = new JSONObject(pushData);
					// A missing "pushtype" gives null here, and org.json's put with a null value
					// removes the key instead of adding it.
					pushJson.put("pushtype", result.get("pushtype"));
					intent.putExtra("extra", pushJson.toString());
					intent.putExtra("desc", pushJson.optString("title"));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void g(Context context, String token) {
	}
}
