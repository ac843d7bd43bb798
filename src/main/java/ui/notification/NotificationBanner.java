/*
 * Builds a coloured banner from an inflated layout and slides it into and out of a container the
 * caller supplies, using property animations. The constructor inflates and binds the views, then
 * applies the type colours and texts; the setters return the banner so calls can be chained.
 * show() adds the view to the container if needed, cancels any pending hide and calls animateShow.
 * animateShow lays out the text, then either re-arms the auto-hide or starts a slide-in whose
 * listener makes the view visible and schedules HideTask. dismiss(), clicks when auto-hide is on,
 * and HideTask all reach animateHide, whose slide-out listener sets the view GONE; view visibility
 * plus the hiding flag decide whether a show must animate.
 */
package ui.notification;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torsarel.municipal.R;
import app.resource.ViewIds;

/**
 * Also acts as the click listener for its own root view, which bindViews registers, so taps reach
 * onClick.
 */
public class NotificationBanner implements View.OnClickListener {

    protected View rootView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected LinearLayout textContainer;

    protected View leftView;
    protected View rightView;

    /**
     * Pixel height used both for the layout params in show() and as the slide distance;
     * initialHeight keeps the constructor's value.
     */
    protected int height;
    protected int initialHeight;

    /**
     * Milliseconds passed to ViewPropertyAnimator.setDuration; only setAnimationDuration changes
     * it, and only to a positive value.
     */
    protected long animDuration = 250;

    // 0 slides from the top, 1 from the bottom
    protected int slideDirection = 0;

    // Visibility stuff
    protected long displayDuration;
    /**
     * new Handler() binds to the looper of the constructing thread, so the banner must be built on
     * a thread with a looper, such as the UI thread.
     */
    protected Handler handler = null;
    /**
     * A single HideTask instance, so removeCallbacks(hideRunnable) cancels exactly what was posted
     * with postDelayed.
     */
    protected Runnable hideRunnable = null;
    /**
     * True only when the display duration is positive; otherwise the banner stays until dismiss()
     * is called.
     */
    protected boolean autoHide;
    // Set when a slide-out starts, cleared when a slide-in starts.
    private boolean hiding;

    // Listener
    protected NotificationClickListener clickListener;
    /**
     * Called by the slide listeners at the end of each animation; when null, no callbacks are
     * made.
     */
    protected VisibilityCallback visibilityListener;

    /**
     * Constructs a notification
     *
     * @param activity    activity
     * @param title       notification title
     * @param subtitle    notification subtitle
     * @param duration    duration to display notification
     * @param initialSize initial notification size
     */
    public NotificationBanner(Context activity,
                              NotificationType type,
                              String title,
                              String subtitle,
                              long duration,
                              long initialSize) {
        // A duration of zero or less turns auto-hide off and leaves displayDuration at its default
        // of 0.
        if (duration > 0) {
            displayDuration = duration;
            autoHide = true;
        } else {
            autoHide = false;
        }
        // The long is cast to int, so it is truncated to 32 bits.
        height = initialHeight = (int) initialSize;

        // Must run first, because setType, setTitle and setSubtitle all use views that are bound
        // here.
        inflateView(activity);
        setType(type);
        setTitle(title);
        setSubtitle(subtitle);
    }

    /**
     * Constructs a notification
     *
     * @param activity    activity
     * @param title       notification title
     * @param subtitle    notification subtitle
     * @param initialSize initial notification size
     */
    public NotificationBanner(Context activity, NotificationType type, String title, String subtitle, long initialSize) {
        // Defaults to auto-hiding 2500 ms after the slide-in ends.
        this(activity, type, title, subtitle, 2500, initialSize);
    }

    /**
     * Sets the notification subtitle text size
     *
     * @param size text size
     * @return self
     */
    public NotificationBanner setSubtitleTextSize(float size) {
        subtitleView.setTextSize(size);
        return this;
    }

    /**
     * Set slide direction
     *
     * @param direction 0 for top, 1 for bottom
     * @return self
     */
    public NotificationBanner setSlideDirection(int direction) {
        // Only 0 (top) and 1 (bottom) are accepted; any other value throws and leaves the current
        // direction unchanged.
        if (direction == 0 || direction == 1) {
            this.slideDirection = direction;
        } else {
            throw new IllegalStateException("Slide direction must be SLIDE_TOP or SLIDE_BOTTOM");
        }
        return this;
    }

    /**
     * Sets the notification animation duration
     *
     * @param duration animation duration
     * @return self
     */
    public NotificationBanner setAnimationDuration(long duration) {
        // A value of zero or less is ignored, so the previous duration stays in effect.
        if (duration > 0) {
            animDuration = duration;
        }
        return this;
    }

    /**
     * Sets the notification type
     *
     * @param type one of the predefined type
     * @return self
     */
    public NotificationBanner setType(NotificationType type) {
        Context context = rootView.getContext();
        // WARNING is the only type with grey text on yellow; every other type gets white text from
        // the lines after the switch.
        switch (type) {
            case ERROR:
                rootView.setBackgroundColor(context.getResources().getColor(R.color.gf_notification_red));
                break;
            case SUCCESS:
                rootView.setBackgroundColor(context.getResources().getColor(R.color.gf_notification_green));
                break;
            case INFO:
                rootView.setBackgroundColor(context.getResources().getColor(R.color.gf_notification_orange));
                break;
            case WARNING:
                rootView.setBackgroundColor(context.getResources().getColor(R.color.gf_notification_yellow));
                titleView.setTextColor(context.getResources().getColor(R.color.gf_notification_text_gray));
                subtitleView.setTextColor(context.getResources().getColor(R.color.gf_notification_text_gray));
                // Returns early so the white text colours below do not overwrite the grey just
                // set.
                return this;
            case DEFAULT:
            default:
                // DEFAULT and the default branch share the blue background.
                rootView.setBackgroundColor(context.getResources().getColor(R.color.gf_notification_blue));
                break;
        }

        titleView.setTextColor(context.getResources().getColor(R.color.gf_notification_text_white));
        subtitleView.setTextColor(context.getResources().getColor(R.color.gf_notification_text_white));

        return this;
    }

    protected void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the XML root's layout params are not applied; show()
        // supplies its own params when it adds the view.
        rootView = inflater.inflate(getLayoutResId(), null, false);

        bindViews(context);
    }

    /**
     * Shows a notification
     *
     * @param container View container of the notification
     */
    public void show(ViewGroup container) {
        // Notification not already in the hierarchy ?
        if (rootView.getParent() == null) {
            // Added only once; a later show() with a different container keeps the view in its
            // first parent. Width fills the container and height is the height field in pixels.
            container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Cancels a pending auto-hide so a repeated show restarts the display timer instead of
        // hiding at the old time.
        handler.removeCallbacks(hideRunnable);
        animateShow();
    }

    /**
     * Sets the notification title text size
     *
     * @param size text size
     * @return self
     */
    public NotificationBanner setTitleTextSize(float size) {
        titleView.setTextSize(size);
        return this;
    }

    /**
     * Sets the delay after which the notification is hidden
     *
     * @param duration duration to be displayed
     * @return self
     */
    public NotificationBanner setAutoHide(long duration) {
        // Same rule as the constructor. The new delay applies to the next posting only; a hide
        // that is already posted keeps its old delay.
        if (duration > 0) {
            displayDuration = duration;
            autoHide = true;
        } else {
            autoHide = false;
        }
        return this;
    }

    /**
     * Sets the notification subtitle text
     *
     * @param string text
     * @return self
     */
    public NotificationBanner setSubtitle(String string) {
        subtitleView.setText(string);
        return this;
    }

    protected void bindViews(Context context) {
        // The casts assume the layout holds these ids with these view types; getLayoutResId
        // overrides must keep them.
        textContainer = (LinearLayout) rootView.findViewById(ViewIds.notification_text_container);
        titleView = (TextView) rootView.findViewById(ViewIds.notification_title);
        subtitleView = (TextView) rootView.findViewById(ViewIds.notification_subtitle);
        leftView = rootView.findViewById(ViewIds.notification_left_view);
        rightView = rootView.findViewById(ViewIds.notification_right_view);
        rootView.setOnClickListener(this);
        // Starts GONE so isShowing() is false and the first show() animates in.
        rootView.setVisibility(View.GONE);

        handler = new Handler();
        hideRunnable = new HideTask(this);
    }

    /**
     * Sets the notification title
     *
     * @param string text
     * @return self
     */
    public NotificationBanner setTitle(String string) {
        titleView.setText(string);
        return this;
    }

    protected void updateLayout() {
        // The text container's weight rises by one for each hidden side view: both side views
        // visible gives 3, one gives 4, neither gives 5.
        LinearLayout.LayoutParams tcParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
        if (rightView.getVisibility() == View.VISIBLE) {
            if (leftView.getVisibility() == View.VISIBLE) {
                // Distribute
                tcParams.weight = 3;
            } else {
                // Take left space
                tcParams.weight = 4;
            }
        } else {
            if (leftView.getVisibility() == View.VISIBLE) {
                // Take right space
                tcParams.weight = 4;
            } else {
                // Take both sides' space
                tcParams.weight = 5;
            }
        }

        // Four text cases follow. With a title and a subtitle, both are single-line marquees and
        // the title sits at the top. With a title only, the title fills the height with up to 2
        // lines, centred. With a subtitle only, the subtitle gets up to 3 centred lines. With
        // neither, the subtitle is hidden as well.
        if (titleView.getText().toString().length() > 0) {
            titleView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams ttParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            if (subtitleView.getText().toString().length() > 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setSingleLine(true);
                subtitleView.setMaxLines(1);
                subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                titleView.setGravity(Gravity.TOP | Gravity.START);
                titleView.setSingleLine(true);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                ttParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                subtitleView.setVisibility(View.GONE);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setSingleLine(false);
                titleView.setMaxLines(2);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                ttParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            subtitleView.setGravity(Gravity.TOP | Gravity.START);
            titleView.setLayoutParams(ttParams);
        } else {
            titleView.setVisibility(View.GONE);
            // In this branch ttParams holds the subtitle's params, not the title's.
            LinearLayout.LayoutParams ttParams = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
            if (subtitleView.getText().toString().length() > 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setSingleLine(false);
                subtitleView.setMaxLines(3);
                subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                ttParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                subtitleView.setVisibility(View.GONE);
                subtitleView.setSingleLine(true);
                subtitleView.setMaxLines(1);
                subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                ttParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            subtitleView.setGravity(Gravity.CENTER_VERTICAL);
            subtitleView.setLayoutParams(ttParams);
        }

        // The text gets a 25 px left inset only when no left view is visible to provide spacing.
        int leftPadding = 25;
        if (leftView.getVisibility() == View.VISIBLE) {
            leftPadding = 0;
        }
        textContainer.setPadding(leftPadding, 0, 0, 0);

        textContainer.setLayoutParams(tcParams);
    }

    /**
     * Hides the notification
     */
    public void dismiss() {
        animateHide();
    }

    protected void animateHide() {
        rootView.clearAnimation();
        // Removing the pending hide stops a manual dismiss from being followed by a second hide
        // from the timer.
        handler.removeCallbacks(hideRunnable);

        // A banner that is already GONE is left alone, so dismissing a hidden banner sends no
        // onHidden.
        if (!isShowing()) {
            return;
        }
        // Lets a show() that arrives during the slide-out animate back in instead of only
        // re-arming the timer.
        hiding = true;

        Animator.AnimatorListener al;
        ViewPropertyAnimator anim;
        if (slideDirection == 0) {
            // Moves the banner up by its own height, just out of view above its laid-out position.
            anim = rootView.animate().translationY(-height)
                    .setDuration(animDuration)
                    .setInterpolator(new AccelerateInterpolator());
            al = new SlideOutTopListener(this);
        } else {
            // Moves the banner down by the parent's full height, e.g. 1000 px for a 1000 px
            // parent; the view must be attached to a parent.
            anim = rootView.animate().translationY(((View) rootView.getParent()).getHeight())
                    .setDuration(animDuration)
                    .setInterpolator(new AccelerateInterpolator());
            al = new SlideOutBottomListener(this);
        }

        // rootView.animate() returns the same animator every time, so setListener replaces the
        // listener of any earlier show or hide.
        anim.setListener(al).start();
    }

    protected void animateShow() {
        rootView.clearAnimation();

        // Runs on every show, so texts set since the last show are laid out before the banner
        // appears.
        updateLayout();

        // Already visible and not sliding out: there is no animation, only the auto-hide is
        // re-armed. show() has already removed the previous one.
        if (isShowing() && !hiding) {
            if (autoHide) {
                handler.postDelayed(hideRunnable, displayDuration);
            }
            return;
        }
        // Cleared before the slide-in; the listener sets VISIBLE when the animation starts.
        hiding = false;

        ViewPropertyAnimator anim;
        Animator.AnimatorListener al;
        if (slideDirection == 0) {
            // Starts one banner height above its position and decelerates down to 0.
            rootView.setTranslationY(-height);
            anim = rootView.animate()
                    .translationY(0)
                    .setDuration(animDuration)
                    .setInterpolator(new DecelerateInterpolator());
            al = new SlideInTopListener(this);
        } else {
            // Starts a parent height below its position and ends at parent height minus banner
            // height. If the banner is laid out at the parent's top with a 1000 px parent and a
            // 150 px banner, it moves from 1000 to 850, so its bottom edge lines up with the
            // parent's.
            rootView.setTranslationY(((View) rootView.getParent()).getHeight());
            anim = rootView.animate()
                    .translationY(((View) rootView.getParent()).getHeight() - height)
                    .setDuration(animDuration)
                    .setInterpolator(new DecelerateInterpolator());
            al = new SlideInBottomListener(this);
        }

        anim.setListener(al).start();
    }

    /**
     * Subclasses can return another layout, as long as it contains the ids that bindViews looks
     * up.
     */
    protected int getLayoutResId() {
        return R.layout.notification_layout_minimal;
    }

    /**
     * Visibility stays VISIBLE throughout a slide-out until its end listener sets GONE, which is
     * why animateShow also checks hiding.
     */
    protected boolean isShowing() {
        return (rootView.getVisibility() == View.VISIBLE);
    }

    /*
     * Listeners
     */

    @Override
    public void onClick(View v) {
        // Taps dismiss the banner only when auto-hide is on; the click listener is notified in
        // either case.
        if (autoHide) {
            dismiss();
        }
        if (clickListener != null) {
            clickListener.onNotificationClick(this);
        }
    }

}
