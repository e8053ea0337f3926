/*
 * Builds one horizontal option row: a picture slot, a text field capped at 40 characters, an audio
 * link and a delete button. The picture slot shows only for type 2 and the audio link only for
 * type 3. Taps and edits go to the OnEditListener, which does the picking, previewing and
 * counting. The host then pushes results back through setImage, removeImage and setAudio, and each
 * of these asks the listener to recheck the send button.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * One option row of a vote subject: a text field, plus a picture (type 2) or an audio file
 * (type 3), and a delete button once a delete listener is set.
 */
public class VoteOptionItem extends LinearLayout {

    /**
     * Same numbering as VoteOptionView's vote kinds, where 1 is text; any other value gives a
     * text-only row.
     */
    static final int TYPE_IMAGE = 2;
    static final int TYPE_AUDIO = 3;
    private static final int MAX_LENGTH = 40;

    private final int type;
    private final OnEditListener listener;
    private final EditText nameInput;
    private final ImageView imageView;
    private final TextView audioView;
    private final ImageView deleteView;
    /**
     * Null or empty until a picture is set; emptiness decides whether a tap picks a picture or
     * previews it.
     */
    private String imgPath;
    /**
     * Null until setAudio runs; it is passed to onSelectAudio as the current file.
     */
    private String audioPath;
    private String audioName;

    public VoteOptionItem(Context context, int type, int sn, OnEditListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ResourceUtil.dip2px(4);
        setPadding(0, pad, 0, pad);

        int size = ResourceUtil.dip2px(56);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(android.R.drawable.ic_menu_gallery);
        imageView.setVisibility(type == TYPE_IMAGE ? VISIBLE : GONE);
        addView(imageView, new LayoutParams(size, size));

        nameInput = new EditText(context);
        nameInput.setHint(ResourceUtil.getString(R.string.xs_vote_option_hint, sn));
        nameInput.setTextSize(15);
        nameInput.setSingleLine(true);
        // The filter cuts input at 40 characters, the same maximum reported to onWordNumberShow.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(nameInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        audioView = new TextView(context);
        audioView.setText(R.string.xs_vote_pick_audio);
        audioView.setTextColor(ResourceUtil.getColor(R.color.xs_vote_link));
        audioView.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        audioView.setVisibility(type == TYPE_AUDIO ? VISIBLE : GONE);
        addView(audioView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteView.setContentDescription(ResourceUtil.getString(R.string.xs_vote_delete));
        // Hidden until setOnDeleteListener runs, so rows without one cannot be removed by the
        // user.
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(ResourceUtil.dip2px(40), ResourceUtil.dip2px(40)));

        initListeners();
    }

    private void initListeners() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path means no picture yet, so the tap asks for one; otherwise the row
                // is sent for preview. The picture slot shows only on type 2 rows, which
                // VoteOptionView builds as VoteImageOptionItemView.
                if (TextUtils.isEmpty(imgPath)) {
                    listener.onSelectPicture(VoteOptionItem.this);
                } else {
                    listener.onPreviewPicture((VoteImageOptionItemView) VoteOptionItem.this);
                }
            }
        });
        audioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectAudio(VoteOptionItem.this, audioPath);
            }
        });
        nameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports the count when the field gains focus, so the counter follows whichever
                // field is being edited.
                if (hasFocus) {
                    listener.onWordNumberShow(nameInput.length(), MAX_LENGTH);
                }
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the counter and the send button, because for text rows the
                // text decides whether the option is filled.
                listener.onWordNumberShow(s.length(), MAX_LENGTH);
                listener.onSendBtnUpdate();
            }
        });
    }

    public void setOnDeleteListener(OnClickListener l) {
        deleteView.setVisibility(VISIBLE);
        deleteView.setOnClickListener(l);
    }

    public void setImage(PhotoBean photo) {
        // photo.path replaces any earlier picture; isFilled and getValue use the path, not the
        // loaded image.
        imgPath = photo.path;
        ImageEngine.get().displayImage(getContext(), imageView, imgPath);
        listener.onSendBtnUpdate();
    }

    public void removeImage() {
        imgPath = null;
        imageView.setImageResource(android.R.drawable.ic_menu_gallery);
        listener.onSendBtnUpdate();
    }

    public void setAudio(AudioBean audio) {
        audioPath = audio.getPath();
        audioName = audio.getName();
        audioView.setText(audioName);
        listener.onSendBtnUpdate();
    }

    /** Shows a saved option. */
    void setValue(VoteItemBean item) {
        // Goes through setImage and setAudio, so a restored option shows its media and the send
        // button is rechecked. Empty image or audio fields are skipped and keep the defaults.
        nameInput.setText(item.getName());
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            setImage(new PhotoBean(item.getImgUrl()));
        }
        if (!TextUtils.isEmpty(item.getAudioPath())) {
            setAudio(new AudioBean(item.getAudioPath(), item.getAudioName()));
        }
    }

    /** True when the option holds what its type asks for: a text, a picture or an audio file. */
    boolean isFilled() {
        // Only the field that matches the type counts. A picture row with text but no picture is
        // not filled, and a text of only spaces is not filled either.
        if (type == TYPE_IMAGE) {
            return !TextUtils.isEmpty(imgPath);
        }
        if (type == TYPE_AUDIO) {
            return !TextUtils.isEmpty(audioPath);
        }
        return nameInput.getText().toString().trim().length() > 0;
    }

    public VoteItemBean getValue() {
        // The name is trimmed; image and audio values are passed as stored, and are null when
        // never set.
        return new VoteItemBean(nameInput.getText().toString().trim(), imgPath, audioPath, audioName);
    }
}
