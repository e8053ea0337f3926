package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * Provides the "my posts" page of a circle, shown in place of a circle's topic list.
 */
public final class ProviderFragmentUtil {

    private ProviderFragmentUtil() {
    }

    /** A new "my posts" page for the circle gid. */
    public static Fragment providerCircleReplyFragment(Context context, String gid) {
        Fragment fragment = new CircleMyPostFragment();
        bindCircleRelyFragmentPresenter(context, fragment, gid);
        return fragment;
    }

    /** Points a "my posts" page (also one restored by the system) at the circle gid. */
    public static void bindCircleRelyFragmentPresenter(Context context, Fragment fragment, String gid) {
        if (fragment instanceof CircleMyPostFragment) {
            ((CircleMyPostFragment) fragment).setGid(gid);
        }
    }

    /**
     * The signed-in user's topics in one circle (Group/index with genre=mytopic over all
     * sections), paged; a row opens the topic.
     */
    public static class CircleMyPostFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {

        private PullListViewHolder<ListItemHolder.IListItemable> listHolder;
        private final List<ListItemHolder.IListItemable> rows = new ArrayList<>();
        private IProtPageAble<ForumItemWapperBean> protocol;

        void setGid(String gid) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            args.putString("gid", gid);
            if (getArguments() == null) {
                setArguments(args);
            }
        }

        private String gid() {
            return getArgumentValues("gid", "");
        }

        @Override
        protected View initContentView(Bundle savedInstanceState) {
            listHolder = new PullListViewHolder<ListItemHolder.IListItemable>(getActivityZ()) {
                @Override
                protected BaseHolder<ListItemHolder.IListItemable> getHolder(int position) {
                    return new ListItemHolder(mContext);
                }
            };
            listHolder.setOnItemClickListener(this);
            return listHolder.getRootView();
        }

        @Override
        protected void initViewData() {
            protocol = ProtocolEngine.get().getUnionPageNetProtocol(getActivityZ());
            protocol.setReqUrl(UrlManager.phpUrlMobile("Group", "index", "gid", gid(), "cate_id", "0",
                    "type", "0", "genre", "mytopic", "isall", "1"));
            protocol.setListener(new ZPageCallImpl<ForumItemWapperBean>(getActivityZ(), protocol,
                    ForumItemWapperBean.class, listHolder, 2) {
                @Override
                public void onResponse(ForumItemWapperBean response, int startP, int p, int limit) {
                    super.onResponse(response, startP, p, limit);
                    if (isFirstPage()) {
                        rows.clear();
                    }
                    rows.addAll(response.result.list);
                    listHolder.setData(rows);
                }

                @Override
                protected int curDataSize(ForumItemWapperBean response, int startP, int p, int limit) {
                    return response.result.list.size();
                }
            });
            protocol.loadData();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < rows.size()) {
                ((ForumItemWapperBean.CircleForumItemBean) rows.get(position)).open(getActivityZ(), gid());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (protocol != null) {
                protocol.stopLoad();
            }
        }
    }
}
