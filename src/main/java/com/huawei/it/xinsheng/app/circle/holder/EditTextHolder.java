/*
 * Builds one labelled text-entry row of a details form from a TypeBean and reports every change of
 * its text to a DetailsRadioGroupAndCheckListener. The constructors inflate the layout, setData
 * fills the label and attaches the input handlers, and the listener must be set before the user
 * types. When getDataCheckType() is "2", focus or a tap opens a DateSelectDialog instead of the
 * keyboard. The chosen date is written back into the field, which sends it through the same text
 * watcher as typed input. The touch handler keeps a scrolling parent from taking gestures that
 * start on the field.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.app.circle.interfaces.DetailsRadioGroupAndCheckListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

/**
 * Custom RelativeLayout that acts as its own touch listener, so onTouch below receives events from
 * the inner edit text once setData has run.
 */
public class EditTextHolder extends RelativeLayout implements View.OnTouchListener {
    private TextView mTextView;
    private CopyNoSpaceEditText mCopyNoSpaceEditText;
    private Context context;
    private ActivityDetailsResult.TypeBean typeBean;
    private DetailsRadioGroupAndCheckListener listener;

    public EditTextHolder(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EditTextHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EditTextHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only looks up the child views and sets the label colour; no handlers exist until setData
     * supplies a TypeBean.
     */
    private void initView() {
        ResourceUtil.inflate(context, R.layout.edittextholder, this);
        mTextView = (TextView) findViewById(R.id.tv_true_name);
        mTextView.setTextColor(context.getResources().getColor(R.color.night));
        mCopyNoSpaceEditText = (CopyNoSpaceEditText) findViewById(R.id.ed_text);


    }

    /**
     * Needs typeBean to be non-null, because every handler attached here reads it when an event
     * fires.
     */
    private void initviewData() {
        mTextView.setText(typeBean.getDataNameCN());
        mCopyNoSpaceEditText.setOnTouchListener(this);
        mCopyNoSpaceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text rather than the edited range, together with the
                // bean that identifies the field. Text set by the date dialog also ends up here.
                listener.editTextListener(mCopyNoSpaceEditText.getText().toString(),typeBean);
            }
        });


        mCopyNoSpaceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // date fields are filled through the dialog instead of the keyboard
                if (hasFocus && "2".equals(typeBean.getDataCheckType())) {
                     // The keyboard is hidden and the input type is set to TYPE_NULL, so the field
                     // only takes values from the dialog.
                     SoftInputUtil.hiddenSoftInput(context,mCopyNoSpaceEditText);
                     mCopyNoSpaceEditText.setInputType(InputType.TYPE_NULL);
                     showDateSelectDialog();
                }
            }
        });
        // A tap on a date field that already has focus opens the dialog again.
        mCopyNoSpaceEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(typeBean.getDataCheckType())) {
                    showDateSelectDialog();
                }
            }
        });
    }

    /**
     * Stores the bean first, because initviewData reads it straight away to set the label.
     */
    public void setData(ActivityDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        initviewData();
    }


    /**
     * Must be called before any text change, since afterTextChanged calls the listener with no
     * null check.
     */
    public void setListener(DetailsRadioGroupAndCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Only touches on R.id.ed_text are handled. Returning false lets the edit text still receive
     * and process each event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.ed_text:
                // While a finger is down on the field, the parent is asked not to intercept, so a
                // drag inside the text does not scroll the surrounding container.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        // On lift-off, the parent may intercept again, so later touches elsewhere
                        // scroll normally.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * The dialog and xsDate are shared by every opening, so the dialog keeps showing the last date
     * picked.
     */
    private DateSelectDialog dateSelectDialog;
    private XsDate xsDate = new XsDate(5);
    private void showDateSelectDialog() {

        // The dialog is built lazily and only once. Later opens reuse it and its listeners.
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(context, 2131165229, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    // Copies the selected date into the field. This triggers afterTextChanged, so
                    // the listener receives the date string.
                    mCopyNoSpaceEditText.setText(xsDate.toDateString());
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling also dismisses the dialog. The field text stays unchanged.
                    dateSelectDialog.dismiss();
                }
            });
        }
        dateSelectDialog.show();
    }

}
