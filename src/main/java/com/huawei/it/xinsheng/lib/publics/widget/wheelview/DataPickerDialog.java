/*
 * Builds a dialog of NumberPicker wheels whose item lists can depend on the wheels to their left.
 * Builder collects the settings; show makes one wheel per column of the Type and fills them left
 * to right. Each fill asks that column's OnUpdateChangeListener for an adapter, given the current
 * values of the earlier wheels. Moving a wheel refills every wheel after it. On OK the wheel
 * values, which are item positions, go to the OnDataSetListener; Cancel reports nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

/**
 * A dialog of side-by-side wheels (one per column of its Type). Each wheel takes its items from
 * its OnUpdateChangeListener, which is asked again when a wheel before it moves. OK reports the
 * positions to the OnDataSetListener.
 */
public class DataPickerDialog {

    private final Builder builder;
    /**
     * Set by show and read by fill and the listeners; each call to show builds a new array.
     */
    private NumberPicker[] wheels;

    private DataPickerDialog(Builder builder) {
        this.builder = builder;
    }

    /** Opens the picker over the activity (dark for night when isDay is false); tag names the use. */
    public void show(boolean isDay, Activity activity, String tag) {
        int columns = builder.type.columns;
        LinearLayout row = new LinearLayout(activity);
        row.setBackgroundColor(isDay ? Color.WHITE : Color.DKGRAY);
        wheels = new NumberPicker[columns];
        for (int i = 0; i < columns; i++) {
            final int column = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Refill left to right, so each later wheel is built from the already refilled
                    // wheels before it; wheels to the left keep their values.
                    for (int next = column + 1; next < wheels.length; next++) {
                        fill(next);
                    }
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The first fill must also go left to right, because fill reads the values of the earlier
        // wheels.
        for (int i = 0; i < columns; i++) {
            fill(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Five slots to match the callback; slots past the last wheel stay 0, and
                        // wheels past the fifth are not reported.
                        int[] at = new int[5];
                        for (int i = 0; i < wheels.length && i < at.length; i++) {
                            at[i] = wheels[i].getValue();
                        }
                        if (builder.callBack != null) {
                            builder.callBack.onDateSet(DataPickerDialog.this, at[0], at[1], at[2], at[3], at[4]);
                        }
                    }
                })
                .show();
    }

    /** Loads wheel column from its adapter, given the positions of the wheels before it. */
    private void fill(int column) {
        NumberPicker wheel = wheels[column];
        OnUpdateChangeListener source = builder.sources[column];
        // Positions of all the earlier wheels; empty for the first wheel.
        int[] parents = new int[column];
        for (int i = 0; i < column; i++) {
            parents[i] = wheels[i].getValue();
        }
        // A missing source or a null adapter counts as zero items.
        DataWheelAdapter adapter = source == null ? null : source.onUpdateData(parents);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // At least one entry, so the range 0..length-1 is never empty: an empty column shows one
        // blank entry at 0 and is disabled below.
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            CharSequence text = adapter.getItem(i);
            names[i] = text == null ? "" : text.toString();
        }
        // the old values must fit the new range before they are swapped
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        int position = count == 0 ? 0 : adapter.getCurrentShowPosition();
        // An opening position outside the items falls back to 0: with 3 items, a position of 5 or
        // -1 opens at 0.
        wheel.setValue(position >= 0 && position < count ? position : 0);
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setEnabled(count > 0);
    }

    /** Collects the picker's settings. */
    public static class Builder {
        private boolean cyclic;
        private String title = "";
        private Type type = Type.COLUMN_TWO;
        /**
         * Indexed by wheel and five long, so setUpdateChangeListener takes indexes 0 to 4; a
         * column with no source shows no items.
         */
        private final OnUpdateChangeListener[] sources = new OnUpdateChangeListener[5];
        private OnDataSetListener callBack;

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** The item source of wheel index (0 is the first). */
        public Builder setUpdateChangeListener(int index, OnUpdateChangeListener listener) {
            sources[index] = listener;
            return this;
        }

        public Builder setCallBack(OnDataSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public DataPickerDialog build() {
            return new DataPickerDialog(this);
        }
    }
}
