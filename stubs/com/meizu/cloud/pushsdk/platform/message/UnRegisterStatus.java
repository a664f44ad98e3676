// Stand-in for Meizu Push's UnRegisterStatus (the app reads nothing of it).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
