package focus.on.noknok.utilities.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One row of a ResideMenu: the icon (loaded from its URI) and the title. The caller sets its
 * click listener.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, Uri iconUri, String title) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (30 * density + 0.5f);
        int padding = (int) (10 * density + 0.5f);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, padding, 0, padding);
        setClickable(true);

        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        Glide.with(context).load(iconUri).into(iconView);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(padding, 0, 0, 0);
        addView(titleView, titleParams);
    }
}
