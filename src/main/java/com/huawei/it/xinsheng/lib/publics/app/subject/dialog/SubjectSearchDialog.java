/*
 * Opens a one-line input dialog only when the character at start is '#'. On OK, any '#' is removed
 * from the typed topic, which is then trimmed and inserted right after that '#', followed by a
 * closing '#', and the cursor moves past it. Cancel or an empty topic leaves the text unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * The topic (subject) picker of the editors. When the character just typed at start is '#', it
 * asks for the topic and writes it after the '#', closed by a second '#': "#topic#".
 */
public final class SubjectSearchDialog {

    private SubjectSearchDialog() {
    }

    public static void show(Context context, final EditText editText, final int start) {
        Editable text = editText.getText();
        if (start < 0 || start >= text.length() || text.charAt(start) != '#') {
            return;
        }
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.xs_subject_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.xs_subject_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String subject = input.getText().toString().replace("#", "").trim();
                        Editable target = editText.getText();
                        // The text may have changed while the dialog was open, so the '#' at start
                        // is checked again before inserting.
                        if (subject.isEmpty() || start >= target.length() || target.charAt(start) != '#') {
                            return;
                        }
                        target.insert(start + 1, subject + "#");
                        // The cursor goes after the closing '#'. With '#' at 4 and the topic
                        // "news", the text reads "#news#" from 4 and the cursor lands at 4 + 4 + 2
                        // = 10.
                        editText.setSelection(Math.min(start + subject.length() + 2, target.length()));
                    }
                })
                .show();
    }
}
