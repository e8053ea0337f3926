/*
 * Text field that takes over the context-menu paste: it replaces the selection with the
 * clipboard's first item as text, trimmed of blanks at both ends, and hands every other menu
 * action to EditText.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field whose pasted text comes in without the blanks around it.
 */
public class CopyNoSpaceEditText extends EditText {

    public CopyNoSpaceEditText(Context context) {
        super(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only paste with something on the clipboard is handled here; cut, copy and an empty
        // clipboard go to the default handling.
        if (id == android.R.id.paste && clipboard != null && clipboard.hasPrimaryClip()) {
            // Only the first clip item is used; coerceToText also turns non-text clips into text.
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext());
            // A selection made backwards, say from 5 to 2, replaces 2 to 5; a -1 for no cursor
            // becomes 0.
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            // trim drops leading and trailing spaces and control characters, so "  abc \n" pastes
            // as "abc" while inner spaces stay.
            getText().replace(start, end, text.toString().trim());
            // Returning true marks the paste as done, so the default paste does not insert the
            // text a second time.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
