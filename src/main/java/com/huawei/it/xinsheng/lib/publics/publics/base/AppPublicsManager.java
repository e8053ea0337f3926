package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.td.component.manager.ContextManager;

/**
 * App-wide state: the running activities (oldest first) and small values shared between
 * screens. The activities are followed from the first get() on (AppBaseActivity calls it before
 * its own creation), through the application's lifecycle callbacks.
 */
public final class AppPublicsManager {

    private static final AppPublicsManager INSTANCE = new AppPublicsManager();

    /** The created and not yet destroyed activities, oldest first. */
    public final List<Activity> runingActivities = new ArrayList<>();

    private final Map<String, Object> tempData = new HashMap<>();
    private Application followed;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            runingActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            runingActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private AppPublicsManager() {
    }

    public static AppPublicsManager get() {
        INSTANCE.follow();
        return INSTANCE;
    }

    /** Keeps a value for other screens under key. */
    public void addTempData(String key, Object value) {
        tempData.put(key, value);
    }

    /** Starts following the activities of the running application (again, when it changed). */
    private void follow() {
        Context context = ContextManager.getContext();
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application) || app == followed) {
            return;
        }
        if (followed != null) {
            followed.unregisterActivityLifecycleCallbacks(callbacks);
        }
        runingActivities.clear();
        followed = (Application) app;
        followed.registerActivityLifecycleCallbacks(callbacks);
    }
}
