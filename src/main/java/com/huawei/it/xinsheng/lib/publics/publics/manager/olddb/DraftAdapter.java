package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;

import z.td.component.manager.ContextManager;
import z.td.component.utils.JsonUtil;

/**
 * The draft box: drafts kept in a small SQLite table, one row per draft, the draft itself as
 * JSON.
 */
public final class DraftAdapter {

    private static final String TABLE = "draft";
    private static Helper helper;
    private static Context helperContext;

    private DraftAdapter() {
    }

    /** The draft with that id, or null when there is none. */
    public static synchronized DraftResult getDataById(int draftId) {
        Cursor c = db().query(TABLE, new String[]{"data"}, "id = ?", new String[]{String.valueOf(draftId)},
                null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            DraftResult draft = JsonUtil.parseObject(c.getString(0), DraftResult.class);
            draft.setId(draftId);
            return draft;
        } finally {
            c.close();
        }
    }

    /** Stores the draft: a new row when its id is 0 (the id is then set), else its row is replaced. */
    public static synchronized int save(DraftResult draft) {
        ContentValues values = new ContentValues();
        values.put("data", JsonUtil.toJSONString(draft));
        if (draft.getId() > 0 && db().update(TABLE, values, "id = ?",
                new String[]{String.valueOf(draft.getId())}) > 0) {
            return draft.getId();
        }
        draft.setId((int) db().insert(TABLE, null, values));
        return draft.getId();
    }

    /** Removes the draft with that id. */
    public static synchronized void delete(int draftId) {
        db().delete(TABLE, "id = ?", new String[]{String.valueOf(draftId)});
    }

    private static SQLiteDatabase db() {
        // a new application (e.g. the next test run) gets its own database
        Context context = ContextManager.getContext();
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "xs_draft.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
