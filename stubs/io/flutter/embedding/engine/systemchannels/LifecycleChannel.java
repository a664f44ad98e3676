// Stand-in for the Flutter embedding's lifecycle channel: d() tells Dart that the app is resumed.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class LifecycleChannel {

    private final MethodChannel channel;

    public LifecycleChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/lifecycle");
    }

    public void d() {
        channel.invokeMethod("AppLifecycleState.resumed", null);
    }
}
