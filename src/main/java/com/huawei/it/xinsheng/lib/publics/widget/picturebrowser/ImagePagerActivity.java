/*
 * Base screen that pages through a list of pictures on a black background, one ImageView per page.
 * A subclass fills photos and calls showPages; the adapter then loads each page from imageUrl and
 * the title shows the current page as "n/total". Because getItemPosition reports every page as
 * gone, a subclass that changes photos and calls notifyDataSetChanged on the pager's adapter gets
 * all pages rebuilt from the new list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * Pictures on black, one per page. The title shows which picture of how many is on screen.
 */
public abstract class ImagePagerActivity<T> extends AppBaseActivity {

    /**
     * Shared with subclasses; it must be non-null before showPages, since the adapter and the
     * title read it.
     */
    protected ArrayList<T> photos;
    protected ViewPager pager;

    /** Where the picture of photo is loaded from. */
    protected abstract String imageUrl(T photo);

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        return pager;
    }

    /** Shows the pictures, starting on the given page. */
    protected void showPages(int start) {
        pager.setAdapter(new PhotoAdapter());
        // The page is set after the adapter, so there are pages to move to.
        pager.setCurrentItem(start);
        showPosition();
    }

    @Override
    protected void initViewListener() {
        // Keeps the title in step when the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
    }

    protected void showPosition() {
        // Page index 0 of three pictures shows "1/3"; an empty list shows an empty title.
        setTitle(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key and the view are
            // compared directly.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageEngine.get().displayImage(ImagePagerActivity.this, image, imageUrl(photos.get(position)));
            // The page must be in the container before it is returned, or it would not be drawn.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after the list changed.
            return POSITION_NONE;
        }
    }
}
