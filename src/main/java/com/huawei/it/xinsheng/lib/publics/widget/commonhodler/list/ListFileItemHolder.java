package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * A file row: icon, name, info line (size, uploader, time), download count, and the download
 * state (image and text) that the item draws itself. A file under review ("0") says so.
 */
public class ListFileItemHolder extends BaseHolder<ListFileItemHolder.IListFileItemable> {

    public interface IListFileItemable {
        /** Shows the download state in img / txt; returns whether it did. */
        boolean zsetDownloadImg(Context context, IListFileItemable data, ImageView img, TextView txt);

        /** Whether the file must be kept encrypted on the device. */
        boolean zNeedEncrypt();

        /** Icon URL of the file type, or empty for the default icon. */
        String zgetFileImg();

        /** Shows the file name in view; returns whether it did. */
        boolean zsetFileName(Context context, TextView view);

        String zgetFileInfo();

        /** Number of downloads, as text. */
        String zgetFileCount();

        /** Review status: "0" while under review. */
        String zgetFileStatus();
    }

    private ImageView icon;
    private TextView name;
    private TextView info;
    private TextView count;
    private ImageView state;
    private TextView stateText;

    public ListFileItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_file_item);
        icon = root.findViewById(R.id.xs_file_item_icon);
        name = root.findViewById(R.id.xs_file_item_name);
        info = root.findViewById(R.id.xs_file_item_info);
        count = root.findViewById(R.id.xs_file_item_count);
        state = root.findViewById(R.id.xs_file_item_state);
        stateText = root.findViewById(R.id.xs_file_item_state_text);
        return root;
    }

    @Override
    protected void refreshView() {
        IListFileItemable data = getData();
        String img = data.zgetFileImg();
        if (TextUtils.isEmpty(img)) {
            icon.setImageResource(R.drawable.xs_ic_file);
        } else {
            ImageEngine.get().displayImage(mContext, icon, img);
        }
        data.zsetFileName(mContext, name);
        info.setText(data.zgetFileInfo());
        count.setText(mContext.getString(R.string.xs_file_downloads, data.zgetFileCount()));
        // reset what the item may have changed on a recycled row
        stateText.setTextSize(11);
        stateText.setText("0".equals(data.zgetFileStatus()) ? mContext.getString(R.string.xs_file_in_review) : "");
        data.zsetDownloadImg(mContext, data, state, stateText);
        stateText.setVisibility(TextUtils.isEmpty(stateText.getText()) ? View.GONE : View.VISIBLE);
    }
}
