/*
 * Shows the PhotoResult list handed in the "photoResult" extra through the paging base screen,
 * loading each page from the photo's getLdPhotoUrl value.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

/**
 * The photo viewer: the photos of the "photoResult" extra, one per page, starting at "position".
 */
public class PhotoPagerActivity extends ImagePagerActivity<PhotoResult> {

    private int start;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreatePre(Bundle savedInstanceState) {
        photos = (ArrayList<PhotoResult>) getIntent().getSerializableExtra("photoResult");
        // A missing extra becomes an empty list, so the pager has no pages and the title is empty
        // instead of failing on null.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // The start page is passed to showPages as given, without a range check here.
        start = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initViewData() {
        showPages(start);
    }

    @Override
    protected String imageUrl(PhotoResult photo) {
        return photo.getLdPhotoUrl();
    }
}
