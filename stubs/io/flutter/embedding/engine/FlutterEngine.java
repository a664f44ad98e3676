// Stand-in for the Flutter embedding's FlutterEngine: h() is its Dart messenger, j() its lifecycle channel.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {

    private final BinaryMessenger messenger = new BinaryMessenger();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel(messenger);

    public BinaryMessenger h() {
        return messenger;
    }

    public LifecycleChannel j() {
        return lifecycleChannel;
    }
}
