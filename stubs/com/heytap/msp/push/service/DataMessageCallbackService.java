// Stand-in for OPPO HeyTap Push's DataMessageCallbackService: the SDK hands each data message to a(context, message).
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DataMessageCallbackService extends Service {

    public void a(Context context, g.d.b.a.d.b message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
