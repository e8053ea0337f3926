/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.constant;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import z.td.component.manager.ContextManager;

/**
 * In-app broadcasts. Each constant stands for one action string; sending and receiving both go
 * through the support LocalBroadcastManager of the application context.
 */
public enum Broadcast {
    JOIN_QUIT_GROUP("join_quit_group"),
    NICK_CHANGED("nick_changed"),
    REFRESH_HEADLINE("refresh_headline"),
    H5_SEND_MESSAGE("h5_send_message"),
    REFRESH_THREAD("refresh_thread"),
    CIRCLE_CONTAINER_FORWARD("circle_container_forward"),
    UPLOAD_CHECK("upload_check"),
    FORWARD_PAGE("forward_page"),
    HIDE_AT_ICON("hide_at_icon"),
    SEND_POST_REFRESH("send_post_refresh"),
    SEND_SKIP_FORUM("send_skip_forum"),
    DOWNLOAD("download");

    private final String action;

    Broadcast(String action) {
        this.action = action;
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(ContextManager.getContext());
    }

    /** Registers the receiver for this action. */
    public void registerReceiver(BroadcastReceiver receiver) {
        manager().registerReceiver(receiver, new IntentFilter(action));
    }

    /** Sends this action without extras. */
    public void send() {
        send(new Intent());
    }

    /** Sends the given intent (with its extras) under this action. */
    public void send(Intent intent) {
        intent.setAction(action);
        manager().sendBroadcast(intent);
    }

    /** Sends this action with one String extra. */
    public void send(String key, String value) {
        send(new Intent().putExtra(key, value));
    }

    /** Sends this action with one int extra. */
    public void send(String key, int value) {
        send(new Intent().putExtra(key, value));
    }

    /** Registers one receiver for all the given broadcasts. */
    public static void registerReceiver(BroadcastReceiver receiver, Broadcast... broadcasts) {
        IntentFilter filter = new IntentFilter();
        for (Broadcast broadcast : broadcasts) {
            filter.addAction(broadcast.action);
        }
        manager().registerReceiver(receiver, filter);
    }

    /** Registers one receiver for raw action strings (the same strings the constants use). */
    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager().registerReceiver(receiver, filter);
    }

    /** Unregisters the receiver from every action; a null or unregistered receiver is ignored. */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }
}
