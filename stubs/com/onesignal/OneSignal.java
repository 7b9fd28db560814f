// Stands in for OneSignal's com.onesignal.OneSignal push SDK (no network). init() keeps the received
// and opened handlers; tags and the subscription flag are kept on the device, in the SharedPreferences
// "onesignal_tags" (one entry per tag) and "onesignal" (boolean "subscribed") of the init context, so
// getTags answers with what was sent. handleNotificationOpen is how a delivered notification that the
// user opens reaches the app, as the push service would deliver it.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public final class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static final class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean set) {
            return this;
        }

        public void init() {
            OneSignal.context = context;
            OneSignal.receivedHandler = receivedHandler;
            OneSignal.openedHandler = openedHandler;
        }
    }

    private static Context context;
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Tag calls made before init() are dropped; getTags then answers with no tags. */
    private static SharedPreferences tags() {
        return context == null ? null : context.getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE);
    }

    /** As in the SDK, an empty value deletes the tag. */
    public static void sendTags(JSONObject keyValues) {
        SharedPreferences prefs = tags();
        if (prefs == null || keyValues == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = keyValues.optString(key, "");
            if (value.isEmpty()) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
        }
        editor.apply();
    }

    public static void sendTag(String key, String value) {
        SharedPreferences prefs = tags();
        if (prefs == null) {
            return;
        }
        if (value == null || value.isEmpty()) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void deleteTag(String key) {
        SharedPreferences prefs = tags();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    /** Answers at once, on the calling thread, with every tag kept (an empty object when none). */
    public static void getTags(GetTagsHandler handler) {
        JSONObject result = new JSONObject();
        SharedPreferences prefs = tags();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                try {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (org.json.JSONException e) {
                    // Keys are never null, so this cannot happen.
                }
            }
        }
        handler.tagsAvailable(result);
    }

    public static void setSubscription(boolean enable) {
        if (context != null) {
            context.getSharedPreferences("onesignal", Context.MODE_PRIVATE).edit().putBoolean("subscribed", enable).apply();
        }
    }

    /**
     * Test use, standing for the push service: the notification is received, then opened by the
     * user. The handlers kept by init() are called in that order, on the calling thread.
     */
    public static void handleNotificationOpen(OSNotificationOpenResult result) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(result.notification);
        }
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }
}
