package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * Preview of chosen pictures, one per page. "Delete" drops the picture shown; after a deletion the
 * screen answers RESULT_OK with the pictures left in "imagePaths", and it closes when none are left.
 */
public class ImagePreviewActivity extends AppBaseActivity implements View.OnClickListener {

    private ArrayList<PhotoBean> photos;
    private int start;
    private ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreatePre(Bundle savedInstanceState) {
        // A copy: deleting here must not change the caller's list before it takes the result.
        ArrayList<PhotoBean> given = (ArrayList<PhotoBean>) getIntent().getSerializableExtra(GalleryHelper.EXTRA_IMAGES);
        photos = given == null ? new ArrayList<>() : new ArrayList<>(given);
        start = Math.max(0, getIntent().getIntExtra(GalleryHelper.EXTRA_POSITION, 0));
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
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenRightBtn2(this);
        setRightBtn2Text(R.string.xs_preview_delete);
    }

    @Override
    protected void initViewData() {
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(Math.min(start, Math.max(0, photos.size() - 1)));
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

    @Override
    public void onClick(View v) {
        // The action bar calls this once for each view of the button; answer the outer one.
        if (v.getId() != R.id.action_bar_right_btn2 || photos.isEmpty()) {
            return;
        }
        photos.remove(pager.getCurrentItem());
        setResult(RESULT_OK, new Intent().putExtra(GalleryHelper.EXTRA_IMAGES, photos));
        pager.getAdapter().notifyDataSetChanged();
        showPosition();
        if (photos.isEmpty()) {
            finish();
        }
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
            ImageView image = new ImageView(ImagePreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageEngine.get().displayImage(ImagePreviewActivity.this, image, photos.get(position).path);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after a deletion.
            return POSITION_NONE;
        }
    }
}
