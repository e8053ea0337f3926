/*
 * Shows the image files at the top level of the device's public Pictures folder, newest first, in
 * a checkable list, and returns the ones the user checks. Paths live in files (filled once by
 * initViewData) and the checked ones in chosen, in tap order; the adapter and the title both read
 * these two lists. A row tap toggles a path in chosen, refuses once max paths are checked, then
 * refreshes the rows and the title. The action bar's right button wraps chosen into PhotoBean
 * objects, sets RESULT_OK with them under GalleryHelper.EXTRA_IMAGES and closes the screen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;

/**
 * The picture picker: lists the pictures of the device's Pictures folder, newest first, each with
 * a check box. "Done" returns the checked ones (at most the "max" extra) as GalleryHelper says.
 */
public class GalleryActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Matched against the lower-cased end of a file name by isImage, so case in the name does not
     * matter.
     */
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /**
     * Absolute paths of the listed pictures; a row's position is its index here.
     */
    private final ArrayList<String> files = new ArrayList<>();
    /**
     * Checked paths in the order they were tapped, which is also the order of the returned
     * pictures; tapping B, then A, then B again leaves [A].
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private int max;
    private ListView list;
    private TextView empty;
    private BaseAdapter adapter;

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        // Defaults to 1 when the caller gave no limit; with 0 or less every tap is refused, since
        // chosen.size() >= max holds at once.
        max = getIntent().getIntExtra(GalleryHelper.EXTRA_MAX, 1);
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        FrameLayout root = new FrameLayout(this);
        list = new ListView(this);
        root.addView(list);
        empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.addView(empty);
        // The text view is shown in place of the list while the adapter has no rows.
        list.setEmptyView(empty);
        return root;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenRightBtn2(this);
        setRightBtn2Text(R.string.xs_gallery_done);
        // The title starts as "0 of max" through showCount.
        showCount();
    }

    @Override
    protected void initViewData() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // listFiles gives null when the folder is missing or unreadable; the list then stays empty
        // and the empty text shows the folder path.
        File[] all = dir.listFiles();
        if (all != null) {
            // Newest first.
            Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : all) {
                // Only files directly in the folder count; subfolders are not searched.
                if (f.isFile() && isImage(f.getName())) {
                    files.add(f.getAbsolutePath());
                }
            }
        }
        empty.setText(getString(R.string.xs_gallery_empty, dir.getAbsolutePath()));
        adapter = new PictureAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void initViewListener() {
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paths are compared as strings, so contains and remove find the same entry the row shows.
        String path = files.get(position);
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= max) {
            ToastEngine.$(getString(R.string.xs_gallery_max, max));
            return;
        } else {
            chosen.add(path);
        }
        // Rebinding every row is what moves the check mark, since getView takes each box's state
        // from chosen.
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        // The action bar calls this once for each view of the button; answer the outer one.
        if (v.getId() != R.id.action_bar_right_btn2) {
            return;
        }
        // With nothing checked the screen stays open and no result is set.
        if (chosen.isEmpty()) {
            ToastEngine.$(R.string.xs_gallery_none);
            return;
        }
        ArrayList<PhotoBean> photos = new ArrayList<>();
        for (String path : chosen) {
            photos.add(new PhotoBean(path));
        }
        // The list travels as a Serializable extra, which ArrayList and PhotoBean both are.
        setResult(RESULT_OK, new Intent().putExtra(GalleryHelper.EXTRA_IMAGES, photos));
        finish();
    }

    private void showCount() {
        setTitle(getString(R.string.xs_gallery_title, chosen.size(), max));
    }

    private static boolean isImage(String name) {
        // Locale.ROOT keeps the lower-casing the same whatever the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels; at a density of 2, dp(16) is 32, and
        // fractions are cut off by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One row: thumbnail, file name, check box. */
    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows come from this adapter, so the cast holds; a new row is built only
            // when there is none to reuse.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(GalleryActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(10), dp(6), dp(10), dp(6));
                ImageView thumb = new ImageView(GalleryActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                TextView name = new TextView(GalleryActivity.this);
                name.setSingleLine(true);
                name.setPadding(dp(10), 0, dp(10), 0);
                // Width 0 with weight 1 gives the name all space left between thumbnail and check
                // box.
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                CheckBox check = new CheckBox(GalleryActivity.this);
                // The row takes the taps.
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(check);
            }
            String path = files.get(position);
            // Child indexes 0, 1 and 2 follow the order the views were added above, so changing
            // that order breaks these lookups.
            ImageEngine.get().displayImage(GalleryActivity.this, (ImageView) row.getChildAt(0), path);
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            ((CheckBox) row.getChildAt(2)).setChecked(chosen.contains(path));
            return row;
        }
    }
}
