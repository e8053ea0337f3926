/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.base.BaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

/** Holds a CustomPagerSlidingTabScrip as its root view. */
public class CustomPagerSlidingTabScripHolder extends BaseHolder<Object> {

    public CustomPagerSlidingTabScripHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        CustomPagerSlidingTabScrip tabScrip = new CustomPagerSlidingTabScrip(mContext);
        tabScrip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tabScrip;
    }

    @Override
    protected void refreshView() {
    }

    public CustomPagerSlidingTabScrip getTabScrip() {
        return (CustomPagerSlidingTabScrip) getRootView();
    }

    /** Text colour of unselected tabs while the system is in night mode. */
    public void setTabTextColorNight(int color) {
        getTabScrip().setTabTextColorNight(color);
    }
}
