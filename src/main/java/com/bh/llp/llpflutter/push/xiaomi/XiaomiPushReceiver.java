/*
 * Reacts to Xiaomi push events. Arriving notifications vibrate briefly and open PushAgentActivity
 * as a dialog; clicked notifications open it with the dialog flag false. Both fall back to
 * MainActivity when the content has no usable JSON "pushdata". Command and registration results
 * are unpacked into their command, leading arguments and a coarse result code, and permission
 * requests go to the base class.
 */
package com.bh.llp.llpflutter.push.xiaomi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.bh.llp.llpflutter.MainActivity;
import com.bh.llp.llpflutter.PushAgentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class XiaomiPushReceiver extends PushMessageReceiver {
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
	}

	/**
	 * Suppresses the lint check for the vibrate permission that the call below relies on.
	 */
	@SuppressLint("MissingPermission")
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
		// Vibrates for 100 ms before any parsing, so even an unparsable message still vibrates.
		VibrateUtils.vibrate(100L);
		String content = miPushMessage.getContent();
		if (!StringUtils.isEmpty(content)){
			try {
				JSONObject object = new JSONObject(content);
				Intent intent = new Intent(context, PushAgentActivity.class);
				intent.putExtra("dialog", true);
				intent.putExtra("taskId", object.optString("taskId"));
				String pushData = object.optString("pushdata");
				if (!StringUtils.isEmpty(pushData)){
					JSONObject pushJson = new JSONObject(pushData);
					// The outer "pushtype" overwrites any inner one; for example,
					// {"taskId":"3","pushtype":"1","pushdata":"{\"title\":\"New\"}"} yields extra
					// {"title":"New","pushtype":"1"} and desc "New".
					pushJson.put("pushtype", object.optString("pushtype"));
					intent.putExtra("extra", pushJson.toString());
					intent.putExtra("desc", pushJson.optString("title"));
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

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
		String content = miPushMessage.getContent();
		if (!StringUtils.isEmpty(content)){
			try {
				JSONObject object = new JSONObject(content);
				Intent intent = new Intent(context, PushAgentActivity.class);
				// False here against true on arrival, which is the only intent difference between
				// the two handlers.
				intent.putExtra("dialog", false);
				intent.putExtra("taskId", object.optString("taskId"));

				String pushData = object.optString("pushdata");
				if (!StringUtils.isEmpty(pushData)){
					JSONObject pushJson = new JSONObject(pushData);
					pushJson.put("pushtype", object.optString("pushtype"));
					intent.putExtra("extra", pushJson.toString());
					intent.putExtra("desc", pushJson.optString("title"));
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

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage command) {
		String cmd = command.getCommand();
		List<String> arguments = command.getCommandArguments();
		// Arguments are read by position behind size checks, so a null or short list gives null
		// instead of an exception.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(cmd)) {
			long resultCode = command.getResultCode();
			// Folds the long result code into -1, 0 or 1 by sign; for example, 0 gives 0, 70000001
			// gives 1 and -3 gives -1.
			int result = resultCode < 0L ? -1 : resultCode == 0L ? 0 : 1;
		} else {
			command.getReason();
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage command) {
		String cmd = command.getCommand();
		List<String> arguments = command.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		if ("register".equals(cmd)) {
			long resultCode = command.getResultCode();
			// Uses the same sign mapping as onCommandResult, and only for the "register" command.
			int result = resultCode < 0L ? -1 : resultCode == 0L ? 0 : 1;
		} else {
			command.getReason();
		}
	}

	@Override
	public void onRequirePermissions(Context context, String[] permissions) {
		super.onRequirePermissions(context, permissions);
	}
}
