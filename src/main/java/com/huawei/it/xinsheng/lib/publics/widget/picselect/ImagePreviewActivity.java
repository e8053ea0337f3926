package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Preview of chosen pictures, one per page. "Delete" drops the picture shown; after a deletion the
 * screen answers RESULT_OK with the pictures left in "imagePaths", and it closes when none are left.
 */
public class ImagePreviewActivity extends ImagePagerActivity<PhotoBean> implements View.OnClickListener {

    private int start;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreatePre(Bundle savedInstanceState) {
        // A copy: deleting here must not change the caller's list before it takes the result.
        ArrayList<PhotoBean> given = (ArrayList<PhotoBean>) getIntent().getSerializableExtra(GalleryHelper.EXTRA_IMAGES);
        photos = given == null ? new ArrayList<>() : new ArrayList<>(given);
        start = Math.max(0, getIntent().getIntExtra(GalleryHelper.EXTRA_POSITION, 0));
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenRightBtn2(this);
        setRightBtn2Text(R.string.xs_preview_delete);
    }

    @Override
    protected void initViewData() {
        showPages(Math.min(start, Math.max(0, photos.size() - 1)));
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

    @Override
    protected String imageUrl(PhotoBean photo) {
        return photo.path;
    }
}
