package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * The photo viewer: the photos of the "photoResult" extra, one per page, starting at "position".
 * The title shows which photo of how many is on screen.
 */
public class PhotoPagerActivity extends AppBaseActivity {

    private ArrayList<PhotoResult> photos;
    private int start;
    private ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreatePre(Bundle savedInstanceState) {
        photos = (ArrayList<PhotoResult>) getIntent().getSerializableExtra("photoResult");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        start = getIntent().getIntExtra("position", 0);
    }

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

    @Override
    protected void initViewData() {
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(start);
        showPosition();
    }

    @Override
    protected void initViewListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
    }

    private void showPosition() {
        setTitle(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoPagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageEngine.get().displayImage(PhotoPagerActivity.this, image, photos.get(position).getLdPhotoUrl());
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
