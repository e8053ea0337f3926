package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.Arrays;

import z.td.component.manager.ContextManager;

/**
 * Base of the app's screens. onCreate builds the screen in this order: onCreatePre, the content
 * (getContentLayoutView, by default getContentLayoutId inflated) under the library's action bar
 * when isShowActionBar, then initActionBarView(isDay), initContentView, initViewData,
 * initViewListener, initDayOrNight(isDay) and performPv.
 */
public abstract class AppBaseActivity extends AppCompatActivity {

    private static final String TAG = "AppBaseActivity";
    private static final int[] BACK_IDS = {R.id.titleBackBtn, R.id.action_bar_back_btn, R.id.action_bar_left_image};
    private static final int[] RIGHT_IDS = {R.id.titleMoreBtn, R.id.action_bar_right_btn};
    private static final int[] RIGHT2_IDS = {R.id.action_bar_right_btn2, R.id.action_bar_right_text};

    private View actionBar;
    private ProgressDialog loading;
    private boolean destroyed;
    private boolean finishLeft = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ContextManager.init(getApplicationContext());
        // follows the running activities from now on (this one included)
        AppPublicsManager.get();
        onCreatePre(savedInstanceState);
        super.onCreate(savedInstanceState);
        boolean isDay = getDayOrNight();
        View content = getContentLayoutView();
        if (content != null && isPaddingLR()) {
            int p = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
            content.setPadding(p, content.getPaddingTop(), p, content.getPaddingBottom());
        }
        if (isShowActionBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            actionBar = getLayoutInflater().inflate(R.layout.xs_action_bar, root, false);
            root.addView(actionBar);
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            setContentView(root);
            listenBackBtn(null);
        } else if (content != null) {
            setContentView(content);
        }
        initActionBarView(isDay);
        initContentView(savedInstanceState);
        initViewData();
        initViewListener();
        initDayOrNight(isDay);
        performPv();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        endLoading();
        super.onDestroy();
    }

    // ---- hooks for the screens ----

    /** Runs before anything is inflated (e.g. to set a theme). */
    protected void onCreatePre(Bundle savedInstanceState) {
    }

    protected abstract int getContentLayoutId();

    /** The screen's content; by default getContentLayoutId() inflated (none for 0). */
    protected View getContentLayoutView() {
        int layoutId = getContentLayoutId();
        return layoutId == 0 ? null : inflate(layoutId);
    }

    protected boolean isShowActionBar() {
        return true;
    }

    /** True to pad the content left and right. */
    protected boolean isPaddingLR() {
        return false;
    }

    /** Colours the action bar for day or night. */
    protected void initActionBarView(boolean isDay) {
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundColor(color(isDay ? R.color.xs_base_bar_bg : R.color.xs_base_bar_bg_night));
        int text = color(isDay ? R.color.xs_base_bar_text : R.color.xs_base_bar_text_night);
        for (int id : new int[]{R.id.base_actionBar_text, R.id.g_left_tv, R.id.g_right_tv}) {
            ((TextView) actionBar.findViewById(id)).setTextColor(text);
        }
        ((ImageView) actionBar.findViewById(R.id.action_bar_left_image)).setColorFilter(text);
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void initViewData() {
    }

    protected void initViewListener() {
    }

    /** Sets the window background for day or night. */
    protected void initDayOrNight(boolean isDay) {
        getWindow().getDecorView().setBackgroundColor(color(isDay ? R.color.xs_base_window_bg : R.color.xs_base_window_bg_night));
    }

    /** Records a view of this page. */
    protected void performPv() {
        Log.d(TAG, "page view " + getClass().getSimpleName());
    }

    /** Records an event of this page. */
    protected void performPv(int eventId, String... params) {
        Log.d(TAG, "event " + eventId + " " + Arrays.toString(params) + " on " + getClass().getSimpleName());
    }

    /** Finish after a swipe-back gesture. */
    protected void gestureFinishActivity() {
        finish();
    }

    /** Finish from the back button. */
    protected void normalFinishActivity() {
        finish();
    }

    // ---- helpers ----

    protected View inflate(int layoutResId) {
        return LayoutInflater.from(this).inflate(layoutResId, null);
    }

    /** The intent extra key, or def when it is missing. */
    @SuppressWarnings("unchecked")
    protected <T> T getBundleValues(String key, T def) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? def : (T) value;
    }

    /** True for day mode. */
    protected boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    /** True once the screen is finishing or destroyed. */
    public boolean isPerformOnDestroy() {
        return destroyed || isFinishing();
    }

    protected void startLoading() {
        startLoading(R.string.xs_base_loading);
    }

    /** Shows a progress dialog with the given message. */
    protected void startLoading(int msgResId) {
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.setMessage(getString(msgResId));
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    protected void endLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Requested screen orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
    protected void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /** True (default): finishing slides the screen out to the right; false: it fades out. */
    protected void setIsFinishLeft(boolean finishLeft) {
        this.finishLeft = finishLeft;
    }

    @Override
    public void finish() {
        super.finish();
        if (finishLeft) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    // ---- action bar ----

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView text = barView(R.id.base_actionBar_text);
        if (text != null) {
            text.setText(title);
        }
    }

    /** Back button; null keeps the default, finishing the screen. */
    protected void listenBackBtn(final View.OnClickListener l) {
        listenGroup(l != null ? l : v -> {
            if (!isFinishing()) {
                normalFinishActivity();
            }
        }, BACK_IDS);
    }

    protected void listenRightBtn(View.OnClickListener l) {
        listenGroup(l, RIGHT_IDS);
    }

    protected void listenRightBtn2(View.OnClickListener l) {
        listenGroup(l, RIGHT2_IDS);
    }

    protected void setRightBtnBg(int drawableRes) {
        View btn = barView(R.id.action_bar_right_btn);
        if (btn != null) {
            btn.setBackgroundResource(drawableRes);
            show(R.id.titleMoreBtn, true);
        }
    }

    protected void setRightBtn2Text(int stringRes) {
        TextView text = barView(R.id.action_bar_right_text);
        if (text != null) {
            text.setText(stringRes);
            show(R.id.action_bar_right_btn2, true);
        }
    }

    protected void setRightBtn2BgTransparent() {
        View btn = barView(R.id.action_bar_right_btn2);
        if (btn != null) {
            btn.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** Lets right button 2 grow to its text. */
    protected void setRightBtn2Width() {
        View btn = barView(R.id.action_bar_right_btn2);
        if (btn != null) {
            btn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            btn.requestLayout();
        }
    }

    /** Text size of right button 2, in sp. */
    protected void setRightBtn2TextSize(int sp) {
        TextView text = barView(R.id.action_bar_right_text);
        if (text != null) {
            text.setTextSize(sp);
        }
    }

    protected void setLeftText(int stringRes) {
        setBarText(R.id.g_left_tv, stringRes);
    }

    protected void setRightText(int stringRes) {
        setBarText(R.id.g_right_tv, stringRes);
    }

    protected void setLeftTextColor(int colorRes) {
        TextView text = barView(R.id.g_left_tv);
        if (text != null) {
            text.setTextColor(color(colorRes));
        }
    }

    protected void setRightTextColor(int colorRes) {
        TextView text = barView(R.id.g_right_tv);
        if (text != null) {
            text.setTextColor(color(colorRes));
        }
    }

    protected void listenLeftTv(View.OnClickListener l) {
        listenGroup(l, R.id.g_left_tv);
    }

    protected void listenRightTv(View.OnClickListener l) {
        listenGroup(l, R.id.g_right_tv);
    }

    protected void showLeftTv(boolean show) {
        show(R.id.g_left_tv, show);
    }

    protected void showRightTv(boolean show) {
        show(R.id.g_right_tv, show);
    }

    /**
     * Gives the listener every click on the views ids (one control), calling it once per view so
     * that the screen's switch finds the id it knows. The first view is shown.
     */
    private void listenGroup(final View.OnClickListener l, int... ids) {
        if (actionBar == null) {
            return;
        }
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = actionBar.findViewById(ids[i]);
        }
        View.OnClickListener all = l == null ? null : v -> {
            for (View each : views) {
                l.onClick(each);
            }
        };
        for (View each : views) {
            each.setOnClickListener(all);
        }
        views[0].setVisibility(View.VISIBLE);
    }

    private void setBarText(int id, int stringRes) {
        TextView text = barView(id);
        if (text != null) {
            text.setText(stringRes);
            text.setVisibility(View.VISIBLE);
        }
    }

    private void show(int id, boolean show) {
        View view = barView(id);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** A view of the action bar, null when the screen has none. */
    private <V extends View> V barView(int id) {
        return actionBar == null ? null : actionBar.<V>findViewById(id);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
