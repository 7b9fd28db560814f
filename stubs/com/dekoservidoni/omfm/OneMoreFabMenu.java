// Stand-in for OneMoreFabMenu (com.dekoservidoni.omfm): a vertical menu whose child views are the options; a click on one reports its id.
package com.dekoservidoni.omfm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class OneMoreFabMenu extends LinearLayout {

    public interface OptionsClick {
        void onOptionClick(Integer optionId);
    }

    private OptionsClick optionsClick;

    public OneMoreFabMenu(Context context) {
        this(context, null);
    }

    public OneMoreFabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }

    /** Every addView ends here, including the children inflated from XML. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsClick != null) optionsClick.onOptionClick(v.getId());
            }
        });
    }
}
