/*
 * Hosts the Flutter UI and answers the "com.bh.llp.llpflutter/device" method channel, turning each
 * named call from Dart into a native action such as dialling, opening the SMS composer, setting up
 * push, reading device identifiers, or downloading and installing a newer APK. Push payloads
 * arrive as an "extra_json" string in the launching intent: parsePushIntent parses them into
 * pushData, and sendPendingPush forwards them over the "com.bh.llp.llpflutter/flutter" channel
 * from onStart or onNewIntent. An APK update first makes sure storage access is granted:
 * downloadApk keeps the URL in pendingApkUrl, and the callbacks for request code 1024 resume it
 * through resumePendingDownload. The permission to install from unknown sources takes a separate
 * settings round trip under request code 10086. flutterChannel exists only after
 * configureFlutterEngine has run, so sendPushToFlutter depends on that order.
 */
package com.bh.llp.llpflutter;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.autostart.model.PermissionGuide;
import app.permission.PermissionGuard;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bh.llp.llpflutter.fragment.ProgressDialog;
import com.bh.llp.llpflutter.fragment.ResolveDialog;
import com.bh.llp.llpflutter.h.DeviceInfo;
import com.bh.llp.llpflutter.h.PushMessage;
import com.bh.llp.llpflutter.i.PushInitializer;
import com.bh.llp.llpflutter.k.AppUtils;
import com.bh.llp.llpflutter.k.DeviceUtils;
import com.bh.llp.llpflutter.k.FileDownloader;
import com.bh.llp.llpflutter.k.FileSizeUtils;
import com.bh.llp.llpflutter.k.PushUtils;
import com.bh.llp.llpflutter.k.StorageUtils;
import com.bh.llp.llpflutter.push.huawei.HuaweiPushHelper;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {

    /**
     * Simple name of the runtime class, used as the log tag when the background token request
     * fails.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Stored by configureFlutterEngine so that onStart can reach the engine; null until then.
     */
    private FlutterEngine flutterEngine = null;

    private MethodChannel deviceChannel;

    private MethodChannel flutterChannel;
    /**
     * Parsed push payload waiting for delivery to Dart; set by parsePushIntent and reset by
     * sendPendingPush after one delivery.
     */
    private JSONObject pushData;
    /**
     * Update URL kept while a storage permission request is outstanding, so the permission
     * callbacks can start the download; resumePendingDownload clears it if access is still
     * missing.
     */
    private String pendingApkUrl;
    /**
     * Replaced on every downloadAndInstall call; the download callbacks update and dismiss
     * whichever dialog is current.
     */
    private ProgressDialog downloadDialog;

    //手机号码是否合法
    private boolean isMobilePhone(String tel) {
        // Requires exactly eleven digits with a leading 1: "12345678901" matches, while
        // "1234567890" (ten digits) and "+112345678901" do not.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(tel);
        return matcher.matches();
    }

    private void callPhone(String phoneNo) {
        // A number that fails the check is silently ignored, and the channel still answers "1";
        // ACTION_DIAL only fills in the dialer and does not place the call.
        if (isMobilePhone(phoneNo)) {
            //创建拨打电话intent
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
            //启动系统拨打电话
            startActivity(callIntent);
        }
    }

    private void requestHuaweiPushToken() {
        // The token request runs on a new thread so the synchronous getToken call stays off the
        // main thread; the result is stored directly and nothing is sent back to Dart.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = g.e.a.g.a.d(MainActivity.this).b("client/app_id");
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, "");
                    savePushToken(token);
                } catch (ApiException e) {
                    // On failure no token is saved, and the caller of initPushServices is never
                    // told.
                    Log.e(tag, "get token failed, " + e);
                }
            }
        }.start();
    }

    private void installApk(Context context, String apkPath) {
        // From Android 8.0 (API 26) each app needs the user's "install unknown apps" permission;
        // earlier versions go straight to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //先判断手机是否有安装未知来源应用的权限
            boolean canInstallPackages = getPackageManager().canRequestPackageInstalls();
            if (!canInstallPackages) {
                // When the permission is missing, OK opens this package's settings page with
                // request code 10086, and onActivityResult then installs from the fixed download
                // path rather than from apkPath.
                ResolveDialog permissionDialog = new ResolveDialog(context,"\u5b89\u88c5\u5e94\u7528\u9700\u8981\u6253\u5f00\u5b89\u88c5\u672a\u77e5\u6765\u6e90\u5e94\u7528\u6743\u9650\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6743\u9650", new ResolveDialog.OkListener() {
                    @Override
                    public void onOk() {
                        Uri packageURI = Uri.parse("package:" + AppUtils.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 10086);
                    }
                });
                permissionDialog.show();
            }else{
                AppUtils.installApk(context, apkPath);
            }
        } else {
            AppUtils.installApk(context, apkPath);
        }
    }

    /**
     * Every branch answers the channel exactly once: "1" means the native action was started, not
     * that it finished. Unknown method names get notImplemented, and any exception thrown inside a
     * branch is sent back as error code "100" with the exception's message.
     */
    private void onDeviceMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if (call.method.equals("callPhone")) {
                //拨打电话
                String phoneNo = call.argument("phoneNo");
                callPhone(phoneNo);
                result.success("1");
            } else if (call.method.equals("sendSms")) {
                //发送短信
                String phoneNo = call.argument("phoneNo");
                String content = call.argument("content");
                sendSms(phoneNo, content);
                result.success("1");
            } else if (call.method.equals("notification")) {

                //初始化推送服务
                initPushServices();
                result.success("1");
            } else if (call.method.equals("appType")) {
                //应用类型
                result.success("");
            } else if (call.method.equals("pushDeviceInfo")) {
                //推送设备信息
                String info = getPushDeviceInfo();
                result.success(info);
            } else if (call.method.equals("appVersionCode")) {
                //获取APP版本号
                String versionCode = getAppVersionCode();
                result.success(versionCode);
            } else if (call.method.equals("downloadApk")) {
                //下载APK
                String url = call.argument("url");
                String versionCode = call.argument("versionCode");
                // downloadApk can return without doing anything, for example when the remote
                // version is not newer, yet "1" is still sent.
                downloadApk(url,versionCode);
                result.success("1");
            } else if (call.method.equals("requestExternalStoragePermission")) {
                //请求存储读写权限
                requestExternalStoragePermission();
                result.success("1");
            } else if (call.method.equals("needCheckExternalStoragePermission")) {
                //判断是否需要检测读取存储权限
                boolean needs=needsExternalStoragePermission();
                // The boolean travels as a string, with "1" meaning that storage access still has
                // to be requested.
                result.success(needs?"1":"");
            } else if (call.method.equals("iccid")) {
                //ICCID
                String iccid = getIccid();
                result.success(iccid);
            }else if (call.method.equals("deviceID")) {
                //DeviceID
                String deviceID = getPhoneDeviceId();
                result.success(deviceID);
            }else if (call.method.equals("deviceName")) {
                //deviceName
                String deviceName = Build.MANUFACTURER;
                // The value is the manufacturer reported by the system, not a user-chosen device
                // name.
                result.success(deviceName);
            } else if (call.method.equals("startActivityThird")) {
                //跳转第三方APK
                String packageName = call.argument("packageName");
                String className = call.argument("className");

                String json = call.argument("json");
                // If no matching activity exists, startActivity throws, and the outer catch turns
                // that into error "100".
                startThirdPartyActivity(packageName, className, json);
                result.success("1");

            }  else {
                result.notImplemented();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result.error("100", ex.getMessage(), null);
            return;
        }
    }

    //获取推送设备信息
    private String getPushDeviceInfo() {
        // Copies the tokens and vendor from PushUtils into a DeviceInfo, fixes the platform to
        // "android", and serialises it with Gson so that Dart receives a single JSON string.
        PushUtils.PushInfo pushInfo = PushUtils.getPushInfo(getApplication());
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setJpushToken(pushInfo.getJpushToken());
        deviceInfo.setMainToken(pushInfo.getMainToken());
        deviceInfo.setVendor(pushInfo.getVendor().toString());
        deviceInfo.setPlatform("android");
        Gson gson = new Gson();
        String val = gson.toJson(deviceInfo);
        Log.d("PushDeviceInfo", "jsonStr\uff1a" + val);
        return val;
    }

    //判断是否需要申请存储读取权限
    private boolean needsExternalStoragePermission() {
        // From API 30 only all-files access is checked and the runtime read/write permissions are
        // ignored. API 23–29 needs both READ and WRITE granted. Below API 23 permissions are
        // granted at install time, so the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //>=30
            return !Environment.isExternalStorageManager();
        }
        // Android 6.0（API 级别 23）及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >=23
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        }
        return false;
    }

    private void savePushToken(String token) {
        // save token
        if (!TextUtils.isEmpty(token)) {
            // TextUtils.isEmpty covers both null and empty, so neither case is ever saved.
            HuaweiPushHelper.saveToken(this, token);
        }
    }

    //解析推送信息
    private void parsePushIntent(Bundle savedInstanceState) throws JSONException {
        // Extras of the current intent win over savedInstanceState whenever they carry
        // "extra_json"; otherwise the saved state is searched. onNewIntent passes null, so only
        // the new intent counts there.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("extra_json")) {
            savedInstanceState = bundle;
        }
        if (savedInstanceState == null) {
            return;
        }
        String pushData = savedInstanceState.getString("extra_json", null);
        // A missing or empty payload leaves any earlier pushData untouched.
        if (!StringUtils.isEmpty(pushData)) {
            this.pushData = DeviceUtils.parseJson(pushData);
        }
    }

    //请求存储权限
    private void requestExternalStoragePermission() {
        // On API 30 and above the user is sent to the all-files-access settings page, which comes
        // back through onActivityResult. On API 23–29 the runtime dialog is shown, and its answer
        // comes back through onRequestPermissionsResult. Both use request code 1024, so either
        // path resumes the pending download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //>=30
            boolean isExternalStorageManager = Environment.isExternalStorageManager();
            if (!isExternalStorageManager) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1024);
            }
        } else {
            // Android 6.0（API 级别 23）及以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >=23
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
                }
            }
        }
    }

    /**
     * Each setup step sits in its own try, so a failure in one does not skip the others, and the
     * permission guide is started in every case.
     */
    private void initPushServices() {

        try {
            //初始化推送服务
            new PushInitializer().initPush(getApplication());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            //初始化华为推送
            PushUtils.PushVendor vendor = PushUtils.detectVendor();
            // The Huawei token is requested only when PushUtils reports that vendor.
            if (vendor.equals(PushUtils.PushVendor.HUAWEI)) {
                requestHuaweiPushToken();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            //初始化极光推送
            new PushInitializer().initJPush(getApplication());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The guard records every title that the guide reports as unsupported or cancelled, and
        // passes both sets to reportNotificationState after each change. isSupported answers true
        // for "auto_start" and "no_clean" while also adding them to noSupportSet, and answers
        // false for every other title.
        PermissionGuide.start(this, new PermissionGuard() {
            // Both sets live only as long as this guard object and grow across callbacks; being
            // sets, they ignore duplicate titles.
            Set<String> noSupportSet = new HashSet<>();
            Set<String> cancelSet = new HashSet<>();

            @Override
            public void notifyStop(String title) {
                noSupportSet.add(title);
                reportNotificationState(noSupportSet, cancelSet);
            }

            @Override
            public void setMode(String title, PermissionGuard.InterceptMode state) {
                if (state == PermissionGuard.InterceptMode.NO_SUPPORT) {
                    noSupportSet.add(title);
                }
                if (state == PermissionGuard.InterceptMode.CANNEL) {
                    cancelSet.add(title);
                }
                reportNotificationState(noSupportSet, cancelSet);
            }

            @Override
            public void notifyStart(String title) {

            }

            @Override
            public boolean isSupported(String title) {

                if ("auto_start".equals(title)) {
                    noSupportSet.add(title);
                    return true;
                }

                if ("no_clean".equals(title)) {
                    noSupportSet.add(title);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * pushtype "web" becomes push type "1" with display type "1"; "local" becomes push type "3"
     * with no display type; any other value is dropped. A missing "pushtype" throws JSONException
     * before the reset, so pushData is kept in that case.
     */
    private void sendPendingPush() throws JSONException {
        if (pushData == null) {
            return;
        }
        String pushtype = pushData.getString("pushtype");
        if ("web".equals(pushtype)) {
            PushMessage pushMessage = new PushMessage();
            DeviceUtils.bindAppConfig(pushMessage, pushData);
            pushMessage.setPushType("1");
            pushMessage.setDisplayType("1");
            sendPushToFlutter(pushMessage);
        } else if ("local".equals(pushtype)) {
            PushMessage pushMessage = new PushMessage();
            DeviceUtils.bindAppConfig(pushMessage, pushData);
            pushMessage.setPushType("3");
            sendPushToFlutter(pushMessage);
        }

        // Resetting here makes each parsed payload reach Dart at most once, even though both
        // onStart and onNewIntent call this method.
        this.pushData=null;
    }
    //发送短信
    private void sendSms(String phoneNo, String content) {
        // A null number is turned into an empty one so that Uri.fromParts gets a value; the
        // composer then opens with no recipient.
        if (phoneNo == null) phoneNo = "";
        Uri smsToUri = Uri.fromParts("smsto", phoneNo, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.setData(smsToUri);
        // The "address" and "sms_body" extras are added only when non-empty, so the composer does
        // not show blank prefilled values.
        if (phoneNo != null && phoneNo.length() > 0) {
            intent.putExtra("address", phoneNo);
        }
        if (content != null && content.length() > 0) {
            intent.putExtra("sms_body", content);
        }
        // onActivityResult has no branch for request code 1002, so the composer's result is
        // ignored.
        startActivityForResult(intent, 1002);
    }

    //权限检测结果回调
    private void reportNotificationState(Set<String> noSupportSet, Set<String> cancelSet) {
        int no = noSupportSet.size();
        int cancel = cancelSet.size();
    }

    //跳转第三方APK
    private void startThirdPartyActivity(String packageName, String className, String json) {

        // Targets an explicit component built from the package and the full class name. The class
        // name is also set as the intent's data URI, and the JSON string is passed under the
        // "result" extra.
        Intent intent = new Intent();
        // 包名 包名+类名（全路径）
        intent.setComponent(new ComponentName(packageName, className));
        intent.setData(Uri.parse(className));
        intent.putExtra("result", json);
        startActivity(intent);
    }

    //下载APK
    public void downloadApk(String url, String versionCode) {
        // versionCode must be a decimal integer string: an empty value returns quietly, while
        // non-numeric text makes parseInt throw, which reaches Dart as error "100". Only a
        // strictly newer version proceeds: remote 12 against local 11 downloads, and 11 against 11
        // does nothing.
        if(StringUtils.isEmpty(versionCode)){
            return;
        }
        //为AppUtils初始化Application对象
        AppUtils.application = getApplication();
        int localVersion= AppUtils.getVersionCode();
        int remoteVersion=Integer.parseInt(versionCode);
        if(remoteVersion > localVersion){
            // The URL is stored before any permission prompt so that the asynchronous permission
            // callbacks can pick it up.
            pendingApkUrl=url;
            if(needsExternalStoragePermission()){
                requestExternalStoragePermission();
            }else{
                downloadAndInstall(pendingApkUrl);
            }
        }
    }

    /**
     * Always saves as "llpandroid.apk" in StorageUtils.getDownloadDir(). onSuccess and the 10086
     * branch of onActivityResult rebuild that path by plain concatenation, so all three must use
     * the same directory and name.
     */
    public void downloadAndInstall(String url) {
        //为AppUtils初始化Application对象
        AppUtils.application = getApplication();
        downloadDialog = new ProgressDialog(this);
        downloadDialog.show();
        // The activity is captured once so the callbacks can show toasts and format sizes against
        // it.
        final Activity hostActivity = this;
        FileDownloader.getInstance().download(url, StorageUtils.getDownloadDir(), "llpandroid.apk", new FileDownloader.DownloadCallback() {
            @Override
            public void onFailure() {
                downloadDialog.dismiss();
                DeviceUtils.showShortToast(hostActivity, "");
            }

            @Override
            public void onProgress(l.a.a.c.a progress) {
                downloadDialog.setProgress(progress.f());
                if (!progress.h()) {
                    long totalSize = progress.g();
                    // A total size that is zero or less is shown as the raw number instead of a
                    // formatted size.
                    downloadDialog.setMessage("(" + (totalSize > 0 ? FileSizeUtils.formatFileSize(hostActivity, totalSize) : totalSize) + "" );
                } else {
                    downloadDialog.setMessage("");
                }
            }

            @Override
            public void onSuccess() {
                downloadDialog.dismiss();
                DeviceUtils.showShortToast(hostActivity, "\u4e0b\u8f7d\u6210\u529f\uff0c\u5f00\u59cb\u5b89\u88c5\uff01");
                String filePath=StorageUtils.getDownloadDir() + "llpandroid.apk";
                installApk(MainActivity.this,filePath);
            }
        });
    }

    //获取ICCID
    public String getIccid() {
        // Without phone permission an empty string is returned instead of calling into
        // DeviceUtils.
        if (!DeviceUtils.checkPhonePermission(this)) {
            return "";
        }
        return DeviceUtils.getSimSerialNumber(this);
    }

    //获取APP VersionCode
    public String getAppVersionCode() {
        //为AppUtils初始化Application对象
        AppUtils.application = getApplication();
        // String concatenation turns the integer version code into the string that the channel
        // sends.
        return ""+AppUtils.getVersionCode();
    }

    //获取DeviceId
    public String getPhoneDeviceId() {
        if (!DeviceUtils.checkPhonePermission(this)) {
            return "";
        }
        return DeviceUtils.getDeviceId(this);
    }

    //注册插件方法
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Kept for onStart. Plugins are registered before the app's own channels are created on
        // the same engine.
        this.flutterEngine=flutterEngine;
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        //参数设备通道
        deviceChannel = new MethodChannel(flutterEngine.h(), "com.bh.llp.llpflutter/device");

        deviceChannel.setMethodCallHandler(
                (call, result)->{
                    onDeviceMethodCall(call, result);
                }
        );

        //flutter 回调通道
        this.flutterChannel = new MethodChannel(flutterEngine.h(), "com.bh.llp.llpflutter/flutter");
    }


    /**
     * Sends a map whose only key, "pushJson", holds the Gson serialisation, as method "pushCall".
     * No result callback is passed, so Dart-side failures go unseen here.
     */
    public void sendPushToFlutter(PushMessage pushMessage) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(pushMessage);
        Map param = new HashMap<String, String>();
        param.put("pushJson", jsonStr);
        flutterChannel.invokeMethod("pushCall", param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int api=Build.VERSION.SDK_INT;

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10086 acts only on RESULT_OK, and it checks the install permission again
        // before installing from the fixed download path.
        if (resultCode == RESULT_OK && requestCode == 10086) { //设置安装未知应用权限，权限开启成功后回到该方法
          if(api>= Build.VERSION_CODES.O) {
              boolean isInstallApp = this.getPackageManager().canRequestPackageInstalls();
              if (isInstallApp) {
                  AppUtils.installApk(this, StorageUtils.getDownloadDir() + "llpandroid.apk");
              }
          }
        }else if( requestCode == 1024) { //11+系统 设置所有文件访问权限后回到该方法
             if(api>= Build.VERSION_CODES.R){
                 resumePendingDownload();
             }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are not inspected; resumePendingDownload checks the permission state again
        // instead.
        if (requestCode == 1024) { //6.0-10系统 授予存储权限后回到该方法
            resumePendingDownload();
        }
    }

    //已获得存储权限则继续下载，否则放弃
    private void resumePendingDownload() {
        // When access is still missing, the pending URL is dropped so that a later 1024 callback
        // cannot start it unexpectedly.
        if (needsExternalStoragePermission()) {
            pendingApkUrl = null;
        } else if (!StringUtils.isEmpty(pendingApkUrl)) {
            downloadAndInstall(pendingApkUrl);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Parse failures are swallowed so that a bad payload cannot stop the activity from
            // starting; delivery happens later, in onStart.
            parsePushIntent(savedInstanceState);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() inside parsePushIntent would still return the original
        // launch intent and miss the new payload.
        setIntent(intent);
        try {
            parsePushIntent(null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            // The activity is already running, so the payload is forwarded at once; a following
            // onStart then finds pushData cleared.
            sendPendingPush();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //启动程序后回调
    @Override
    public void onStart() {
        super.onStart();
        // Runs only when an engine has been stored and j() returns non-null.
        if (flutterEngine != null && flutterEngine.j()!=null) {
            flutterEngine.j().d();
        }
        try {
            // Delivers a payload that was parsed in onCreate once the activity becomes visible.
            sendPendingPush();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
