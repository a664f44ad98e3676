/*
 * Turns Meizu push callbacks into app actions. When a notification arrives, its custom JSON
 * payload is unpacked into an intent that opens PushAgentActivity as a dialog. When registration
 * reports a push id, that id is handed to MeizuTokenStore.
 */
package com.bh.llp.llpflutter.push.meizu;

import android.content.Context;
import android.content.Intent;

import com.bh.llp.llpflutter.PushAgentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.json.JSONObject;

public class MeizuPushMsgReceiver extends MzPushMessageReceiver {
	/**
	 * 通知栏消息到达
	 */
	@Override
	public void onNotificationArrived(final Context context, MzPushMessage message) {
		if (message == null) {
			return;
		}
		// The content is expected to be a JSON object whose "pushdata" field is itself a JSON
		// string; a malformed payload throws and is only printed.
		String json = message.getSelfDefineContentString();
		if (!StringUtils.isEmpty(json)){
			try {
				JSONObject object = new JSONObject(json);
				Intent intent = new Intent(context, PushAgentActivity.class);
				intent.putExtra("dialog", true);
				intent.putExtra("taskId", object.optString("taskId"));

				// optString yields "" for a missing key, so an absent "pushdata" launches nothing,
				// since no fallback activity follows. For example,
				// {"taskId":"7","pushtype":"2","pushdata":"{\"title\":\"Hi\"}"} gives extra
				// {"title":"Hi","pushtype":"2"} and desc "Hi".
				String pushData = object.optString("pushdata");
				if (!StringUtils.isEmpty(pushData)){
					JSONObject pushJson = new JSONObject(pushData);
					pushJson.put("pushtype", object.optString("pushtype"));
					intent.putExtra("extra", pushJson.toString());
					intent.putExtra("desc", pushJson.optString("title"));
					// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP
					// removes activities above an existing PushAgentActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * 通知栏点击
	 */
	@Override
	public void onNotificationClicked(final Context context, MzPushMessage message) {
	}

	/**
	 * 注册返回
	 */
	@Override
	public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
		if (registerStatus == null) {
			return;
		}
		final String token = registerStatus.getPushId();
		// A null or empty push id returns before anything is saved.
		if (StringUtils.isEmpty(token)) {
			return;
		}
		MeizuTokenStore.saveToken(context, token);
	}

	/**
	 * 注销返回 （暂时不用）
	 */
	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
	}

	/**
	 * 检测通知栏消息开关  （暂时不用）
	 */
	@Override
	public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
	}

	/**
	 * 标签订阅返回（暂时不用）
	 */
	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {}

	/**
	 * 别名订阅返回（暂时不用）
	 */
	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
	}
}
