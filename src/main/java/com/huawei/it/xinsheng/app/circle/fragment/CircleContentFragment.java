/*
 * Shows one circle as a set of tabs. It reads the circle id and name from the arguments, requests
 * the circle info, and drops plugins whose template is not supported. It then builds one child
 * fragment per remaining plugin in a view pager and sets the header, join button and post button
 * from the user's membership and permissions. The call order is onCreate, initContentView,
 * initViewData and the network response, then fileterData, refreshView4Data and
 * refreshView4CircleStatus; after that, onPageSelected tracks the current tab. Click handlers,
 * onResume and a broadcast receiver that jumps to the forum tab all share infoWarpperBean,
 * position and mForumPosition.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleUploadPictureActivity;
import com.huawei.it.xinsheng.app.circle.interfaces.IBindListable;
import com.huawei.it.xinsheng.app.circle.interfaces.IOnViewChange;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.CustomPagerSlidingTabScrip;
import com.mob.tools.utils.ReflectHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.IZShowable;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 描述:圈子内容
 */
public class CircleContentFragment extends AppBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        IOnViewChange, CircleForumFragment.SetClassName {

    /**
     * Hosts the tab pager; it has no adapter until refreshView4Data runs after the first
     * successful info response.
     */
    private FragmentViewPagerHolder mViewPagerHolder;

    private View rootview;
    private CustomPagerSlidingTabScrip tabScrip;
    private TextView tv_circle_content_cname;
    private ImageView iv_circle_join;

    /**
     * Circle id from the arguments; it keys the info request, CircleCache, CircleInfoManager, the
     * join call and the outgoing broadcasts.
     */
    private String gid;
    private String gName;
    /**
     * Null until the first successful response, then holds the filtered plugin list; onClick
     * returns early while it is still null.
     */
    public CircleInfoBean.CircleInfoWarpperBean infoWarpperBean;
    private RelativeLayout header;
    /**
     * Zero when the user has joined and the header is hidden; otherwise the header's measured
     * height. onResume passes it to onHeaderHeightChange.
     */
    private int height;//头部信息高度
    /**
     * Plugin id from the arguments that picks the first tab. It is cleared once matched, so later
     * rebuilds select only by the default-item flag.
     */
    private String plid;
    private XsActionBarHolder mXsActionBarHolder;
    private ImageView iv_circle_operate;
    private IZShowable showable;
    private StickyLayout stickyLayout;
    /**
     * Index of the selected tab, written by onPageSelected; the operate button uses it to choose
     * which plugin to post to.
     */
    private int position;
    private boolean isFromHead;//判断是否是从机构进来的
    /**
     * Set in onDetach so that a late refreshView4Data stops before it touches the child fragment
     * manager.
     */
    private boolean isOnDetach;
    private ImageView logosmall;
    /**
     * Host activity, assigned in onCreate; every later callback relies on it being set.
     */
    private AppBaseActivity mContext;
    private XsPopupMenu mPopupMenu;
    //论坛分区,进来的主题属的板块
    private int mForumPosition = -1;
    /**
     * Supplied by the forum child through setClassName and forwarded to the post screen by
     * postCard.
     */
    private String className;//论坛版块的名称
    private SkipCircleForum mSkipCircleForum;


    @Override
    protected boolean isPaddingLR() {
        return true;
    }

    /**
     * Wraps the inflated layout in a ZShowView so loading, error and no-network states can cover
     * it. The method returns that wrapper's root, not rootview.
     */
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        rootview = inflate(R.layout.newcircle_content_activity);
        // A retry after an error runs the whole info request again.
        showable = new ZShowView(mContext, rootview) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                initViewData();
            }
        };
        FrameLayout fl = (FrameLayout) rootview.findViewById(R.id.fl_content_ZShowable);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl.addView(mViewPagerHolder.getRootView());

        tv_circle_content_cname = (TextView) rootview.findViewById(R.id.tv_circle_content_cname);
        header = (RelativeLayout) rootview.findViewById(R.id.header);
        tabScrip = (CustomPagerSlidingTabScrip) rootview.
                findViewById(R.id.ctab_circle_content_cpstab);
        iv_circle_join = (ImageView) rootview.findViewById(R.id.iv_circle_join);
        iv_circle_operate = (ImageView) rootview.findViewById(R.id.iv_circle_operate);
        stickyLayout = (StickyLayout) rootview.findViewById(R.id.stkl_circle);
        FrameLayout fl_contain_title = (FrameLayout) rootview.findViewById(R.id.fl_contain_title);
        // The action bar must exist before initActionBarView, because that method finds logosmall
        // inside the bar's root.
        mXsActionBarHolder = new XsActionBarHolder(mContext);
        mXsActionBarHolder.addSelf2View(fl_contain_title);
        initActionBarView(ModeInfo.isDay());
        return showable.getRootViewZshow();
    }


    @Override
    protected void initViewData() {
        // Missing string arguments default to empty. isFromHead is read straight from
        // getArguments, so this fragment needs an arguments bundle.
        gid = getArgumentValues("gid", "");
        gName = getArgumentValues("gName", "");
        plid = getArgumentValues("plid", "");
        isFromHead = getArguments().getBoolean("isFromHead", false);

        getActivity().setTitle(gName);
        // When the circle is opened from an organisation, both the action bar and the post button
        // are hidden.
        if (isFromHead) {
            mXsActionBarHolder.getRootView().setVisibility(View.GONE);
            iv_circle_operate.setVisibility(View.GONE);
        }

        // Requests the circle info. onRequestPre shows the loading state, and a success response
        // is filtered, cached and used to build the tabs before the success state is shown.
        Requester.req(mContext, CircleUrl.groupInfo(gid),
                CircleInfoBean.CircleInfoWarpperBean.class,
                new ZBaseCallImpl<CircleInfoBean.CircleInfoWarpperBean>
                        (CircleInfoBean.CircleInfoWarpperBean.class) {
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        showable.setStateLoading(true);
                    }

                    @Override
                    public void onResponseClass(@NonNull CircleInfoBean.CircleInfoWarpperBean response) {
                        super.onResponseClass(response);
                        // A response that arrives while the activity is being destroyed is
                        // ignored.
                        if (mContext.isPerformOnDestroy()) return;
                        // Must run before the cache put and the refresh, because it is the step
                        // that assigns infoWarpperBean.
                        fileterData(response);

                        // Stores the filtered bean; onResume later reads the attention status back
                        // from this store.
                        CircleInfoManager.get().putCircleInfo(gid, infoWarpperBean);
                        LogUtil.$_sys("CircleContentFragment", "onResponseClass");
                        refreshView4Data();
                        showable.setStateSuccess();
                    }


                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        // When a network is connected, the server message is shown as an error;
                        // otherwise the no-network state is shown.
                        if (NetUtils.isNetworkConnected(mContext))
                            showable.setStateError(msg);
                        else showable.setStateNoNetwork();

                    }
                });
    }

    /**
     * 过滤掉不支持的插件
     */
    private void fileterData(CircleInfoBean.CircleInfoWarpperBean response) {

        // Plugins to drop are collected first and removed after the loop, so the list is never
        // changed while it is being iterated.
        List<CircleInfoBean.CirclePlugInfo> delList = new ArrayList<>();
        for (CircleInfoBean.CirclePlugInfo circlePlugInfo : response.getResult().getPlug()) {
            // bbs, file and photo plugins are kept, index plugins are kept only for special
            // circles, and any other template is dropped. For example, [group_index, group_bbs,
            // group_vote] in an ordinary circle leaves only group_bbs.
            switch (circlePlugInfo.getTpl()) {
                case "group_bbs":
                case "group_file":
                case "group_photo":
                    break;
                case "group_index":
                    if (!response.getResult().getInfo().isSpecialCircle()) {
                        delList.add(circlePlugInfo);
                    }
                    break;
                default:
                    delList.add(circlePlugInfo);
                    break;
            }
        }
        infoWarpperBean = response;
        infoWarpperBean.getResult().getPlug().removeAll(delList);
        // The post button appears only when the fragment was not opened from an organisation and
        // the circle's permissions allow posting.
        iv_circle_operate.setVisibility(isFromHead || !CircleAuthority.canPost(infoWarpperBean.getResult().getPopedoms()) ? View.GONE: View.VISIBLE);
        // Caches the circle's permissions under gid.
        CircleCache.put(gid, infoWarpperBean.getResult().getPopedoms());
        // With a single tab the tab strip is hidden; getItem also passes this single-tab flag to
        // the forum fragment.
        if (infoWarpperBean.getResult().getPlug().size() == 1) {
            tabScrip.setVisibility(View.GONE);
        }
    }

    /**
     * @Description: 刷新界面
     */
    private void refreshView4Data() {
        // Stops here once the activity is being destroyed or the fragment is detached.
        if (mContext.isPerformOnDestroy() || isOnDetach) return;
        refreshView4CircleStatus();
        // Sets a new adapter over the filtered list each time; reCircleJoin calls this method
        // again after a join.
        mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), getFragmentIAdapter());
        tabScrip.setViewPager(mViewPagerHolder.getViewPager());


        // The start tab is the first plugin flagged "1" as default or whose id equals plid, and
        // index 0 if none matches. For plugins [A, B(default), C] with plid set to C, the result
        // is 1, because B comes first.
        int index = 0;
        List<CircleInfoBean.CirclePlugInfo> plug = infoWarpperBean.getResult().getPlug();
        for(int i = 0; i < plug.size(); i++){
            CircleInfoBean.CirclePlugInfo circlePlugInfo = plug.get(i);
            if("1".equals(circlePlugInfo.getIsDefaultItem())
                    || (!TextUtils.isEmpty(plid) && plid.equals(circlePlugInfo.getId()))){
                index = i;
                plid = "";
                break;
            }
        }

        mViewPagerHolder.getViewPager().setCurrentItem(index);
        final int finalIndex = index;
        // Calls onPageSelected directly after a short delay. ViewPager does not report a selection
        // when the chosen index is already current, so without this call the first tab would get
        // no icon or scroll binding.
        mViewPagerHolder.getViewPager().postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageSelected(finalIndex);
            }
        }, 33);

    }

    /**
     * Turns each filtered plugin into a tab fragment chosen by its template, and gives each tab
     * the plugin's name as its title.
     */
    private IAdapter<Fragment> getFragmentIAdapter() {
        return new IAdapter<Fragment>() {

            @Override
            public int getSize() {
                return infoWarpperBean.getResult().getPlug().size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                CircleInfoBean.CirclePlugInfo circlePlugInfo = infoWarpperBean.getResult().getPlug().get(position);
                String id = circlePlugInfo.getId();
                String category = circlePlugInfo.getCategory();


                switch (circlePlugInfo.getTpl()) {
                    case "group_bbs":
                        // Category "0" is the forum. Its position is recorded only when the pager
                        // actually creates this fragment.
                        if (category.equals("0")) {//论坛
                            mForumPosition = position;
                            fragment = CircleForumFragment.newInstance(gid, id, gName,
                                    infoWarpperBean.getResult().getPlug().size() == 1);
                        } else {//主题
                            fragment = CircleThemeFragment.newInstance(gid, id, gName, category);
                        }
                        break;
                    case "group_index":
                        fragment = CircleHomeFragment.newInstance(gid, id);
                        break;
                    case "group_file":
                        fragment = CircleFileFragment.newInstance(gid, id,
                                        infoWarpperBean.getResult().getInfo().isSpecialCircle());
                        break;
                    case "group_photo":
                        fragment = CirclePhotoFragment.newInstance(gid, gName, id);
                        break;
                    default:
                        fragment = CircleHomeFragment.newInstance(gid, id);
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles pass through StringUtil.specialCharReplace before they are shown.
                return StringUtil.specialCharReplace(infoWarpperBean.getResult().getPlug().
                        get(position).getName());
            }
        };
    }

    /**
     * @Description: 根据加入状态刷新标题栏和头部
     */
    private void refreshView4CircleStatus() {


        // Sets the title and small logo first, then switches the layout between the joined and
        // not-joined forms.
        mXsActionBarHolder.setTitle(infoWarpperBean.getName());
        ImageEngine.get().displayImage(mContext, logosmall, infoWarpperBean.getLogeSmall());
        // A joined user, or one who joined under another masked name, gets a hidden header, a
        // height of 0 and a post button shown only if posting is allowed. This holds only when the
        // fragment was not opened from an organisation.
        if (!isFromHead && (infoWarpperBean.isJoinCircle() || infoWarpperBean.isOtherMaskNameJoin())) {//已加入
            height = 0;
            iv_circle_operate.setVisibility(CircleAuthority.canPost(infoWarpperBean.getResult().getPopedoms()) ? View.VISIBLE : View.GONE);
            header.setVisibility(View.GONE);
            iv_circle_join.setVisibility(View.GONE);
            logosmall.setVisibility(View.VISIBLE);
            // Records the membership result as the temporary flag is_join_group for other screens.
            AppPublicsManager.get().addTempData("is_join_group", true);
        } else {//未加入机构

            // getMeasuredHeight returns 0 if the header has not been measured yet, which makes
            // onHeaderHeightChange behave as if the header were collapsed.
            height = header.getMeasuredHeight();

            logosmall.setVisibility(View.INVISIBLE);
            mXsActionBarHolder.showTitle(false);

            AppPublicsManager.get().addTempData("is_join_group", false);

            tv_circle_content_cname.setText(infoWarpperBean.getName());
            ImageEngine.get().displayImage(mContext,
                    (ImageView) rootview.findViewById(R.id.riv_circle_content_logo),
                    infoWarpperBean.getLogeBig());
            iv_circle_operate.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            ((TextView) rootview.findViewById(R.id.tv_circle_content_cdesc)).
                    setText(infoWarpperBean.getDescription());
            // Reads isFromHead from the arguments again instead of the field; opening from an
            // organisation never shows the join button.
            if (getArgumentValues("isFromHead", false)) {
                iv_circle_join.setVisibility(View.GONE);
            } else {
                iv_circle_join.setVisibility(View.VISIBLE);
            }
            /* 允许加入但需要管理员审核 */
            if (infoWarpperBean.isNeedExamine()) {
                //加入机构但需管理员审核
                iv_circle_join.setImageResource(R.drawable.icon_join_needexamine);
            } else {
                //加入机构但无需管理员审核
                iv_circle_join.setImageResource(R.drawable.icon_join);
            }
        }
        // Applied after both branches, so the header is always hidden when the fragment is opened
        // from an organisation.
        if (getArgumentValues("isFromHead", false)) {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the attention status stored in CircleInfoManager into the bean, then redraws the
     * header and action bar. Any exception, including one thrown before the first load finishes,
     * is caught and logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String attention = CircleInfoManager.get().getCircleInfo(gid).isAttention();
            this.infoWarpperBean.setIsAttention(attention);
            refreshView4CircleStatus();
            onHeaderHeightChange(height);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    @Override
    protected void initViewListener() {
        iv_circle_join.setOnClickListener(this);
        iv_circle_operate.setOnClickListener(this);
        tabScrip.setOnPageChangeListener(this);
        stickyLayout.setOnViewChange(this);

        registerBroadCastReceiver();
    }

    /**
     * The back button finishes the host activity, and the right-hand more button is handled by
     * this fragment's onClick. This method also assigns logosmall.
     */
    protected void initActionBarView(boolean isDay) {
        mXsActionBarHolder.initActionBarView(isDay);
        mXsActionBarHolder.setTitle(gName);
        mXsActionBarHolder.listenBackBtn(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                mContext.finish();
            }
        });
        mXsActionBarHolder.listenRightBtn(this);
        mXsActionBarHolder.setRightBtnBg(R.drawable.icon_more_k);
        tv_circle_content_cname.setTextColor(ResourceUtil.getColor(R.color.ctlgWhite));

        logosmall = (ImageView) mXsActionBarHolder.getRootView().findViewById(R.id.iv_action_bar_circle_logo_small);
        logosmall.setVisibility(View.VISIBLE);

    }


    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        super.initDayOrNight(isDay, isBroadcast);
        rootview.findViewById(R.id.rl_circle).setBackgroundResource(R.color.white);
        tabScrip.setTextColor(ResourceUtil.getColor(R.color.ctlgBlack));
        tabScrip.setUnderlineColor(Color.parseColor("#dddddd"));
        tabScrip.setTabTextColorSelect(ResourceUtil.getColor(R.color.ctlgWhite));
        iv_circle_operate.setImageResource(R.drawable.icon_report);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Ignores clicks until the circle info has loaded, and ignores rapid repeat clicks.
        if (infoWarpperBean == null || XsViewUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_circle_join:
                // Acts only when the user has not joined; a visitor is sent to the login screen
                // instead of the join request.
                if (infoWarpperBean.isNotJoinCircle()) {
                    if (UserInfo.isVisitor()) {//如果是访客权限
                        ActivitySkipUtils.customerLoginSkipVisitor(mContext);
                    } else {
                        reCircleJoin();
                    }
                }
                break;
            case R.id.iv_circle_operate: {
                // A banned user gets a toast and no further action.
                if (BanInfoManager.checkBannedAndToast(getActivity())) return;
                // When the info has no post permission data, the user is told the account is too
                // new and nothing is posted.
                if(infoWarpperBean.getResult().getAllowPostInfo() == null) {
                    ToastEngine.$(ResourceUtil.getString(R.string.normled_too_new_prompt));
                    return;
                }

                // Uses the selected tab: an index tab posts with the circle's special flag, a
                // photo tab opens the gallery for up to 5 images, and any other tab posts with
                // false.
                CircleInfoBean.CirclePlugInfo circlePlugInfo = infoWarpperBean.getPlugInfo(position);
                switch (circlePlugInfo.getTpl()) {
                    case "group_index":
                        postCard(circlePlugInfo.getName(), infoWarpperBean.isSpecialCircle());
                        break;
                    case "group_photo":
                        GalleryHelper.openGallery(this, 5);
                        break;
                    default:
                        postCard(circlePlugInfo.getName(), false);
                        break;
                }
                break;
            }
            case R.id.iv_ac_bar_r_1:
                showMenuPopupWindow(v);
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 发帖
     */
    private void postCard(String sectionName, boolean isCase) {
        CircleThreadActivity.post(mContext, gid, gName, sectionName,className, isCase);
    }

    /**
     * @Description: 加入退出圈子
     */
    private void reCircleJoin() {
        // Sends the current attention status with the join request. The response updates the bean,
        // notifies the app and H5 pages by broadcast, and then rebuilds the tabs.
        AppRequest.reqCircleJoin(mContext, gid, infoWarpperBean.isAttention(), new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass( @NonNull JSONObject response) {
                super.onResponseClass(response);
                ToastEngine.$(response.optString("desc"));
                try {
                    JSONObject result = response.optJSONObject("result");
                    // A missing status falls back to "2"; the same fallback is used in both
                    // broadcasts.
                    infoWarpperBean.getResult().getInfo().updateAttention(result.optString("status", "2"));
                    // The new permissions replace the old ones, so the rebuilt view shows the post
                    // button according to the new membership.
                    infoWarpperBean.getResult().setPopedoms(JsonUtil.parseArray(result.optString("popedoms"), CirclePopedomsResult.class));

                    //发广播通知加入/退出群组
                    Intent intent = new Intent();
                    intent.putExtra("gid", gid);
                    intent.putExtra("status", result.optString("status", "2"));
                    Broadcast.JOIN_QUIT_GROUP.send(intent);

                    // 发广播通知H5页面
                    JSONObject obj = new JSONObject();
                    obj.put("type", "joinGroup");
                    JSONObject data = new JSONObject();
                    data.put("id", gid).put("status", result.optString("status", "2"));
                    obj.put("data", data);
                    Intent notifyH5Intent = new Intent();
                    notifyH5Intent.putExtra("h5_message_content", obj.toString());
                    Broadcast.H5_SEND_MESSAGE.send(notifyH5Intent);
                } catch (Exception e) {
                    // A parse failure, such as a missing result object, is only logged, and the
                    // broadcasts after the failing step are not sent.
                    LogUtil.$_sys("xx", e.toString());
                }
                // Runs even when parsing failed, so the tabs are always rebuilt after a response.
                refreshView4Data();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the gallery is forwarded. Its imagePaths extra goes to
        // the upload screen, which is started with request code 3.
        if (resultCode == Activity.RESULT_OK && requestCode == GalleryHelper.REQUEST_GALLERY) {
            Intent intent = new Intent(mContext, CircleUploadPictureActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("gName", gName);
            intent.putExtra("hide", "0");
            intent.putExtra("imagePaths", data.getSerializableExtra("imagePaths"));
            intent.putExtra("max_checked_num", 5);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the tab, picks the operate icon by template, and binds the sticky header to the
     * tab's list.
     */
    @Override
    public void onPageSelected( int position) {
        this.position = position;
        CircleInfoBean.CirclePlugInfo circlePlugInfo = infoWarpperBean.getPlugInfo(position);
        // A missing plugin for this index is shown as a toast saying the circle does not exist,
        // and the host activity is closed.
        if (circlePlugInfo == null) {
            ToastEngine.$(R.string.toast_circle_not_exsit);
            mContext.finish();
            return;
        }
        switch (circlePlugInfo.getTpl()) {
            case "group_index":
                iv_circle_operate.setImageResource(R.drawable.icon_report2);
                break;
            case "group_photo":
                iv_circle_operate.setImageResource(R.drawable.en_icon_camera);
                break;
            default:
                iv_circle_operate.setImageResource(R.drawable.icon_report);
                break;
        }
        /*设置滚动拦截，如果当前frament需要可以直接拖到头部则不进行拖动头部操作*/
        List<AppBaseFragment> list = null;
        try {
            // Reads the adapter's private mFragments field by reflection. If that fails, the list
            // stays null and the binding below is skipped.
            list = (List<AppBaseFragment>) ReflectHelper.getInstanceField(mViewPagerHolder.getViewAdapter(), "mFragments");
        } catch (Throwable e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        // Binds only when the index is inside the list and the fragment implements IBindListable,
        // so that fragment's list controls how the header scrolls.
        if (list != null && list.size() > position && list.get(position) instanceof IBindListable) {
            ((IBindListable) list.get(position)).bindListView(stickyLayout);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called by StickyLayout through IOnViewChange and by onResume. A height of 0 means the header
     * is collapsed, so the small logo and title are shown; any other height hides them.
     */
    @Override
    public void onHeaderHeightChange(int height) {
        if (logosmall == null) return;
        if (height == 0) {
            logosmall.setVisibility(View.VISIBLE);
            mXsActionBarHolder.showTitle(true);
        } else {
            if (logosmall.getVisibility() == View.VISIBLE) {
                logosmall.setVisibility(View.GONE);
            }
            mXsActionBarHolder.showTitle(false);
        }
    }

    private void showMenuPopupWindow(View v) {
        // The menu is built on the first click and then reused for every later click.
        if (mPopupMenu == null) {
            mPopupMenu = new XsPopupMenu(getActivity(), R.menu.circle_content_menu);
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_search:
                            ActivitySkipUtils.searchSkip(mContext, "group");
                            break;
                        case R.id.menu_details:
                            Intent intent = new Intent(mContext, CircleContentDetailActivity.class);
                            intent.putExtra("gName", gName);
                            intent.putExtra("gid", gid);
                            intent.putExtra("listPopedom", infoWarpperBean.getListPopedom());
                            intent.putExtra("isTrueName", infoWarpperBean.isTrueName());
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    // Returns false for every item, whether or not it was handled.
                    return false;
                }
            });
        }
        // Shifts the menu left by a third of the anchor's width and up by a sixth of its height. A
        // 90x60 button gives offsets of -30 and -10.
        int xOffset = -v.getMeasuredWidth() / 3;
        int yOffset = -v.getMeasuredHeight() / 6;
        mPopupMenu.showAsDropDownAndAlignRight(v, xOffset, yOffset);
    }


    @Override
    public void setClassName(String className) {
        this.className = className;
    }

    private void registerBroadCastReceiver(){
        mSkipCircleForum = new SkipCircleForum();
        // Listens for the request to jump to the forum tab; onDestroy unregisters it.
        Broadcast.SEND_SKIP_FORUM.registerReceiver(mSkipCircleForum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Read by refreshView4Data to skip rebuilding once the fragment is detached.
        isOnDetach = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Broadcast.unregisterReceiver(mSkipCircleForum);
        LogUtil.$_sys("CircleContentFragment", "onDestroy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before mContext is set, because it works only on the shared list of running
        // activities.
        finishCircle();
        mContext = (AppBaseActivity) getActivity();
    }

    /*栈中已有上一个圈子的 CircleContentActivity 和 NewCardDetailActivity 时将其关闭，
    这样就始终只有一个圈子了*/
    private void finishCircle(){
        // With at least four running activities, looks at the two just before the last one. For a
        // size of 4, entries 1 and 2 are closed if they are a circle screen followed by a card
        // detail screen.
        List<Activity> runingActivities = AppPublicsManager.get().runingActivities;
        int size = runingActivities.size();
        if(size>=4) {
            Activity circleActivity = runingActivities.get(size - 3);
            Activity cardDetailActivity = runingActivities.get(size - 2);
            if(circleActivity instanceof  CircleContentActivity && cardDetailActivity instanceof NewCardDetailActivity){
                circleActivity.finish();
                cardDetailActivity.finish();
            }
        }
    }

    /*跳转到论坛分区的广播*/
    private class SkipCircleForum extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves to the position that getItem recorded for the forum fragment.
            mViewPagerHolder.getViewPager().setCurrentItem(mForumPosition);
        }
    }

}
