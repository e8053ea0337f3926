/*
 * Builds the editor for one vote subject: a numbered heading with an optional delete icon, a title
 * field, three radio buttons for the option kind, a multiple-choice box and a column of
 * VoteOptionItem rows. The host calls init first, which stores the OnEditListener and the kind and
 * creates two rows; setValue can then rebuild the rows from a saved subject. voteType sets the
 * kind of each new row and of getValue, and it changes only through setType, while a tap on a
 * radio button is only reported to the VoteTypeChangeListener. isInputValid and getValue both read
 * through filledOptions, so empty rows never reach the result.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * Editor of one vote subject: its title, the kind of options (text 1, picture 2, audio 3), single
 * or multiple choice, and at least two options (more can be added and removed).
 */
public class VoteOptionView extends LinearLayout {

    /**
     * Rows made by init, and the first two made by setValue, get no delete button, and only
     * deletable rows remove themselves, so the column keeps at least two rows.
     */
    private static final int MIN_OPTIONS = 2;
    private static final int MAX_TITLE = 80;

    private final TextView snView;
    private final ImageView deleteView;
    private final EditText titleInput;
    private final RadioGroup typeGroup;
    /**
     * Index i holds kind i + 1, so kind 2 (picture) is typeButtons[1].
     */
    private final RadioButton[] typeButtons = new RadioButton[3];
    private final CheckBox multipleBox;
    private final LinearLayout optionContainer;
    private VoteTypeChangeListener typeChangeListener;
    private OnEditListener editListener;
    private int voteType = 1;
    /**
     * Raised while setType checks a button, so that check does not reach the type listener.
     */
    private boolean settingType;

    public VoteOptionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = ResourceUtil.dip2px(12);
        setPadding(pad, pad / 2, pad, pad / 2);

        LinearLayout head = new LinearLayout(context);
        head.setGravity(android.view.Gravity.CENTER_VERTICAL);
        snView = new TextView(context);
        snView.setTextSize(16);
        head.addView(snView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_menu_delete);
        deleteView.setContentDescription(ResourceUtil.getString(R.string.xs_vote_delete));
        deleteView.setVisibility(GONE);
        head.addView(deleteView, new LayoutParams(ResourceUtil.dip2px(40), ResourceUtil.dip2px(40)));
        addView(head);

        titleInput = new EditText(context);
        titleInput.setHint(R.string.xs_vote_subject_hint);
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE)});
        addView(titleInput);

        typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(HORIZONTAL);
        int[] labels = {R.string.xs_vote_type_text, R.string.xs_vote_type_image, R.string.xs_vote_type_audio};
        for (int i = 0; i < labels.length; i++) {
            typeButtons[i] = new RadioButton(context);
            // RadioGroup reports the checked button by view id, so each button gets a generated id
            // that the change listener compares against.
            typeButtons[i].setId(View.generateViewId());
            typeButtons[i].setText(labels[i]);
            typeGroup.addView(typeButtons[i]);
        }
        addView(typeGroup);

        multipleBox = new CheckBox(context);
        multipleBox.setText(R.string.xs_vote_multiple);
        addView(multipleBox);

        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(VERTICAL);
        addView(optionContainer);

        TextView addOption = new TextView(context);
        addOption.setText(R.string.xs_vote_add_option);
        addOption.setTextColor(ResourceUtil.getColor(R.color.xs_vote_link));
        addOption.setPadding(0, pad / 2, 0, pad / 2);
        addView(addOption);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Returns for changes made by setType or when no listener is set; the view itself
                // neither changes voteType nor rebuilds rows here.
                if (settingType || typeChangeListener == null) {
                    return;
                }
                if (checkedId == typeButtons[0].getId()) {
                    typeChangeListener.selectTextVote();
                } else if (checkedId == typeButtons[1].getId()) {
                    typeChangeListener.selectImageVote();
                } else if (checkedId == typeButtons[2].getId()) {
                    typeChangeListener.selectAudioVote();
                }
            }
        });
        addOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows the user adds always get a delete button.
                addOption(true);
            }
        });
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // editListener stays null until init runs.
                if (editListener != null) {
                    editListener.onWordNumberShow(s.length(), MAX_TITLE);
                    editListener.onSendBtnUpdate();
                }
            }
        });
    }

    public void setVoteTypeChangeListener(VoteTypeChangeListener listener) {
        typeChangeListener = listener;
    }

    /** The subject's number shown in its heading, from 1. */
    public void setSubjectSn(int sn) {
        snView.setText(ResourceUtil.getString(R.string.xs_vote_subject, sn));
    }

    /** Starts the options over for the given kind, with two empty options. */
    public void init(int voteType, OnEditListener listener) {
        editListener = listener;
        setType(voteType);
        // Clearing the column first means a repeated init ends with exactly two empty rows of the
        // new kind.
        optionContainer.removeAllViews();
        for (int i = 0; i < MIN_OPTIONS; i++) {
            addOption(false);
        }
    }

    /** Shows a saved subject; call after init. */
    public void setValue(VoteSubjectBean subject) {
        titleInput.setText(subject.getTitle());
        multipleBox.setChecked(subject.isMultiple());
        // setType runs before the rows are rebuilt because addOption reads voteType to choose the
        // row class.
        setType(subject.getType());
        optionContainer.removeAllViews();
        List<VoteItemBean> options = subject.getOptions();
        // Makes max(2, saved count) rows. With three saved options, rows 0 and 1 are fixed and row
        // 2 is deletable; with none, two empty fixed rows are made.
        for (int i = 0; i < Math.max(MIN_OPTIONS, options.size()); i++) {
            VoteOptionItem item = addOption(i >= MIN_OPTIONS);
            if (i < options.size()) {
                item.setValue(options.get(i));
            }
        }
    }

    public void setOnDeleteListener(OnClickListener listener) {
        deleteView.setVisibility(VISIBLE);
        deleteView.setOnClickListener(listener);
    }

    /** A subject needs a title and at least two filled options; with alert a toast says what is missing. */
    public boolean isInputValid(boolean alert) {
        // The trimmed title is checked first, so when both checks would fail only the title toast
        // shows.
        if (titleInput.getText().toString().trim().isEmpty()) {
            if (alert) {
                ToastEngine.$(R.string.xs_vote_subject_empty);
            }
            return false;
        }
        // Counts filled rows, not all rows: three rows with one filled fails here.
        if (filledOptions().size() < MIN_OPTIONS) {
            if (alert) {
                ToastEngine.$(R.string.xs_vote_options_too_few);
            }
            return false;
        }
        return true;
    }

    /** The subject with its filled options. */
    public VoteSubjectBean getValue() {
        List<VoteItemBean> options = new ArrayList<>();
        for (VoteOptionItem item : filledOptions()) {
            options.add(item.getValue());
        }
        // The title is trimmed, and the options are only the filled rows, in on-screen order.
        return new VoteSubjectBean(titleInput.getText().toString().trim(), voteType, multipleBox.isChecked(), options);
    }

    private List<VoteOptionItem> filledOptions() {
        List<VoteOptionItem> list = new ArrayList<>();
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            // The cast holds because addOption is the only code that adds to this container.
            VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (item.isFilled()) {
                list.add(item);
            }
        }
        return list;
    }

    private void setType(int type) {
        // Values outside 1 to 3 fall back to text; for example 0 or 4 both become 1 and check the
        // first button.
        voteType = type >= 1 && type <= 3 ? type : 1;
        settingType = true;
        typeButtons[voteType - 1].setChecked(true);
        settingType = false;
    }

    private VoteOptionItem addOption(boolean deletable) {
        // sn is the row count at creation plus one; rows already made keep their number when
        // others are removed.
        int sn = optionContainer.getChildCount() + 1;
        // Picture rows use the VoteImageOptionItemView subclass, which VoteOptionItem's picture
        // tap casts to; other kinds use the base class with voteType.
        final VoteOptionItem item = voteType == VoteOptionItem.TYPE_IMAGE
                ? new VoteImageOptionItemView(getContext(), sn, editListener)
                : new VoteOptionItem(getContext(), voteType, sn, editListener);
        if (deletable) {
            item.setOnDeleteListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionContainer.removeView(item);
                    // After a removal the send button is rechecked, since the filled count may
                    // have dropped.
                    editListener.onSendBtnUpdate();
                }
            });
        }
        optionContainer.addView(item);
        return item;
    }
}
