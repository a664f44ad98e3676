// Stand-in for Vivo Push's receiver: the SDK calls j(context, message) when a notification is clicked and
// g(context, token) with the registration id. With no push server there is no broadcast to unpack.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void j(Context context, g.i.a.t.c message);

    public abstract void g(Context context, String token);
}
