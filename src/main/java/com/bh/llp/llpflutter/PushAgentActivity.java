/*
 * Receives notification taps, builds one JSON payload from whichever form the intent carries, and
 * hands it to MainActivity as the "extra_json" extra, which MainActivity's parsePushIntent reads.
 * Sources are tried in order: an "extra" string extra, then a bundle with a "pushdata" key, then
 * the intent's data URI. With no usable payload it simply starts MainActivity and finishes. When
 * the "dialog" extra is true, the message is shown first and the hand-off waits for the view
 * button; otherwise it happens at once.
 */
package com.bh.llp.llpflutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.bh.llp.llpflutter.k.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgentActivity extends AppCompatActivity {

    private TextView messageView;

    //启动应用
    private void startMainWithPush(Context context, JSONObject jsonObject) throws JSONException {
        // NEW_TASK is required because the start goes through a non-activity context. CLEAR_TOP
        // removes any activities above an existing MainActivity in its task.
        Intent mainIntent = new Intent(context,MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("extra_json",jsonObject.toString());
        context.startActivity(mainIntent);
  }

    //解析推送数据
    private JSONObject parseBundlePush(Bundle bundle){
        // "pushdata" must hold a JSON object string; malformed JSON gives null. The bundle's
        // "pushtype" and "taskId" are copied in, and org.json's put with a null value removes the
        // key, so absent values simply leave it out.
        if(bundle!=null) {
            String taskId = bundle.getString("taskId", null);
            String pushtype = bundle.getString("pushtype", null);
            String pushData = bundle.getString("pushdata", "");
            if (pushData.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(pushData);
                    jsonObject.put("pushtype", pushtype);
                    jsonObject.put("taskId", taskId);
                    return jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    //解析URI
    private JSONObject parseUriPush(String dataString){
        JSONObject jsonObject=null;
        boolean isEmpty = StringUtils.isEmpty(dataString);
        if (!isEmpty) {
            String query = dataString.replace("bianhe://push?", "");
            String[] items = query.split("&");
            String taskId = "", pushtype = "";
            for (String item : items) {
                try {
                    if (item.startsWith("pushtype")) {
                        String[] pushitems = item.split("=");
                        // Each pair must split into exactly two parts on "=", so a value that
                        // contains a literal "=" is skipped; this is why pushdata has to be
                        // URL-encoded.
                        if (pushitems.length == 2) {
                            pushtype = pushitems[1];
                        }
                        continue;
                    }
                    if (item.startsWith("taskId")) {
                        String[] taskitems = item.split("=");
                        if (taskitems.length == 2) {
                            taskId = taskitems[1];
                        }
                        continue;
                    }
                    if (item.startsWith("pushdata")) {
                        String[] pushDataitems = item.split("=");
                        if (pushDataitems.length != 2) {
                            continue;
                        }

                        try {
                            jsonObject = new JSONObject(URLDecoder.decode(pushDataitems[1], "utf-8"));
                            jsonObject.put("pushtype", pushtype);
                            jsonObject.put("taskId", taskId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (JSONException ex){
                    // A malformed pushdata is only logged per item and leaves jsonObject as it
                    // was.
                    ex.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        messageView = findViewById(R.id.tvMessage);
        Context context = getApplicationContext();

        JSONObject pushData = null;
        Intent intent = getIntent();
        //接收Extra数据
        String extra = intent.getStringExtra("extra");
        //接收Desc数据
        String desc=getIntent().getStringExtra("desc");
        if (!StringUtils.isEmpty(extra)) {
            pushData = DeviceUtils.parseJson(extra);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("pushdata")) {
                pushData = parseBundlePush(bundle);
            } else {
                //否则为URI方式跳转
                pushData = parseUriPush(intent.getDataString());
            }
        }

        // An object with no keys counts as no payload, just like null.
        if (pushData == null || pushData.length()==0) {
            //启动主程序
            Intent mainIntent = new Intent(context,MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mainIntent);
            this.finish();
            return;
        }

        // The text shown comes from the "desc" extra, then the payload's "title", then a fixed
        // fallback text.
        if(StringUtils.isEmpty(desc)){
            desc=pushData.optString("title");
        }
        if(StringUtils.isEmpty(desc)){
            desc="\u70b9\u51fb\u67e5\u770b\u8be6\u60c5";
        }
        messageView.setText(desc);

        // A payload without a pushtype gets the simple layout; one with a pushtype gets the view
        // layout.
        if(StringUtils.isEmpty(pushData.optString("pushtype"))){
            findViewById(R.id.llView).setVisibility(View.GONE);
            findViewById(R.id.llSimple).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.llView).setVisibility(View.VISIBLE);
            findViewById(R.id.llSimple).setVisibility(View.GONE);
        }

        boolean isDialog = intent.getBooleanExtra("dialog", false);
        //关闭
        ViewClickListener closeListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
                NotificationManagerCompat.from(context).cancelAll();
            }
        };
        // Both buttons finish the activity and cancel every notification this app has posted.
        findViewById(R.id.btnConfirm).setOnClickListener(closeListener);
        findViewById(R.id.btnCancel).setOnClickListener(closeListener);

        // An effectively final copy is needed because pushData is reassigned above and the
        // anonymous listener below captures it.
        JSONObject finalPushData = pushData;
        try {
            if (isDialog) {
                try {
                    findViewById(R.id.llMessage).setVisibility(View.VISIBLE); //显示消息窗口
                    findViewById(R.id.btnView).setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            try {
                                startMainWithPush(context, finalPushData);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            NotificationManagerCompat.from(context).cancelAll();
                            PushAgentActivity.this.finish();
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                    PushAgentActivity.this.finish();
                }
            } else {

                try {
                    // Without the dialog, the payload is forwarded at once; if forwarding throws,
                    // the exception is only logged and this activity stays open.
                    startMainWithPush(context, pushData);
                    PushAgentActivity.this.finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){
            PushAgentActivity.this.finish();
        }
    }
}
