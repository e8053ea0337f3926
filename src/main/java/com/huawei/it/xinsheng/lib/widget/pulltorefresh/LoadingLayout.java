/*
 * A header or footer panel that stays hidden until it is pulled or a refresh starts. showPull
 * shows it and sets a release-ready flag once the pull reaches 64dp, and it picks the pull or
 * release text to match. The owner reads that flag with isReleaseReady when the finger lifts.
 * showRefreshing shows the header or footer text for a refresh in progress, and reset clears the
 * flag and hides the panel again.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * The header (pull down) or footer (load more) of a PullToRefreshBase: a state text and an
 * optional "last updated" line. It is hidden while nothing is pulled or loading.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final boolean isHeader;
    private final TextView stateText;
    private final TextView updatedText;
    private final int releaseDistance;
    private boolean releaseReady;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // This is the pull distance in pixels needed to release. At density 2 it is 64 × 2 =
        // 128px, so a pull of 128px or more counts as ready.
        releaseDistance = (int) (64 * density);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, pad, 0, pad);
        int color = context.getResources().getColor(R.color.xs_ptr_text);
        stateText = new TextView(context);
        stateText.setTextSize(14);
        stateText.setTextColor(color);
        updatedText = new TextView(context);
        updatedText.setTextSize(12);
        updatedText.setTextColor(color);
        updatedText.setVisibility(GONE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(updatedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The panel stays hidden until showPull or showRefreshing makes it visible.
        setVisibility(GONE);
    }

    /** Shows the header while the finger pulls it by the given distance in pixels. */
    void showPull(float distance) {
        // This is recomputed on every move, so dragging back below the threshold clears readiness
        // before release.
        releaseReady = distance >= releaseDistance;
        stateText.setText(releaseReady ? R.string.xs_ptr_release_label : R.string.xs_ptr_pull_label);
        setVisibility(VISIBLE);
    }

    boolean isReleaseReady() {
        return releaseReady;
    }

    void showRefreshing() {
        stateText.setText(isHeader ? R.string.xs_ptr_refreshing_label : R.string.xs_ptr_loading_more_label);
        setVisibility(VISIBLE);
    }

    void reset() {
        releaseReady = false;
        setVisibility(GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        updatedText.setText(label);
        // A null or empty label hides the line so it takes no height.
        updatedText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
