// Stands in for Fabric's io.fabric.sdk.android.Kit: a Fabric add-on such as Crashlytics or Answers.
package io.fabric.sdk.android;

public abstract class Kit {
}
