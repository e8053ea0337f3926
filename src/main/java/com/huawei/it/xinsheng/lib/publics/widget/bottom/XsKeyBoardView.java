/*
 * Builds in code a horizontal bar of text buttons plus a right-aligned word counter, with a
 * scrolling row of face buttons beneath it. Face, '@' and '#' buttons type into the input box set
 * by setInputBox, falling back to the field from setEditTextView; photo, file and video taps go to
 * OnIconClickListener when one is set. The face button toggles the face panel and hides the soft
 * keyboard when opening it. Visibility setters let each screen show only the buttons it needs; the
 * video button starts hidden.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/**
 * The tool bar under an editor: face, @, #, photo, file and video buttons and a "typed/maximum"
 * counter, with the face panel below it. Faces, '@' and '#' are typed into the current input box
 * (setInputBox, else the field of setEditTextView); photo, file and video go to the listener.
 */
public class XsKeyBoardView extends LinearLayout {

    /** Taps on the buttons that pick files. */
    public interface OnIconClickListener {
        void onPhotoClick();

        void onAttachClick();

        void onVideoClick();
    }

    private final TextView faceIcon;
    private final TextView atIcon;
    private final TextView topicIcon;
    private final TextView photoIcon;
    private final TextView attachIcon;
    private final TextView videoIcon;
    private final TextView wordNumber;
    private final View facePanel;
    private EditText editTextView;
    private EditText inputBox;
    private OnIconClickListener listener;

    public XsKeyBoardView(Context context) {
        this(context, null);
    }

    public XsKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        faceIcon = icon(bar, context.getString(R.string.xs_kb_face));
        atIcon = icon(bar, "@");
        topicIcon = icon(bar, "#");
        photoIcon = icon(bar, context.getString(R.string.xs_kb_photo));
        attachIcon = icon(bar, context.getString(R.string.xs_kb_attach));
        videoIcon = icon(bar, context.getString(R.string.xs_kb_video));
        // Hidden until a screen calls setVideoIconVisible.
        videoIcon.setVisibility(GONE);
        wordNumber = new TextView(context);
        wordNumber.setGravity(Gravity.END);
        // INVISIBLE keeps the counter's space, so the bar layout does not shift when it is shown
        // or hidden.
        wordNumber.setVisibility(INVISIBLE);
        // Weight 1 with width 0 stretches the counter over the rest of the bar; END gravity pushes
        // its text to the right edge.
        bar.addView(wordNumber, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Added below the bar and hidden until the face button opens it.
        facePanel = buildFacePanel(context);
        facePanel.setVisibility(GONE);
        addView(facePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        faceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the panel; opening it hides the soft keyboard first so both
                // do not fill the screen at once.
                if (facePanel.getVisibility() == VISIBLE) {
                    hideFaceView();
                } else {
                    hideSoftInput();
                    facePanel.setVisibility(VISIBLE);
                }
            }
        });
        atIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                insert("@");
            }
        });
        topicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                insert("#");
            }
        });
        photoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set these taps do nothing.
                if (listener != null) {
                    listener.onPhotoClick();
                }
            }
        });
        attachIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachClick();
                }
            }
        });
        videoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick();
                }
            }
        });
    }

    /**
     * Shared by the bar and the face row: adds a padded 15 sp text button to the given parent and
     * returns it.
     */
    private TextView icon(LinearLayout bar, String label) {
        TextView view = new TextView(getContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(label);
        bar.addView(view);
        return view;
    }

    private View buildFacePanel(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        // Each face string becomes its own button; the loop variable is final so the click handler
        // types that exact face.
        for (final String face : ExpressionManager.getFaces()) {
            TextView view = icon(row, face);
            // Faces are drawn larger than the 15 sp the shared helper sets.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert(face);
                }
            });
        }
        return scroll;
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    /** The field that gets faces and mentions while no other input box is set. */
    public void setEditTextView(EditText editText) {
        this.editTextView = editText;
    }

    /** The field that now gets faces and mentions (the focused one). */
    public void setInputBox(EditText editText) {
        // Takes priority over the field from setEditTextView for as long as it is non-null.
        this.inputBox = editText;
    }

    /**
     * For example 120 of 100 shows "120/100" in red; at or under the maximum the text is gray.
     */
    public void setWordNumber(int cur, int max) {
        wordNumber.setText(cur + "/" + max);
        wordNumber.setTextColor(cur > max ? Color.RED : Color.GRAY);
        wordNumber.setVisibility(VISIBLE);
    }

    public void hideWordNumber() {
        wordNumber.setVisibility(INVISIBLE);
    }

    public void hideFaceView() {
        facePanel.setVisibility(GONE);
    }

    public void setFaceIconVisible(int visibility) {
        faceIcon.setVisibility(visibility);
    }

    public void setAtIconVisible(int visibility) {
        atIcon.setVisibility(visibility);
    }

    public void setTopicIconVisible(int visibility) {
        topicIcon.setVisibility(visibility);
    }

    public void setPhotoIconVisible(int visibility) {
        photoIcon.setVisibility(visibility);
    }

    public void setAttachIconVisible(int visibility) {
        attachIcon.setVisibility(visibility);
    }

    public void setVideoIconVisible(int visibility) {
        videoIcon.setVisibility(visibility);
    }

    /** Types text at the cursor of the current input box. */
    private void insert(String text) {
        // The focused input box wins; with neither field set, a tap types nothing.
        EditText target = inputBox != null ? inputBox : editTextView;
        if (target == null) {
            return;
        }
        Editable editable = target.getText();
        // A selection index is -1 when the field has no cursor; clamping to 0 then types at the
        // start.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        // A selection made backwards has start after end (say 5 and 2); min and max give the range
        // 2 to 5, and with no selection the text is inserted at the cursor.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
        // Focus returns to the field so typing continues there after a button tap.
        target.requestFocus();
    }

    private void hideSoftInput() {
        // The keyboard is hidden through this view's window token, so it works for whichever field
        // in the window has it open.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
