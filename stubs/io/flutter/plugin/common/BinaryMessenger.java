// Stand-in for Flutter's BinaryMessenger. It carries method calls between the Android side's channels and
// the Dart side, whose part the stand-in plays: send() is a call from Dart, setDartHandler() listens to what
// the Android side invokes. Calls are handed over as they are, not encoded.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        androidHandlers.put(channel, handler);
    }

    void invokeDart(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, null);
        }
    }

    /** As Dart: calls a method on the Android side of a channel; the answer comes back to result. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = androidHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** As Dart: listens to the methods the Android side invokes on a channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }
}
