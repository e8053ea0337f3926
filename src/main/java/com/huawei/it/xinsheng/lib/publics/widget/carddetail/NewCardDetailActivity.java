/*
 * Shows one topic and its replies. initViewData reads the tid, pid and skipStorey extras and
 * starts a paged Group/detail request. Each answer comes to onResponse, which on the first page
 * resets the reply list and fills the header through showTopic, then appends the page's replies
 * and hands the whole list to the list holder. The replies list, pid and skipStorey are shared by
 * these steps, and scrollToReply runs only after the first page is in the list. The request is
 * stopped in onDestroy.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * The topic detail: loads the topic through Group/detail (extra "tid") and shows its title,
 * author, time and content above its replies, paged. Opened with skipStorey and a pid, it scrolls
 * to that reply once it is loaded.
 */
public class NewCardDetailActivity extends AppBaseActivity {

    /** The type of a circle topic. */
    public static final int TYPE_CIRCLE = 11;

    /**
     * Extra keys shared by the skip methods and initViewData.
     */
    public static final String EXTRA_TID = "tid";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_FLOOR = "floor";
    public static final String EXTRA_SKIP_STOREY = "skipStorey";

    private PullListViewHolder<Post> listHolder;
    /**
     * Every reply loaded so far, page after page in arrival order; cleared when a first page
     * arrives again.
     */
    private final List<Post> replies = new ArrayList<>();
    private IProtPageAble<Detail> protocol;
    private View head;
    private String pid;
    private boolean skipStorey;

    /** The server's answer. */
    public static class Detail {
        public Topic result;
    }

    /** The topic with one page of its replies. */
    public static class Topic {
        public String tid = "";
        public String title = "";
        public String author = "";
        public String createTime = "";
        public String content = "";
        public String desc = "";
        public String groupName = "";
        public String viewcount = "0";
        public String replyCount = "0";
        public String sync_forum = "";
        public List<Post> list = new ArrayList<>();
    }

    /** A reply. */
    public static class Post {
        public String pid = "";
        public String maskName = "";
        public String floor = "";
        public String createTime = "";
        public String content = "";
    }

    /** Opens the topic (and the reply) the bundle names. */
    public static void skip(Context context, SkipCardDetailBundle bundle) {
        // The pid, floor and skipStorey flag go along so the screen can scroll to that reply once
        // its first page loads.
        Intent intent = intent(context, bundle.getTid(), bundle.getType());
        intent.putExtra(EXTRA_PID, bundle.getPid());
        intent.putExtra(EXTRA_FLOOR, bundle.getFollor());
        intent.putExtra(EXTRA_SKIP_STOREY, bundle.isSkipStorey());
        context.startActivity(intent);
    }

    /** Opens the topic tid. */
    public static void skip(Context context, String tid, int type) {
        // Opens the topic with no reply to scroll to: pid and skipStorey are not set, so
        // initViewData falls back to its defaults.
        context.startActivity(intent(context, tid, type));
    }

    /**
     * A context that is not an Activity has no task to start the screen in, so Android needs
     * FLAG_ACTIVITY_NEW_TASK there.
     */
    private static Intent intent(Context context, String tid, int type) {
        Intent intent = new Intent(context, NewCardDetailActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        listHolder = new PullListViewHolder<Post>(this) {
            @Override
            protected BaseHolder<Post> getHolder(int position) {
                // Each row gets its own ReplyHolder, whatever its position.
                return new ReplyHolder(mContext);
            }
        };
        // The header holds the topic itself and stays INVISIBLE, keeping its space, until
        // showTopic fills it; it is added as not selectable.
        head = inflate(R.layout.xs_card_detail_head);
        head.setVisibility(View.INVISIBLE);
        ((ListView) listHolder.getAbsListView()).addHeaderView(head, null, false);
        return listHolder.getRootView();
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_card_detail_title);
    }

    @Override
    protected void initViewData() {
        // Missing extras fall back to an empty tid and pid and to no scrolling.
        String tid = getBundleValues(EXTRA_TID, "");
        pid = getBundleValues(EXTRA_PID, "");
        skipStorey = getBundleValues(EXTRA_SKIP_STOREY, false);
        protocol = ProtocolEngine.get().getUnionPageNetProtocol(this);
        protocol.setReqUrl(UrlManager.phpUrlMobile("Group", "detail", "tid", tid));
        protocol.setListener(new ZPageCallImpl<Detail>(this, protocol, Detail.class, listHolder, 2) {
            @Override
            public void onResponse(Detail response, int startP, int p, int limit) {
                super.onResponse(response, startP, p, limit);
                // A first page starts the list over, so a reload does not add to old replies, and
                // it fills the header from the topic.
                if (isFirstPage()) {
                    replies.clear();
                    showTopic(response.result);
                }
                // Later pages only append; the holder always gets the full list.
                replies.addAll(response.result.list);
                listHolder.setData(replies);
                // Scrolling waits until the first page is in the list, so the reply rows exist to
                // be selected.
                if (isFirstPage()) {
                    scrollToReply();
                }
            }

            @Override
            protected int curDataSize(Detail response, int startP, int p, int limit) {
                // Reports to the page callback how many replies this page brought.
                return response.result.list.size();
            }
        });
        protocol.loadData();
    }

    @Override
    protected void onDestroy() {
        // protocol is still null if the screen closes before initViewData ran.
        if (protocol != null) {
            protocol.stopLoad();
        }
        super.onDestroy();
    }

    private void showTopic(Topic topic) {
        // Called for a first page only, so the header is filled once per load of page one.
        head.setVisibility(View.VISIBLE);
        ((TextView) head.findViewById(R.id.xs_detail_title)).setText(topic.title);
        ((TextView) head.findViewById(R.id.xs_detail_author)).setText(
                getString(R.string.xs_card_detail_author, topic.author, topic.createTime));
        // An empty content falls back to the topic's desc.
        String content = TextUtils.isEmpty(topic.content) ? topic.desc : topic.content;
        ((TextView) head.findViewById(R.id.xs_detail_content)).setText(content);
        ((TextView) head.findViewById(R.id.xs_detail_counts)).setText(
                getString(R.string.xs_card_detail_counts, topic.viewcount, topic.replyCount));
        // remember the topic as read, so lists show its title in grey
        (ThreadSource.parse(topic.sync_forum) == ThreadSource.FORUM ? HistoryType.FORUM : HistoryType.CIRCLE)
                .setBrowser(topic.tid);
    }

    /** With skipStorey, shows the reply pid (when it is on the first page) at the top. */
    private void scrollToReply() {
        if (!skipStorey || TextUtils.isEmpty(pid)) {
            return;
        }
        for (int i = 0; i < replies.size(); i++) {
            if (pid.equals(replies.get(i).pid)) {
                ListView list = (ListView) listHolder.getAbsListView();
                // List positions count the header rows too: with the topic header as the only
                // header, the reply at index 2 sits at position 3.
                list.setSelection(i + list.getHeaderViewsCount());
                return;
            }
        }
    }

    /** One reply: author, floor, content and time. */
    private static class ReplyHolder extends BaseHolder<Post> {
        private TextView author;
        private TextView floor;
        private TextView content;
        private TextView time;

        ReplyHolder(Context context) {
            super(context);
        }

        @Override
        protected View initView() {
            // The four text views are looked up once here; refreshView only sets their text for
            // each Post.
            View root = inflate(R.layout.xs_card_detail_reply);
            author = root.findViewById(R.id.xs_reply_author);
            floor = root.findViewById(R.id.xs_reply_floor);
            content = root.findViewById(R.id.xs_reply_content);
            time = root.findViewById(R.id.xs_reply_time);
            return root;
        }

        @Override
        protected void refreshView() {
            Post post = getData();
            author.setText(post.maskName);
            // Without a floor the field is left empty rather than formatting an empty number.
            floor.setText(TextUtils.isEmpty(post.floor) ? "" : mContext.getString(R.string.xs_card_detail_floor, post.floor));
            content.setText(post.content);
            time.setText(post.createTime);
        }
    }
}
