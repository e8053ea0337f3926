package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The attachment strip of an editor: one row per picked file (name, size and a remove button)
 * and, below the maximum, a row that picks more files through the editor fragment. Hidden while
 * empty.
 */
public class FileContainer extends LinearLayout {

    /** Hears every change of the attachment list. */
    public interface OnAttachChangeListener {
        void onAttachChange();
    }

    private final ArrayList<String> paths = new ArrayList<>();
    private Fragment fragment;
    private OnAttachChangeListener listener;
    private int maxNum = 9;

    public FileContainer(Context context) {
        this(context, null);
    }

    public FileContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        updateVisible();
    }

    /** The editor that receives the files picked from the "add" row. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnAttachChangeListener(OnAttachChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        update();
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getCount() {
        return paths.size();
    }

    /** Takes the attachments of a draft (call update to show them). */
    public void initData(DraftResult draft) {
        paths.clear();
        paths.addAll(draft.getAttachPaths());
    }

    /** Writes the attachment paths into the draft. */
    public void saveAttachPaths(DraftResult draft) {
        draft.setAttachPaths(new ArrayList<>(paths));
    }

    public ArrayList<String> getAttachPathArray() {
        return new ArrayList<>(paths);
    }

    /** Adds files not yet in the list, up to the maximum. */
    public void addPaths(List<String> added) {
        for (String path : added) {
            if (paths.size() < maxNum && !paths.contains(path)) {
                paths.add(path);
            }
        }
        changed();
    }

    /** Replaces the list. */
    public void setPaths(List<String> newPaths) {
        paths.clear();
        paths.addAll(newPaths);
        changed();
    }

    /** Rebuilds the rows. */
    public void update() {
        removeAllViews();
        for (final String path : paths) {
            File file = new File(path);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = text(file.getName() + "  (" + Math.max(1, file.length() / 1024) + " KB)");
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView remove = text("\u2715");
            remove.setContentDescription(getContext().getString(R.string.xs_attach_remove));
            remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    paths.remove(path);
                    changed();
                }
            });
            row.addView(remove);
            addView(row);
        }
        if (fragment != null && paths.size() < maxNum) {
            TextView add = text(getContext().getString(R.string.xs_attach_add));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryHelper.openGallery(fragment, maxNum - paths.size());
                }
            });
            addView(add);
        }
        updateVisible();
    }

    /** Shown only while there are attachments. */
    public void updateVisible() {
        setVisibility(paths.isEmpty() ? GONE : VISIBLE);
    }

    private void changed() {
        update();
        if (listener != null) {
            listener.onAttachChange();
        }
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(value);
        return view;
    }
}
