/*
 * A tab of a circle page that lists the circle's shared files under a category panel and starts
 * downloads when an item is tapped. initContentView places a CircleReflushCardPanel in the header
 * slot and a pull-to-refresh list holder in the data slot, and it registers a download-status
 * receiver. initViewData reads gid and plid and sets up a paged protocol whose URL is built from
 * plid, gid, cate_id and mGener. Panel callbacks change cate_id or mGener and call doRefresh,
 * which rebuilds that URL. Each loaded page feeds the lists field, and item clicks and the
 * download receiver both look up beans in that same list.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean;
import com.huawei.it.xinsheng.app.circle.interfaces.IBindListable;
import com.huawei.it.xinsheng.app.circle.interfaces.ICardPannelContainer;
import com.huawei.it.xinsheng.app.circle.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.CircleReflushCardPanel;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.ResourceUtil;

public class CircleFileFragment extends AppBaseFragment implements OnRefreshListener, AdapterView.OnItemClickListener, IBindListable,ICardPannelContainer {
    private String gid;
    private String plid;
    /**
     * The defaults "all" and "" ask for every category. refreshThemeId restores this pair when the
     * "all" entry, id 0, is chosen.
     */
    private String mGener="all";
    private String cate_id="";
    /**
     * Registered in initViewListener and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshHeadlineReceiver;
    /**
     * Collects beans across all loaded pages and is cleared only when the first page arrives.
     * onItemClick positions index into it, so it has to stay in the order that was last passed to
     * mListHolder.setData.
     */
    private List<ListFileItemHolder.IListFileItemable> lists = new ArrayList<>();
    private PullListViewHolder<ListFileItemHolder.IListFileItemable> mListHolder;
    private DownloadBroadcastReceivers downloadBroReceive;
    private Context mContext;
    private StickyLayout stickyLayout;
    private FrameLayout reflushContain;
    private boolean isSpecialCircle;

    private IProtPageAble<CircleFileBean> mPageCacheNetProtocol;
    private CircleReflushCardPanel cardPanel;
    /**
     * The arguments are read back later: isSpecialCircle in initContentView, and gid and plid in
     * initViewData.
     */
    public static CircleFileFragment newInstance(String gid,String plid,boolean isSpecialCircle) {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("plid", plid);

        args.putBoolean("isSpecialCircle",isSpecialCircle);
        CircleFileFragment fragment = new CircleFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle bundle) {
        mContext = getActivityZ();
        isSpecialCircle=getArguments().getBoolean("isSpecialCircle");
        // Registration happens here when the view is built, and the null check inside
        // registerDownloadBroadcast stops a rebuilt view from registering a second receiver.
        registerDownloadBroadcast();
        RelativeLayout rootView = (RelativeLayout)inflate(R.layout.circle_fragment_layout);
        RefreshLinearLayout slitherContain = (RefreshLinearLayout) rootView.findViewById(R.id.rfl_srcoll_contain);
        reflushContain = (FrameLayout) rootView.findViewById(R.id.fl_reflush_contain);
        cardPanel = new CircleReflushCardPanel(this, mContext,isSpecialCircle);
        reflushContain.addView(cardPanel.getRootView());
        // The panel height is fixed at 30 dp converted to pixels and truncated by the int cast.
        // For example, a density of 2.75 gives 82.5, which becomes 82 px.
        cardPanel.getRootView().getLayoutParams().height= (int) (30.0F * ScreenManager.getDensity(getContext()));

        FrameLayout contain = (FrameLayout) rootView.findViewById(R.id.fl_data_contain);
        // getHolder returns a new ListFileItemHolder for each position asked for and ignores the
        // position.
        mListHolder = new PullListViewHolder<ListFileItemHolder.IListFileItemable>(mContext) {
            @Override
            protected BaseHolder<ListFileItemHolder.IListFileItemable> getHolder(int position) {
                return  new ListFileItemHolder(mContext);
            }
        };
        setCardPanelTextName();
        contain.addView(mListHolder.getRootView());
        // The refresh container is pointed at the list's own view, so its pull gesture follows the
        // list's scrolling.
        slitherContain.setTargetView(mListHolder.getAbsListView());

        return rootView;
    }

    @Override
    protected void initViewData() {
        gid = getArguments().getString("gid");
        plid = getArguments().getString("plid");
        // The server pages with query names "limit" and "page", and page numbers start at 1.
        mPageCacheNetProtocol = ProtocolEngine.get().getUnionPageCacheNetProtocol(mContext);
        mPageCacheNetProtocol.setPageLimitName("limit");
        mPageCacheNetProtocol.setPagePName("page");
        mPageCacheNetProtocol.setPageStartPage(1);
        mPageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleFileUrl(plid, gid, cate_id,mGener))
                .setListener(new ZPageCallImpl<CircleFileBean>(mContext,
                        mPageCacheNetProtocol, CircleFileBean.class, mListHolder
                        , 2) {
                    @Override
                    protected int curDataSize(CircleFileBean o, int startP, int op, int nowP) {
                        return o.result.list.size();
                    }

                    @Override
                    public void onResponse(CircleFileBean o, int startP, int op, int nowP) {
                        super.onResponse(o, startP, op, nowP);
                        // On the first page a synthetic category with id 0 and a localized "all"
                        // name is put at the front of the category list, or used alone when the
                        // server sends none. The id 0 is what refreshThemeId treats as "all".
                        // Clearing lists here makes a refresh replace old rows instead of
                        // appending to them.
                        if(isFirstPage()){
                            CircleFileBean.CircleFileCateBean allCategory=new CircleFileBean.CircleFileCateBean();
                            allCategory.setId(0);
                            allCategory.setName(ResourceUtil.getString(2131034142));
                            if(o.result.cate!=null) {
                                o.result.cate.add(0, allCategory);
                                cardPanel.setFileData(o.result.cate);
                            }else {
                                List<CircleFileBean.CircleFileCateBean> list=new ArrayList<>();
                                list.add(0,allCategory);
                                cardPanel.setFileData(list);
                            }
                            lists.clear();
                        }
                        for (int i = 0; i < o.result.list.size(); i++) {
                            CircleFileBean.CircleFileListBean bean=o.result.list.get(i);
                            // Beans with a download URL get a local path built from the attachment
                            // folder for their file type plus the URL's last path segment. For
                            // example, a URL ending in /files/report.pdf gives
                            // "<folder>/report.pdf". Beans without a URL keep no local path.
                            if(!TextUtils.isEmpty(bean.getDownload_url())){
                                bean.setLocalPath(((FilePath.getAttachPath(bean.getFiletype())).concat("/"))
                                        .concat(Uri.parse(bean.getDownload_url()).getLastPathSegment()));
                            }

                            lists.add(bean);
                        }
                        // The whole accumulated list is passed on each page, not just the new
                        // items.
                        mListHolder.setData(lists);
                    }
                });
        mPageCacheNetProtocol.loadData();
    }
    private  AppBarLayout findAppbarLayout(View view) {
        if (view instanceof  CoordinatorLayout){
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }else if(view.getParent()!=null&&view.getParent() instanceof  View) {
           return  findAppbarLayout((View)view.getParent());
        }else {
        return null;
        }

}

    @Override
    protected void initViewListener() {
        mListHolder.setOnItemClickListener(this);
        cardPanel.setonReData(this);
        // Reacts to REFRESH_HEADLINE only while this fragment's user-visible hint is true, so a
        // hidden tab ignores the broadcast.
        refreshHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getUserVisibleHint()) {
                    mListHolder.setRefresh(true);
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(refreshHeadlineReceiver);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isChangeEvent) {
        // Forces the list to redraw in the new day or night colours and tells the panel to switch
        // mode as well.
        mListHolder.notifyDataSetChangedForce(isDay);
        cardPanel.setMode();
    }

    private void setCardPanelTextName(){
        // The panel's two labels are set to "all files" and "my files", and the content, file and
        // divider views it hides by default are made visible for this tab.
        cardPanel.getmThemeName().setText(mContext.getString(R.string.circle_all_file));
        cardPanel.getmFileText().setText(mContext.getString(R.string.circle_mine_file));
        cardPanel.getmContent().setVisibility(View.VISIBLE);
        cardPanel.getmFile().setVisibility(View.VISIBLE);
        cardPanel.getLine_1().setVisibility(View.VISIBLE);
    }

    @Override
    public void onSort(String order, String orderName) {

    }

    @Override
    public void refreshThemeName(String theme) {
        // Any other theme string becomes the gener filter directly, and cate_id keeps its current
        // value.
        if (CircleReflushCardPanel.ALL_TOPIC.equals(theme)) return; // back from my files: refreshThemeId has reloaded
        mGener=theme;
        doRefresh(false);
    }

    @Override
    public void refreshThemeId(String theme,String className) {
        // Id "0" is the synthetic "all" category added on the first page. Any other id becomes
        // cate_id and clears mGener, so only one of the two filters is set at a time.
        if(theme.equals("0")){
            mGener="all";
            cate_id="";
        }else {
            mGener="";
            cate_id=theme;
        }
        doRefresh(false);

    }



    /**
     * 主题改变需要刷新数据
     *
     * @param load 是否立即加载,还是显示刷新提示状态
     */
    private void doRefresh(boolean load) {
        // Loading stops before the URL is swapped, so a page still running for the old filter is
        // not continued after the filter changes.
        if (mPageCacheNetProtocol != null) {
            mPageCacheNetProtocol.stopLoad();
            mPageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleFileUrl(plid, gid, cate_id,mGener));
        }
        // Each caller in this class passes false, which puts the list into its refresh state
        // instead of calling loadData directly.
        if (load) {
            mPageCacheNetProtocol.loadData();
        } else {
            mListHolder.setRefresh(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        downLoadAccessory(position);
    }
    private void downLoadAccessory(int position) {
        // Only members of the circle, as reported by the cached CircleInfoManager entry for gid,
        // get past the first check. A status of "0" shows the auditing warning, and both
        // non-members and items with no download URL get the same download toast. Otherwise the
        // item is turned into a CardAttachBean and handed to AttachUtil.download.
        CircleFileBean.CircleFileListBean item = (CircleFileBean.CircleFileListBean) lists.get(position);
        if (CircleInfoManager.get().getCircleInfo(gid).getResult().getInfo().isJoinCircle()) {
            boolean isAuditing = "0".equals(item.getStatus());
            if (isAuditing) {
                ToastEngine.$(ResourceUtil.getString(R.string.auditing_download_warn));
            } else if (TextUtils.isEmpty(item.getDownload_url())) {
                ToastEngine.$(R.string.circle_download_file);
            } else {
                CircleFileBean.CircleFileListBean fileBean = (CircleFileBean.CircleFileListBean) lists.get(position);
                AttachUtil.download(mContext,getDataBean(fileBean));
            }
        } else {
            ToastEngine.$(R.string.circle_download_file);
        }
        }


    private void showDialog(final CircleFileBean.CircleFileListBean fileBean, final Object follor) {
        QueryDialog.Companion.show(getContext(),
                R.string.download_attach_dialog_content,
                R.string.download_attach_dialog_content_explain,
                new QueryDialog.OnQueryListener() {
                    @Override
                    public void onConfirm() {
                        startDownload(fileBean, follor);
                    }
                });
    }

    private void startDownload(CircleFileBean.CircleFileListBean fileBean,Object follor){

        fileBean.setBackTotaldowns(fileBean.getTotaldowns());
        String filepath = fileBean.getFileurl();
        String extension = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());
        try {
            Class.forName("com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService");
            Intent intent = new Intent(mContext,
                    DownloadAccessoryService.class);
            intent.putExtra("attachid", fileBean.getAttachId() + "");
            intent.putExtra("downloadpath", fileBean.getDownload_url());
            intent.putExtra("needencrypt", fileBean.zNeedEncrypt());
            intent.putExtra("extension", extension);
            intent.putExtra("size", fileBean.getFilesize() + "");
            intent.putExtra("mask_id", NickInfo.getMaskId());
            intent.putExtra("uid", UserInfo.getUserId());
            mContext.startService(intent);
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
    }


    @Override
    public void bindListView(StickyLayout stickyLayout) {
        if(mListHolder!=null){
            stickyLayout.setListView((ListView) mListHolder.getAbsListView());
        }
        this.stickyLayout=stickyLayout;

    }

    @Override
    public void smoothScrollTop() {
        // Animates the header from its current height to 0, with 300 passed as the duration, and
        // then marks the layout as being at the top.
        stickyLayout.smoothSetHeaderHeight(stickyLayout.getHeader().getHeight(),0,300);
        stickyLayout.setTop(true);
    }

    @Override
    public boolean isTop() {
        return stickyLayout.isTop();
    }

    private void registerDownloadBroadcast() {
        if(downloadBroReceive==null){
            downloadBroReceive = new DownloadBroadcastReceivers();
            Broadcast.DOWNLOAD.registerReceiver(downloadBroReceive);
        }

        }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any page load still running when the fragment leaves its activity, before the
        // receivers are removed in onDestroy.
        if(mPageCacheNetProtocol!=null){
            mPageCacheNetProtocol.stopLoad();
        }
    }

    private void unregisterDownloadBroadcast() {
       if(downloadBroReceive!=null){
           Broadcast.unregisterReceiver(downloadBroReceive);
           downloadBroReceive = null;
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering resets downloadBroReceive to null, so a later registerDownloadBroadcast
        // call would register a new receiver.
        unregisterDownloadBroadcast();
        if(refreshHeadlineReceiver!=null){
            Broadcast.unregisterReceiver(refreshHeadlineReceiver);
        }

       }
    private void showDialogOpen(final CircleFileBean.CircleFileListBean bean) {

        QueryDialog.Companion.show(getContext(),
                2131034783,
                R.string.download_attach_dialog_content_explain,
                new QueryDialog.OnQueryListener() {
                    @Override
                    public void onConfirm() {
                        openFile(bean);
                    }
                });
    }
    private void openFile(CircleFileBean.CircleFileListBean item) {
               TAttachResult result  = item.performQueryAttachResult(getActivityZ());
        if(result!=null){
           String downloadPath=result.getPath();
            if(!XsMdmHelper.isFileExists(downloadPath)){
                showDialog(item,null);
            }else {
                openFile(result);
            }
        }
    }
    private void openFile(TAttachResult item) {
        if (XsMdmHelper.isFileExists(item.getPath())&&(!(new File(item.getPath()).exists()))) {
            XsMdmHelper.openDocWithSDK(mContext,item.getPath());
        } else {
            try {
                Intent intent = FileUtils.openFile(item.getPath());
                mContext.startActivity(intent);
            } catch (Exception e) {
                ToastEngine.$(2131034787);
            }
        }

     }

    private CardAttachBean getDataBean(CircleFileBean.CircleFileListBean fileBean) {
        // Maps a list bean onto the attachment bean that AttachUtil.download expects, tagged with
        // the group thread source. size and attachId are converted to strings, and extension holds
        // the last path segment of the download URL.
        CardAttachBean cardAttachBean = new CardAttachBean();
              cardAttachBean.syncType = ThreadSource.GROUP.value;
              cardAttachBean.download=fileBean.getDownload_url();
              cardAttachBean.name=fileBean.getName();
              cardAttachBean.size=String.valueOf(fileBean.getFilesize());
              cardAttachBean.attachId=String.valueOf(fileBean.getAttachId() );
              cardAttachBean.extension= Uri.parse(fileBean.getDownload_url()).getLastPathSegment();


        return cardAttachBean;
    }
    /**
     * 下载附件广播接收者
     */
    public class DownloadBroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The holder is read once into a local, and nothing is done while the list holder has
            // not been created yet.
            PullListViewHolder holder = mListHolder;
            try {
                if (holder != null) {
                    int status = intent.getIntExtra("status", -1);
                    int attachId = intent.getIntExtra("attachId", -1);
                    CircleFileBean.CircleFileListBean bean = CircleFileBean.CircleFileListBean.serachOne(lists, attachId);
                    switch (status) {
                        case DownloadAccessoryService.STATUS_RUNNING:
                        case DownloadAccessoryService.STATUS_FAILED:
                            if (bean != null) {
                                bean.setDownLoadstatus(status);
                                mListHolder.notifyDataSetChanged();
                            }
                            break;
                        case DownloadAccessoryService.STATUS_DONE:
                            if (bean != null) {
                                if (bean.getTotaldowns() == bean.getBackTotaldowns()) {
                                    bean.setTotaldowns(bean.getTotaldowns() + 1);
                                }
                                bean.setDownLoadstatus(status);
                                mListHolder.notifyDataSetChanged();
                            }
                    }

                }
            } catch (Exception e) {
            }
        }
    }

}
