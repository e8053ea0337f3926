/*
 * Wraps the action bar layout in a holder. initView inflates the layout and keeps the title, the
 * back button and the two right buttons in fields. The public methods then change those views
 * directly. refreshView does nothing, so the bar's look comes only from calls to these methods and
 * never from holder data. A right button becomes visible with its first listener or background,
 * and nothing here hides it again.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * An action bar placed inside a page (layout xs_action_bar_holder): back button, small circle
 * logo (R.id.iv_action_bar_circle_logo_small), title, and two right buttons that appear once
 * they get a listener or a background. Right button 1 has the id R.id.iv_ac_bar_r_1.
 */
public class XsActionBarHolder extends BaseHolder<Object> {
    /** The title text; callers may change its layout params. */
    public TextView title;
    private ImageView backBtn;
    private ImageView rightBtn;
    private ImageView rightBtn2;

    public XsActionBarHolder(Context context) {
        super(context);
    }

    /**
     * The bar is built on the fragment's activity, so the fragment must already be attached;
     * before that, getActivity() returns null.
     */
    public XsActionBarHolder(Fragment fragment) {
        super(fragment.getActivity());
    }

    @Override
    protected View initView() {
        // The setters below use the fields set here, so they only work once this method has run.
        View root = inflate(R.layout.xs_action_bar_holder);
        title = (TextView) root.findViewById(R.id.xs_action_bar_title);
        backBtn = (ImageView) root.findViewById(R.id.xs_action_bar_back);
        rightBtn = (ImageView) root.findViewById(R.id.iv_ac_bar_r_1);
        rightBtn2 = (ImageView) root.findViewById(R.id.xs_action_bar_right_btn2);
        return root;
    }

    @Override
    protected void refreshView() {
    }

    /** Applies the day or night colours. */
    public void initActionBarView(boolean isDay) {
        getRootView().setBackgroundResource(isDay ? R.color.xs_action_bar_bg_day : R.color.xs_action_bar_bg_night);
        int textColor = mContext.getResources().getColor(isDay ? R.color.xs_action_bar_title_day
                : R.color.xs_action_bar_title_night);
        title.setTextColor(textColor);
        // The back icon is tinted with the title colour, so both switch together between day and
        // night.
        backBtn.setColorFilter(textColor);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int textRes) {
        title.setText(textRes);
    }

    public void showTitle(boolean show) {
        // INVISIBLE rather than GONE keeps the title's space, so the other views of the bar do not
        // shift when it is hidden.
        title.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void listenBackBtn(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void listenRightBtn(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnBg(int drawableRes) {
        rightBtn.setBackgroundResource(drawableRes);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void listenRightBtn2(View.OnClickListener listener) {
        rightBtn2.setOnClickListener(listener);
        rightBtn2.setVisibility(View.VISIBLE);
    }

    public void setRightBtn2Bg(int drawableRes) {
        rightBtn2.setBackgroundResource(drawableRes);
        rightBtn2.setVisibility(View.VISIBLE);
    }
}
