// Stand-in for Alerter (com.tapadoo.alerter): a builder that shows a title and text in a coloured banner at the top of an activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * show() adds the banner to the activity's decor view (replacing a banner shown before); it goes
 * away after 3 seconds or when tapped.
 */
public final class Alerter {

    private static final long DURATION_MS = 3000L;
    private static final Object ALERT_TAG = new Object();

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private Typeface titleTypeface;
    private Typeface textTypeface;
    private int titleAppearance;
    private int textAppearance;
    private int backgroundColorRes;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("Activity must not be null");
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setTitleTypeface(Typeface typeface) {
        this.titleTypeface = typeface;
        return this;
    }

    public Alerter setTextTypeface(Typeface typeface) {
        this.textTypeface = typeface;
        return this;
    }

    public Alerter setTitleAppearance(int textAppearanceRes) {
        this.titleAppearance = textAppearanceRes;
        return this;
    }

    public Alerter setTextAppearance(int textAppearanceRes) {
        this.textAppearance = textAppearanceRes;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /** Builds the banner and adds it on the UI thread. */
    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                for (int i = decor.getChildCount() - 1; i >= 0; i--) {
                    if (decor.getChildAt(i).getTag() == ALERT_TAG) decor.removeViewAt(i);
                }
                final View alert = build();
                alert.setTag(ALERT_TAG);
                // Shown at once, without the slide-in animation Alerter plays; the tap and the
                // timeout below also remove it with no animation.
                decor.addView(alert, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                final Runnable remove = new Runnable() {
                    @Override
                    public void run() {
                        if (alert.getParent() == decor) decor.removeView(alert);
                    }
                };
                alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove.run();
                    }
                });
                alert.postDelayed(remove, DURATION_MS);
            }
        });
    }

    private View build() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        // Only the title and text are laid out; Alerter's default icon is absent here.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        if (backgroundColorRes != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        if (title != null) {
            layout.addView(textView(title, titleAppearance, titleTypeface));
        }
        if (text != null) {
            layout.addView(textView(text, textAppearance, textTypeface));
        }
        return layout;
    }

    private TextView textView(CharSequence value, int appearance, Typeface typeface) {
        TextView view = new TextView(activity);
        if (appearance != 0) TextViewCompat.setTextAppearance(view, appearance);
        if (typeface != null) view.setTypeface(typeface);
        view.setText(value);
        return view;
    }
}
