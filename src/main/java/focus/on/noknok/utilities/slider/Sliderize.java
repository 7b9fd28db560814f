package focus.on.noknok.utilities.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import focus.on.noknok.view.pagerTransformers.ZoomOutTranformer;

/**
 * Image slider: shows the given images (URLs or resource URIs) in a ViewPager placed in the
 * given layout, with a dot per image, an optional full screen button, and an automatic change
 * to the next image every timer duration.
 * <p>
 * Usage: {@code new Sliderize(context).with(images).to(layout)...settings...; initiate();}
 */
public class Sliderize {

    /** Slide types for setSlideType: plain slide, zoom out, cross fade. */
    private static final int SLIDE_TYPE_ZOOM_OUT = 2;
    public static final int SLIDE_TYPE_FADE = 3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<String> images = new ArrayList<>();
    private RelativeLayout layout;
    private int slideType;
    private int loadedPageLimit = 1;
    private boolean fullScreenButton;
    private int dotWidth;
    private int dotHeight;
    private boolean userScrollDisabled;
    private long timerDuration;
    private int transitionTime = -1;

    private SliderViewPager viewPager;
    private LinearLayout layoutDots;
    private OnFullScreenBtnListener fullScreenBtnListener;
    // true while the timer changes the page, so the change takes transitionTime
    private boolean autoChange;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null || images.size() < 2) return;
            int next = (viewPager.getCurrentItem() + 1) % images.size();
            autoChange = true;
            viewPager.setCurrentItem(next, true);
            autoChange = false;
            startTimer();
        }
    };

    public Sliderize(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        dotWidth = (int) (8 * density + 0.5f);
        dotHeight = dotWidth;
    }

    /** Images to show, in order: URLs or resource URIs. */
    public Sliderize with(List<String> images) {
        this.images = images;
        return this;
    }

    /** Layout the slider is placed in; it fills the layout. */
    public Sliderize to(RelativeLayout layout) {
        this.layout = layout;
        return this;
    }

    /** Page change effect: 2 zoom out, 3 cross fade, anything else a plain slide. */
    public Sliderize setSlideType(int slideType) {
        this.slideType = slideType;
        return this;
    }

    /** Number of pages kept loaded on each side of the shown one. */
    public Sliderize changeLoadedPageLimit(int limit) {
        this.loadedPageLimit = limit;
        return this;
    }

    /** Whether the full screen button is shown. */
    public Sliderize setFullScreenButton(boolean show) {
        this.fullScreenButton = show;
        return this;
    }

    /** Size of each indicator dot, in pixels. */
    public Sliderize setDotSize(int width, int height) {
        this.dotWidth = width;
        this.dotHeight = height;
        return this;
    }

    /** When true, the user cannot swipe between images; only the timer changes them. */
    public Sliderize disableUserScroll(boolean disable) {
        this.userScrollDisabled = disable;
        return this;
    }

    /** Time each image stays before the slider moves to the next one, in ms; 0 stops it. */
    public Sliderize setTimerDuration(long duration) {
        this.timerDuration = duration;
        return this;
    }

    /** Duration of the automatic change from one image to the next, in ms. */
    public Sliderize changeTransitionTime(int time) {
        this.transitionTime = time;
        return this;
    }

    /** Reports the position of the shown image when the full screen button is tapped. */
    public void setFullScreenBtnClickListener(OnFullScreenBtnListener listener) {
        this.fullScreenBtnListener = listener;
    }

    /**
     * Builds the slider in the layout and starts the timer.
     */
    public void initiate() {
        if (layout == null) return;

        viewPager = new SliderViewPager(context);
        viewPager.setAdapter(new ImagesAdapter());
        viewPager.setOffscreenPageLimit(Math.max(1, loadedPageLimit));
        if (slideType == SLIDE_TYPE_ZOOM_OUT) viewPager.setPageTransformer(true, new ZoomOutTranformer());
        else if (slideType == SLIDE_TYPE_FADE) viewPager.setPageTransformer(false, new FadeTransformer());
        setScrollDuration();
        // below anything the layout already holds
        layout.addView(viewPager, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addDots();
        if (fullScreenButton) addFullScreenButton();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the user holds the page: no automatic change until they let go
                if (state == ViewPager.SCROLL_STATE_DRAGGING) stopTimer();
                else if (state == ViewPager.SCROLL_STATE_IDLE) startTimer();
            }
        });

        // the timer runs only while the slider is on screen
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startTimer();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopTimer();
            }
        });
        if (ViewCompat.isAttachedToWindow(viewPager)) startTimer();
    }

    private void startTimer() {
        handler.removeCallbacks(nextSlide);
        if (timerDuration > 0 && images.size() > 1 && viewPager != null
                && ViewCompat.isAttachedToWindow(viewPager)) {
            handler.postDelayed(nextSlide, timerDuration);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(nextSlide);
    }

    private void addDots() {
        layoutDots = new LinearLayout(context);
        layoutDots.setOrientation(LinearLayout.HORIZONTAL);
        layoutDots.setGravity(Gravity.CENTER);
        int margin = dp(4);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            params.setMargins(margin, 0, margin, 0);
            layoutDots.addView(dot, params);
        }
        // one image needs no indicator
        layoutDots.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        layout.addView(layoutDots, params);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < layoutDots.getChildCount(); i++) {
            layoutDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private void addFullScreenButton() {
        Button button = new Button(context);
        button.setText("Full screen");
        button.setContentDescription("Full screen");
        button.setAllCaps(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenBtnListener != null && viewPager != null) {
                    fullScreenBtnListener.fullScreenClicked(viewPager.getCurrentItem());
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, dp(10), dp(10), 0);
        layout.addView(button, params);
    }

    /**
     * Gives the pager a scroller whose automatic changes take transitionTime. The pager keeps its
     * own scroller when this cannot be done.
     */
    private void setScrollDuration() {
        if (transitionTime < 0) return;
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(viewPager, new TimedScroller(context, (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            // the pager's own durations stay
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class TimedScroller extends Scroller {
        TimedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, autoChange ? transitionTime : duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, autoChange ? transitionTime : 250);
        }
    }

    /** The incoming page fades in over the outgoing one, both in place. */
    private static class FadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                page.setTranslationX(0);
                page.setAlpha(0f);
            } else {
                page.setTranslationX(-position * page.getWidth());
                page.setAlpha(1 - Math.abs(position));
            }
        }
    }

    /** ViewPager that ignores the user's swipes when userScrollDisabled is set. */
    private class SliderViewPager extends ViewPager {
        SliderViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !userScrollDisabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !userScrollDisabled && super.onTouchEvent(ev);
        }
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            Glide.with(context).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
