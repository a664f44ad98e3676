// Stand-in for Xiaomi MiPush's message: its content is the JSON the app's server sent.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
