// Stands in for Fabric's com.crashlytics.android.Crashlytics crash-reporting kit: reports are dropped (no network).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void logException(Throwable throwable) {
    }
}
