package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

/**
 * Base of the app's pages. onCreate builds nothing; onCreateView takes the page from
 * initContentView, and once it is in place initViewData, initViewListener,
 * initDayOrNight(isDay, false) and performPv run.
 */
public abstract class AppBaseFragment extends Fragment {

    private static final String TAG = "AppBaseFragment";

    /** The host, set when the page is attached. */
    protected Context mContext;
    private ProgressDialog loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initContentView(savedInstanceState);
        if (view != null && isPaddingLR()) {
            int p = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
            view.setPadding(p, view.getPaddingTop(), p, view.getPaddingBottom());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight(), false);
        performPv();
    }

    @Override
    public void onDestroy() {
        endLoading();
        super.onDestroy();
    }

    // ---- hooks for the pages ----

    /** The page's root view. */
    protected abstract View initContentView(Bundle savedInstanceState);

    protected void initViewData() {
    }

    protected void initViewListener() {
    }

    /** isBroadcast is false when the page is built, true on a later day/night change. */
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
    }

    /** True to pad the page left and right. */
    protected boolean isPaddingLR() {
        return false;
    }

    /** Records a view of this page. */
    protected void performPv() {
        Log.d(TAG, "page view " + getClass().getSimpleName());
    }

    // ---- helpers ----

    protected View inflate(int layoutResId) {
        return getLayoutInflater().inflate(layoutResId, null);
    }

    /** The host activity; usable from onAttach on. */
    protected FragmentActivity getActivityZ() {
        return getActivity();
    }

    /** The argument key, or def when there are no arguments or the key is missing. */
    @SuppressWarnings("unchecked")
    protected <T> T getArgumentValues(String key, T def) {
        Bundle args = getArguments();
        Object value = args == null ? null : args.get(key);
        return value == null ? def : (T) value;
    }

    /** True for day mode. */
    protected boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    /** Shows a progress dialog with the given message. */
    protected void startLoading(int msgResId) {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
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

    /** Closes the host screen. */
    protected void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
