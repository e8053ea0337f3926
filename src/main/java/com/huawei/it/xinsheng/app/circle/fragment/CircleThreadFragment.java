/*
 * Hosts the screen for composing a circle thread. It swaps in one child post fragment per thread
 * type, and it drives the section/category and card-type drop-down menus in the option bar.
 * onCreate takes the group, section and type either from a saved draft or from the launching
 * intent. If a group id exists, it requests the circle info and installs the child fragment. The
 * circle-info response fills sections, types and threadTypes and resolves the section and type
 * ids. It then pushes sync settings into the child through setChildValue, which replaceFragment
 * also reruns for each new child once the info is present. The host activity's send and back
 * actions go straight to the current child fragment.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.app.circle.bean.CircleCategoryBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendOptionWidget;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownDoubleMenu;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class CircleThreadFragment extends AppBaseFragment {
    private static final String CARD_TYPE = "card_type";
    protected String groupId;
    protected IdNameBean groupSection; // 入口跳转板块
    protected IdNameBean groupType; // 入口跳转分类
    private CircleInfoBean circleInfo;
    protected DraftResult draft = null;
    protected SendOptionWidget sendOptionWidget;
    private DropDownDoubleMenu mSectionDropDownMenu;
    private DropDownMenu mThreadTypeDropDownMenu;
    /**
     * sections and types run in parallel, so types.get(i) is the category list for
     * sections.get(i). Both stay empty until requestGroupInfo succeeds, so the section menu is
     * empty until then.
     */
    private List<IdNameBean> sections = new ArrayList<>();
    private List<List<IdNameBean>> types = new ArrayList<>();
    /**
     * Stays null unless the circle info carries allow-post info.
     */
    protected List<CircleThreadType> threadTypes;
    protected CircleThreadType threadType = CircleThreadType.NORMAL;
    protected CircleSendPostFragment childFragment;
    private View dividerLine;
    private boolean isCase;

    /**
     * childFragment is set in onCreate, so it is non-null for any call after that.
     */
    public void post() {
        childFragment.onConfirm();
    }

    public void handleBackEvent() {
        childFragment.onBack();
    }

    private void replaceFragment(CircleSendPostFragment fragment) {
        childFragment = fragment;
        // These callbacks read the fields at call time, so the child always sees the latest
        // groupId, section, type and draft.
        childFragment.setOnPostListener(new CircleSendPostFragment.OnPostListener() {
            @Override
            public String getGroudId() {
                return groupId;
            }

            @Override
            public String getSectionId() {
                return groupSection.id;
            }

            @Override
            public String getTypeId() {
                return groupType.id;
            }

            @Override
            public void saveTo(DraftResult draft) {
                draft.setGid(groupId);
                sendOptionWidget.saveTo(draft);
            }

            @Override
            public void setDraft(DraftResult draft) {
                CircleThreadFragment.this.draft = draft;
            }

            @Override
            public DraftResult getDraft() {
                return draft;
            }

            @Override
            public void updateSendBtnState() {
                boolean isValid = childFragment != null && childFragment.isValid(false);
                ((CircleThreadActivity) getActivity()).setSendBtnEnabled(isValid);
            }
        });
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
        // commit() runs asynchronously, so the sync values are pushed on a later message, after
        // the new child is attached. When the circle info has not arrived yet, requestGroupInfo
        // calls setChildValue itself.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (circleInfo != null) {
                    setChildValue();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // A draft restores gid, section, category and card type with their ids. A missing
        // card_type extra gives 0 to CircleThreadType.valueOf. isCase stays false in this branch.
        if (intent.getBooleanExtra("from_draft_box",false)) {
            int draftId = intent.getIntExtra("draftId", -1);
            DraftResult draft = DraftAdapter.getDataById(draftId);
            groupId = draft.getGid();
            groupSection = new IdNameBean( draft.getFid(), draft.getBoardName());
            groupType = new IdNameBean(draft.getTclass(), draft.getTclassName());
            int cardType =  intent.getIntExtra("card_type",0);
            threadType = CircleThreadType.valueOf(cardType);
        } else {
            isCase = intent.getBooleanExtra("isCase", false);
            groupId = intent.getStringExtra("gid");
            String sectionName = intent.getStringExtra("sectionName");
            String className = intent.getStringExtra("className");
            // A fresh entry knows only the section and category names, with empty ids.
            // requestGroupInfo resolves the ids through initSectionType.
            groupSection = new IdNameBean("", sectionName);
            groupType = new IdNameBean("", className);
        }
        // Without a group id no request is made, so circleInfo and threadTypes stay null and both
        // menus have no data.
        if (!TextUtils.isEmpty(groupId)) {
            requestGroupInfo();
        }
        replaceFragment(getFragment(threadType));
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_thread);
        sendOptionWidget = (SendOptionWidget) FindViewUtil.findViewById(view, R.id.sendOptionWidget);
        dividerLine = FindViewUtil.findViewById(view,R.id.dividerLine);
        sendOptionWidget.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        dividerLine.setBackgroundColor(ResourceUtil.getColor(R.color.color_divider_circle_send));
        // isCase is already set because onCreate runs before the view is built.
        if (isCase) {
            sendOptionWidget.hideCardType();
        }
        return view;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        setSendOptionListener();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        sendOptionWidget.setSection(groupSection);
        sendOptionWidget.setType(groupType);
        sendOptionWidget.setCardType(threadType.toString());
    }

    private void setSendOptionListener() {
        sendOptionWidget.setCallBack(new SendOptionWidget.CallBack() {
            @Override
            public void onSinkChanged() {
                // The keyboard and the face panel are closed first, and the menu is posted 100 ms
                // later so the popup opens after the layout has settled.
                SoftInputUtil.hiddenSoftInput(CircleThreadFragment.this.getActivity(),
                        CircleThreadFragment.this.getActivity().getWindow().getDecorView());
                childFragment.hideFaceView();
                sendOptionWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircleThreadFragment.this.showSectionDropDownMenu();
                    }
                }, 100);
            }

            @Override
            public void onCardTypeChanged() {
                SoftInputUtil.hiddenSoftInput(CircleThreadFragment.this.getActivity(),
                        CircleThreadFragment.this.getActivity().getWindow().getDecorView());
                childFragment.hideFaceView();
                sendOptionWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showThreadTypeDropDownMenu();
                    }
                }, 100);
            }
        });
    }

    private void showThreadTypeDropDownMenu() {
        // threadTypes is set only after circle info with allow-post info has arrived; until then
        // the card-type bar opens no menu.
        if (threadTypes == null) {
            return;
        }
        // Menu labels are the toString of each type, in list order, so a selected position maps
        // straight back to threadTypes.
        List<String> names = new ArrayList<>(threadTypes.size());
        for (CircleThreadType threadType : threadTypes) {
            names.add(threadType.toString());
        }
        View anchor = sendOptionWidget.getThreadTypeView();
        mThreadTypeDropDownMenu = new DropDownMenu(getActivity(), names);
        mThreadTypeDropDownMenu.setFocusItem(threadType.toString());
        mThreadTypeDropDownMenu.setOnItemSelectListener(new DropDownMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                threadType = threadTypes.get(position);
                sendOptionWidget.setCardType(threadType.toString());
                // The old child saves its state before the new child of the chosen type replaces
                // it. The new child gets a fresh listener and, through the posted runnable, the
                // sync values.
                childFragment.saveIfSwitch();
                replaceFragment(getFragment(threadType));
            }
        });

        mThreadTypeDropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendOptionWidget.setCardTypePopup(false);
            }
        });
        // The popup flag is set before show, and the dismiss listener clears it again.
        sendOptionWidget.setCardTypePopup(true);
        mThreadTypeDropDownMenu.show(anchor, anchor.getWidth());
    }

    private void showSectionDropDownMenu() {
        // The menu is built from the current sections and types lists.
        mSectionDropDownMenu = new DropDownDoubleMenu(getActivity(), sections, types);
        mSectionDropDownMenu.setFocusItem(groupSection, groupType);
        mSectionDropDownMenu.setOnItemSelectListener(new DropDownDoubleMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int section, int type) {
                groupSection = sections.get(section);
                sendOptionWidget.setSection(groupSection);

                List<IdNameBean> typeList = types.get(section);
                // Choosing a section that has no categories leaves the previous groupType in
                // place.
                if (!typeList.isEmpty()) {
                    groupType = typeList.get(type);
                    sendOptionWidget.setType(groupType);
                }
            }
        });
        mSectionDropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendOptionWidget.setSectionPopup(false);
            }
        });

        sendOptionWidget.setSectionPopup(true);
        mSectionDropDownMenu.show(sendOptionWidget);
    }

    private CircleSendPostFragment getFragment(CircleThreadType type) {
        CircleSendPostFragment fragment;
        switch (type) {
            case NORMAL:
                fragment = new CircleSendPostFragment();
                break;
            case POLL:
                fragment = new CircleVoteFragment();
                break;
            case DEBATE:
                fragment = new CircleDebateFragment();
                break;
            case ACTIVITY:
                fragment = new CircleActivityFragment();
                break;
            case VIDEO:
                fragment = new CircleUploadVideoFragment();
                break;
            default:
                 // Any type without its own fragment falls back to the plain post fragment.
                 fragment = new CircleSendPostFragment();
        }
        return fragment;
    }

    // 请求圈子信息后才能进行发帖，因为要设置threadTypes、sections、types等信息
    private void requestGroupInfo() {
        Requester.reqJson(getContext(), CircleUrl.groupInfo(groupId), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                circleInfo = JsonUtil.parseObject(jsonObject.optString("result"), CircleInfoBean.class);
                // Caches the circle's permission data under the group id.
                CircleCache.put(groupId, circleInfo.getPopedoms());

                if (circleInfo.getAllowPostInfo() != null) {
                    threadTypes = CircleThreadType.getThreadTypes(circleInfo.getPopedoms());
                }

                List<CircleCategoryBean> catagorys = circleInfo.getCategorys();
                // Each category adds one section and its category list, which keeps the two lists
                // index-aligned. A category whose section equals the entry section resolves the
                // section and type ids.
                for (CircleCategoryBean category : catagorys) {
                    IdNameBean section = category.getValue();
                    sections.add(section);
                    types.add(category.list);
                    if (groupSection.equals(section)) {
                        initSectionType(category);
                    }
                }
                // When no section id has been resolved, the first category is used, so this branch
                // needs at least one category.
                if (TextUtils.isEmpty(groupSection.id)) {
                    initSectionType(circleInfo.getCategorys().get(0));
                }
                setChildValue();

            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                // Posting cannot go on without circle info, so a failed request shows a toast and
                // closes the screen.
                ToastEngine.$(R.string.err_getting_infos);
                getActivity().finish();
            }
        });
    }

    /**
     * Adopts the category's section. With no category name, it takes the first category in the
     * list. Otherwise it resolves the id from the name. For example, an entry with className
     * "Notes" gets groupType.id = category.getIdByName("Notes").
     */
    private void initSectionType(CircleCategoryBean category) {
        groupSection = category.getValue();
        sendOptionWidget.setSection(groupSection);
        if (TextUtils.isEmpty(groupType.name) && !category.list.isEmpty()) {
            groupType = category.list.get(0);
        } else {
            groupType.id = category.getIdByName(groupType.name);
        }
        sendOptionWidget.setType(groupType);
    }

    private void setChildValue() {
        // The case flag is set on the child before the sync values.
        if (isCase) {
            childFragment.setCase();
        }
        // Requires a non-null circleInfo. The last argument is the nick of the allow-post mask, or
        // null when there is no allow-post info.
        childFragment.setSyncValue(circleInfo.getInfo().getFid(), circleInfo.getInfo().getTClass(),
                circleInfo.getInfo().isSyncForum(), circleInfo.getInfo().isSyncDefault(),
                circleInfo.getInfo().getForum(), circleInfo.getGlobal(),
                circleInfo.getAllowPostInfo() == null ? null : circleInfo.getAllowPostInfo().mask.toNick());
    }
}
