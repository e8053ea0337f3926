/*
 * Supplies data-binding lookups for this module, but no layouts are registered here. Both
 * getDataBinder overloads always return null, getLayoutId always returns 0, and only binding id 0
 * resolves to a name.
 */
package com.huawei.it.xinsheng.app.circle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import small.databinding.DataBinderMappable;

class DataBinderMapper implements DataBinderMappable {

    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        switch (layoutId) {
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before hashCode is reached, which would otherwise throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch (code) {
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // The range check keeps the array index valid. With one key, only 0 returns a name; -1 or
        // 1 return null instead of throwing.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
        };
    }
}
