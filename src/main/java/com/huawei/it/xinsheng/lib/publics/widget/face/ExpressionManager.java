package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;

/**
 * The faces (emoji) of the editors. A face is typed as its emoji; texts may also carry a face as
 * its code, e.g. "[smile]", which handleFaceSpanable shows as the emoji.
 */
public final class ExpressionManager {

    /** Code and emoji of each face. */
    private static final String[][] FACES = {
            {"[smile]", "\uD83D\uDE0A"}, {"[laugh]", "\uD83D\uDE04"}, {"[wink]", "\uD83D\uDE09"},
            {"[love]", "\uD83D\uDE0D"}, {"[surprise]", "\uD83D\uDE2E"}, {"[sad]", "\uD83D\uDE22"},
            {"[angry]", "\uD83D\uDE20"}, {"[cool]", "\uD83D\uDE0E"}, {"[thumbsup]", "\uD83D\uDC4D"},
            {"[clap]", "\uD83D\uDC4F"}, {"[heart]", "\u2764"}, {"[flower]", "\uD83C\uDF39"}};

    private ExpressionManager() {
    }

    /** The emoji of all faces, in panel order. */
    public static String[] getFaces() {
        String[] faces = new String[FACES.length];
        for (int i = 0; i < FACES.length; i++) {
            faces[i] = FACES[i][1];
        }
        return faces;
    }

    /** The text with every face code replaced by its emoji; "" for null. */
    public static CharSequence handleFaceSpanable(Context context, String text) {
        if (text == null) {
            return "";
        }
        String shown = text;
        for (String[] face : FACES) {
            shown = shown.replace(face[0], face[1]);
        }
        return shown;
    }
}
