// Stand-in for Meizu Push's SubAliasStatus (the app reads nothing of it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
