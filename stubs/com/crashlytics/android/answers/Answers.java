// Stands in for Fabric's com.crashlytics.android.answers.Answers kit; the app only starts it.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
