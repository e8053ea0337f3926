/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

/** A ViewPager (the root view) showing fragments through a FragmentStatePagerAdapter. */
public class FragmentViewPagerHolder extends BaseHolder<Object> {

    /** Fixed id of the pager: fragments are added to the container of this id. */
    private static final int PAGER_ID = 0x00ffff01;

    private FragmentStatePagerAdapter adapter;

    public FragmentViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        ViewPager pager = new ViewPager(mContext);
        pager.setId(PAGER_ID);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return pager;
    }

    @Override
    protected void refreshView() {
    }

    public ViewPager getViewPager() {
        return (ViewPager) getRootView();
    }

    /** Shows the pages of pages, created through fragmentManager (e.g. a child fragment manager). */
    public void setFragmentAdapter(FragmentManager fragmentManager, final IAdapter<Fragment> pages) {
        adapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages.getItem(position);
            }

            @Override
            public int getCount() {
                return pages.getSize();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.getPageTitle(position);
            }
        };
        getViewPager().setAdapter(adapter);
    }

    /** The FragmentStatePagerAdapter set by setFragmentAdapter (null before). */
    public Object getViewAdapter() {
        return adapter;
    }
}
