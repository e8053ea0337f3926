/*
 * Builds the screen for composing a post in a circle group: it inflates the form, fills it from a
 * draft, and turns it into request parameters for publishing. The host supplies the group, type
 * and section ids, a cached draft and send-button refreshes through OnPostListener. initViewData,
 * initViewListener and updateAuthority all call that listener, so it has to be set before they
 * run. setSyncValue delivers the forum list and default targets; resolveData turns these into
 * selected ids and names, which the two-column picker can later change through updateActivityUI.
 * saveTo copies form state into a DraftResult, which is used both to cache drafts (saveIfSwitch)
 * and to build the publish parameters (getParams, requestData).
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleGlobalInfoBean;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendToView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 发帖/话题界面
 */
public class CircleSendPostFragment extends BaseBBSSendPostFragment implements View.OnClickListener {

    /**
     * Written to the draft's hide and conceal fields when the matching switch is off;
     * VISITOR_CAN_NOT_SEE (1) is written when it is on, and initViewByDraft reads "1" back as the
     * on state.
     */
    private static final int VISITOR_CAN_SEE = 0;


    private static final int VISITOR_CAN_NOT_SEE = 1;
    protected int question = 0;
    protected LinearLayout root;
    protected EditText classInput;
    protected Switcher mGuestVisible;
    protected Switcher synchronize;
    protected Switcher mShared;
    protected OnPostListener mOnPostListener;
    protected Switcher mConcealable;
    protected SendByView mSendBy;
    private SendToView sendToBBS;
    private DataPickerDialog shareBBSCategoryDialog;
    private List<CircleForumBean> forums;
    private String defaultFid;
    private String defaultTclass;
    /**
     * Selected target forum id and class id; they stay empty until resolveData matches the
     * defaults or the picker sets them, and both are saved with the draft.
     */
    private String forumId = "";
    private String forumClassId = "";
    private String forumName;
    private String forumClassName;
    /**
     * 1 while syncing to a forum is offered or switched on; set by setSyncValue and by the
     * synchronize switch listener.
     */
    private int isSyncForum = 0;
    private int isSyncDefault = 0;
    /**
     * Set only by setCase. It requires the class field, fixes the sender to the true name and adds
     * the grade parameter.
     */
    private boolean isCase;

    public CircleSendPostFragment() {
        token = 2131361985;
        ttype = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, a toast is shown and the screen is closed.
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastEngine.$(R.string.network_error_try_again_later);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on resume and removed in onPause, so At-icon hide broadcasts
        // are only handled while the screen is in front.
        Broadcast.HIDE_AT_ICON.registerReceiver(mHideAtIconReceiver);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Source priority is the draft-box result, then the draft cached in the host by
        // saveIfSwitch, and otherwise a fresh draft seeded with the current mask.
        if (isFromDraftBox) {
            initViewByDraft(result);
        } else {
            DraftResult draft = mOnPostListener.getDraft();
            if (draft != null) {
                initViewByDraft(draft);
            } else {
                initDraftData();
            }
        }
        // Runs after the draft is loaded, so permission-based visibility is applied to the
        // restored views.
        updateAuthority();
    }

    @Override
    public void onPause() {
        super.onPause();
        Broadcast.unregisterReceiver(mHideAtIconReceiver);
    }

    /**
     * 注册点击弹出输入框
     */
    protected void setEditListener(final EditText editText, final int maxLength, final boolean isTitle, final boolean allowUploadMicroVideo) {
        // The keyboard bar is shared by the title and content fields and is reconfigured for
        // whichever field gains focus. The title hides the attach, photo and face icons. The
        // attach icon also needs ALLOW_UPLOAD_ATTACH for the group, the At icon shows only for
        // content, and the video icon follows allowUploadMicroVideo.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                keyBoardView.hideFaceView();
                if (hasFocus) {
                    int iconVisibility = isTitle ? View.GONE : View.VISIBLE;
                    keyBoardView.setAttachIconVisible(CircleAuthority.ALLOW_UPLOAD_ATTACH.isAllowable(mOnPostListener.getGroudId()) ? iconVisibility : View.GONE);
                    keyBoardView.setPhotoIconVisible(iconVisibility);
                    keyBoardView.setAtIconVisible(editText == contentInput ? View.VISIBLE : View.GONE);
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(editText);
                    // A maxLength of zero or less means no word counter is shown.
                    if (maxLength > 0) {
                        keyBoardView.setWordNumber(editText.length(), maxLength);
                    }
                    keyBoardView.setFaceIconVisible(iconVisibility);
                    keyBoardView.setVideoIconVisible(allowUploadMicroVideo ? View.VISIBLE : View.GONE);

                } else {
                    keyBoardView.hideWordNumber();
                    keyBoardView.setFaceIconVisible(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (maxLength > 0) {
                    keyBoardView.setWordNumber(s.length(), maxLength);
                }
                // Every edit refreshes the send button, since its enabled state depends on the
                // text.
                mOnPostListener.updateSendBtnState();

                // count == 1 means exactly one character was inserted, as in normal typing;
                // multi-character pastes skip the subject search and @ handling. For example,
                // typing '@' at position 5 in the content gives start=5, count=1 and
                // s.charAt(5)=='@', which opens the friend list.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), editText, start);
                    if (editText == contentInput) {
                        // Bounds check so charAt cannot go past the current text.
                        if (start >= 0 && start < s.length()) {
                            if (s.charAt(start) == '@') {
                                openAtFriendList(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        mSendBy.setOnClickListener(this);
        sendToBBS.setOnClickListener(this);
        // The title never offers video; for content, video depends on the group's micro-video
        // permission.
        setEditListener(titleInput, titleLength, true, false);
        setEditListener(contentInput, contentLength, false, CircleAuthority.allowUploadMicroVideo(mOnPostListener.getGroudId()));

        // Adding or removing an attachment changes what can be sent, so the send button is
        // refreshed.
        if (fileContainer != null) {
            fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
                @Override
                public void onAttachChange() {
                    mOnPostListener.updateSendBtnState();
                }
            });
        }
        mShared.setOnClickListener(this);
        // Turning sync on shows the forum/class target row; turning it off hides the row and
        // getParams then sends fid and tclass as "0".
        synchronize.setOnChangedListener(new OnChangedListener() {
            @Override
            public void OnChanged(boolean isChecked) {

                if (isChecked) {
                    isSyncForum = 1;
                    sendToBBS.setVisibility(View.VISIBLE);
                } else {
                    isSyncForum = 0;
                    sendToBBS.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Needs the views inflated, since classInput and mSendBy are used directly. Once set, onClick
     * stops opening the nick list and handleMyNickListReturn stops changing the displayed sender.
     */
    public void setCase() {
        isCase = true;
        classInput.setVisibility(View.VISIBLE);
        mSendBy.setValue(queryTrueName());
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Looks up every view the other methods use, so it must run before initViewListener and
        // initViewData.
        root = (LinearLayout) inflate(getLayoutId());
        classInput = (EditText) root.findViewById(R.id.input_class);
        titleInput = (EditText) root.findViewById(R.id.input_title);
        contentInput = (EditText) root.findViewById(R.id.input_content);
        checkTitleInput();
        checkContentInput();
        fileContainer = (FileContainer) root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);

        mGuestVisible = (Switcher) root.findViewById(R.id.guest_visible);
        synchronize = (Switcher) root.findViewById(R.id.is_synchronized);
        mShared = (Switcher) root.findViewById(R.id.is_shared);
        mConcealable = (Switcher) root.findViewById(R.id.is_concealed);
        mSendBy = (SendByView) root.findViewById(R.id.send_by);
        sendToBBS = (SendToView) root.findViewById(R.id.send_to_bbs);
        sendToBBS.setKey(2131035160);
        keyBoardView = (XsKeyBoardView) root.findViewById(R.id.keyboardview);
        // The keyboard bar starts attached to the content field; the focus listener later switches
        // it between fields.
        keyBoardView.setEditTextView(contentInput);
        // The sender starts as the current nickname; a draft or setSyncValue may replace it
        // afterwards.
        mSendBy.setValue(NickInfo.getCurNick());
        // Focus is requested through a post delayed by 100 ms rather than at once, so it happens
        // after this method has returned the view.
        titleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleInput.requestFocus();
            }
        }, 100);
        return root;
    }

    /**
     * Each group permission controls one view: guest visibility switch, attach icon, share switch
     * and conceal switch. It is called again from setSyncValue so the views follow the latest
     * group data.
     */
    protected void updateAuthority() {
        boolean visible = CircleAuthority.GROUP_BBS_HIDE.isAllowable(mOnPostListener.getGroudId());
        mGuestVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
        visible = CircleAuthority.ALLOW_UPLOAD_ATTACH.isAllowable(mOnPostListener.getGroudId());
        keyBoardView.setAttachIconVisible(visible ? View.VISIBLE : View.GONE);
        visible = CircleAuthority.GROUP_SHARE.isAllowable(mOnPostListener.getGroudId());
        mShared.setVisibility(visible ? View.VISIBLE : View.GONE);
        visible = CircleAuthority.GROUP_BBS_CONCEAL.isAllowable(mOnPostListener.getGroudId());
        mConcealable.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook that receives the draft's ext string from initViewByDraft.
     */
    protected void fillExtView(String ext) {

    }

    /**
     * Restores title, content with face spans, attachments and switch states. The sync switch is
     * always reset to off whatever the draft held.
     */
    protected void initViewByDraft(DraftResult result) {
        titleInput.setText(result.getTitle());
        if (!TextUtils.isEmpty(result.getContent()) && contentInput != null) {
            contentInput.setText(ExpressionManager.handleFaceSpanable(getActivity(), result.getContent()));
        }
        fillExtView(result.getExt());
        if (fileContainer != null) {
            fileContainer.initData(result);
            fileContainer.update();
        }
        // A stored "1" turns the switch on, matching saveTo, which writes 1 (VISITOR_CAN_NOT_SEE)
        // for an on switch.
        mGuestVisible.setState("1".equals(result.getHide()));
        mShared.setState("1".equals(result.getShare()));
        mConcealable.setState("1".equals(result.getConceal()));
        if (synchronize != null) {
            synchronize.setState(false);
        }
    }

    /**
     * A new post defaults to the currently selected mask as sender.
     */
    protected void initDraftData() {
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
    }

    protected int getLayoutId() {
        return R.layout.fragment_circle_send_post;
    }

    /**
     * Order matters: title and content are written first, then the host's saveTo runs, then the
     * forum fields, flags, time and sender. Those later fields overwrite anything the host wrote
     * to the same fields. The mask always comes from mSendBy, so the displayed sender is what gets
     * saved.
     */
    protected void saveTo(DraftResult result) {
        result.setTitle(EditUtils.getText(titleInput));
        result.setContent(EditUtils.getText(contentInput));
        mOnPostListener.saveTo(result);
        result.setForumId(forumId);
        result.setForumTclass(forumClassId);
        result.setForumName(forumName);
        result.setForumClassName(forumClassName);
        // A switch that is on is saved as 1 and an off switch as 0.
        int visibility = mGuestVisible.getState() ? VISITOR_CAN_NOT_SEE : VISITOR_CAN_SEE;
        int share = mShared.getState() ? 1 : 0;
        result.setHide(String.valueOf(visibility));
        result.setShare(String.valueOf(share));
        result.setConceal(String.valueOf(mConcealable.getState() ? VISITOR_CAN_NOT_SEE : VISITOR_CAN_SEE));
        result.setType(ttype + "");
        result.setUid(UserInfo.getUserId(-2) + "");
        // Creation time in epoch milliseconds.
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMarkType("1");
        result.setMaskId(mSendBy.getMaskId());
        result.setMaskName(mSendBy.getMaskName());
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(result);
        }
    }

    protected void saveExtTo(DraftResult result) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is reported to the Sensors Data tracker before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            // 发布到的版块和类别
            case R.id.send_to_bbs:
                keyBoardView.hideFaceView();
                // The picker is built on the first tap and then reused, so its adapters keep
                // reading the current forums list.
                if (shareBBSCategoryDialog == null) {
                    initShareBBSCategoryDialog();
                }
                shareBBSCategoryDialog.show(getDayOrNight(), getActivity(), "sharedsendpost");
                break;
            case R.id.send_by:
                // In case mode the sender is fixed to the true name, so the nick list is not
                // opened.
                if (!isCase) {
                    openNickList_group_post(mSendBy.getMaskId(), mOnPostListener.getGroudId());
                }
                break;
            default:
        }
    }

    /**
     * A null nick is ignored. The draft mask is updated even in case mode, but the next saveTo
     * overwrites it from mSendBy.
     */
    @Override
    protected void handleMyNickListReturn(Nick nick) {
        if (nick == null) {
            return;
        }
        if (!isCase) {
            mSendBy.setValue(nick);
        }
        result.setMaskId(nick.getMaskId());
        result.setMaskName(nick.getMaskName());
    }

    protected Map<String, String> getParams(List<String> attachIds) {
        // Refreshes the draft from the form first, so every parameter below reflects the current
        // input.
        saveTo(result);
        Map<String, String> params = new HashMap<String, String>();
        params.put("attachId", getAttachInfo(attachIds));
        params.put("title", result.getTitle());
        // Only the content is URL-encoded; the title is sent as is.
        params.put("content", StringUtil.encodeURL(result.getContent()));

        // With sync on, the picked forum and class ids are sent. With sync off, both are "0". If
        // the switch is absent, none of the three keys are added.
        if (synchronize != null) {
            if (synchronize.getState()) {
                params.put("syncType", "1");
                params.put("fid", result.getForumId());
                params.put("tclass", result.getForumTclass());
            } else {
                params.put("syncType", "0");
                params.put("fid", "0");
                params.put("tclass", "0");
            }
        }
        // hide is parsed and re-printed as an integer; saveTo always stores 0 or 1 here.
        params.put("hide", String.valueOf(Integer.parseInt(result.getHide())));
        params.put("share", result.getShare());
        params.put("gid", mOnPostListener.getGroudId());
        params.put("cate", mOnPostListener.getTypeId());
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        params.put("maskId", result.getMaskId());
        params.put("maskName", result.getMaskName());
        params.put("plid", mOnPostListener.getSectionId());
        params.put("conceal", result.getConceal());
        // The grade comes from the class field and is sent only in case mode.
        if (isCase) {
            params.put("grade", EditUtils.getText(classInput));
        }
        setTimestamp(params);
        return params;
    }

    /**
     * Builds the parameters through getParams, posts them to the add-topic URL, and passes the
     * response JSON as text to handleSuccess, skipping an empty string. Errors go to handleFailed
     * with the server message.
     */
    public void requestData(List<String> attachIds) {
        Requester.reqJson(getContext(), CircleUrl.addTopic(getParams(attachIds)), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String resp = response.toString();
                if (!TextUtils.isEmpty(resp)) {
                    handleSuccess(resp);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                handleFailed(msg);
            }
        });
    }

    @Override
    protected void onFailed(String msg) {
        ToastEngine.$(msg);
    }

    /**
     * Shows the points toast, opens the new thread as a normal thread in this group, broadcasts a
     * refresh for post lists and closes the screen.
     */
    @Override
    protected void onSucceed(String fid, String url) {
        IntegralManager.toast(R.string.send_post_succeed);
        openCardDetails(url, fid, mOnPostListener.getGroudId(), ThreadType.NORMAL.value);
        Broadcast.SEND_POST_REFRESH.send();
        finish();
    }

    /**
     * Offers to save only when something changed and either the title or the content passes
     * validation. Validation runs with alerts off.
     */
    public boolean isSaveToDraftBox() {
        return hasChanged() && (isTitleValid(false) || isContentValid(false));
    }

    private boolean isClassValid(boolean isAlert) {
        return InputChecker.isValid(classInput, R.string.please_input_class, isAlert);
    }

    /**
     * The && chain stops at the first failure, so with alerts on only one message appears. For
     * example, in case mode with an empty class field, the class alert shows and the title and
     * content are not checked.
     */
    public boolean isValid(boolean isAlert) {
        return (!isCase || isClassValid(isAlert)) && isTitleValid(isAlert) && isContentValid(isAlert);
    }

    public void onConfirm() {
        if (isValid(true)) {
            // Only valid input is sent, with the scope "group" and the host's group id.
            sendPost("group", mOnPostListener.getGroudId());
        }
    }

    /**
     * Indices come from the picker. The ids and names are stored here (the draft saves both), and
     * the names go to sendToBBS for display.
     */
    public void updateActivityUI(int index_forums, int index_classes) {
        // If resolveData inserted a placeholder at the front of the class list, index 0 selects
        // that placeholder and stores its id and name.
        CircleForumBean circleForumBean = forums.get(index_forums);
        forumId = circleForumBean.getId();
        forumName = circleForumBean.getName();
        IdNameBean idNameBean = circleForumBean.getTClass().get(index_classes);
        forumClassId = idNameBean.id;
        forumClassName = idNameBean.name;
        sendToBBS.setSection(circleForumBean.getName());
        sendToBBS.setType(idNameBean.name);
        mOnPostListener.updateSendBtnState();
    }

    /**
     * Column 0 lists the forums. Column 1 is rebuilt from parentIndex[0], the forum chosen in
     * column 0. Only the first two indices from the callback are used.
     */
    private void initShareBBSCategoryDialog() {
        // 版块和类别选择器
        shareBBSCategoryDialog = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(ResourceUtil.getString(R.string.please_check)).setType(Type.COLUMN_TWO).setUpdateChangeListener(0, new OnUpdateChangeListener() {
            @Override
            public DataWheelAdapter onUpdateData(int... parentIndex) {
                return createShareBBSCategoryFirstWheelAdapter();
            }
        }).setUpdateChangeListener(1, new OnUpdateChangeListener() {
            @Override
            public DataWheelAdapter onUpdateData(int... parentIndex) {
                return createShareBBSCategorySecondWheelAdapter(parentIndex[0]);
            }
        }).setCallBack(new OnDataSetListener() {
            @Override
            public void onDateSet(DataPickerDialog dialog, int firstIndex, int secondIndex, int threeIndex, int fourIndex, int fiveIndex) {
                updateActivityUI(firstIndex, secondIndex);
            }
        }).build();
    }

    private DataWheelAdapter createShareBBSCategoryFirstWheelAdapter() {
        return new DataWheelAdapter(getActivity()) {
            @Override
            public int getCurrentShowPosition() {
                // Preselects the forum whose name matches the label currently shown. If no name
                // matches, the loop ends with i equal to forums.size().
                String forumType = sendToBBS.getSection();
                int i = 0;
                for (; i < forums.size(); i++) {
                    if (forumType.equals(forums.get(i).getName())) {
                        break;
                    }
                }
                return i;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return forums.get(index).getName();
            }

            @Override
            public int getItemsCount() {
                return forums.size();
            }
        };
    }

    private DataWheelAdapter createShareBBSCategorySecondWheelAdapter(final int firstIndex) {
        return new DataWheelAdapter(getActivity()) {
            @Override
            public int getCurrentShowPosition() {
                // Same name-based preselection for the class column, searching the chosen forum's
                // class list.
                String classType = sendToBBS.getType();

                int i = 0;
                List<IdNameBean> classTypes = forums.get(firstIndex).getTClass();
                for (; i < classTypes.size(); i++) {
                    if (classType.equals(classTypes.get(i).name)) {
                        break;
                    }
                }
                return i;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return forums.get(firstIndex).getTClass().get(index).name;
            }

            @Override
            public int getItemsCount() {
                return forums.get(firstIndex).getTClass().size();
            }
        };
    }

    @Override
    protected void performPv() {

    }

    @Override
    protected void insertDataToDb() {
        super.insertDataToDb();
        // Logs to the system log after the base class stores the draft.
        LogUtil.$_sys("---CircleSendPostFragment, insertDataToDb()");
    }

    public void setOnPostListener(OnPostListener listener) {
        mOnPostListener = listener;
    }

    /**
     * Caches the draft in the host, where initViewData picks it up through getDraft the next time
     * this screen is set up.
     */
    public void saveIfSwitch() {
        if (isSaveToDraftBox()) {
            saveTo(result);
            mOnPostListener.setDraft(result);
        }
    }

    /**
     * Stores the forum list and default targets, and sets up the sync switch. The switch is shown
     * only when isSyncForum is 1, starting on if isSyncDefault is 1; otherwise it is forced off
     * and hidden. It then applies attachment limits, the sender nick and the group permissions.
     */
    public void setSyncValue(final String defaultSection, final String defaultType, final int isSyncForum, final int isSyncDefault, List<CircleForumBean> forums, CircleGlobalInfoBean globalInfo,
                             Nick myNickName) {
        defaultFid = defaultSection;
        defaultTclass = defaultType;
        this.isSyncForum = isSyncForum;
        this.isSyncDefault = isSyncDefault;
        this.forums = forums;
        if (synchronize != null) {
            if (this.isSyncForum == 1) {
                synchronize.setVisibility(View.VISIBLE);
                synchronize.setState(isSyncDefault == 1);
            } else {
                if (synchronize.getState()) {
                    synchronize.setState(false);
                }
                synchronize.setVisibility(View.GONE);
            }
        }
        resolveData();
        if (globalInfo != null) {
            if (fileContainer != null) {
                fileContainer.setMaxNum(globalInfo.getAttach_limit());
            }
            // The allowed size is multiplied by 1024 before being passed on; for example 2048
            // becomes 2,097,152.
            setFaceListener(globalInfo.getAttach_limit(), globalInfo.getBbs_attach_allow(), globalInfo.getAttach_allow_size() * 1024);
        }
        handleMyNickListReturn(myNickName);
        updateAuthority();
    }

    /**
     * Finds the forum whose id equals defaultFid, and within it the class whose id equals
     * defaultTclass, storing their ids and names. For each forum that does not require a subclass,
     * it adds a placeholder entry at the front of the class list. For example, classes [A, B]
     * become [placeholder, A, B], so index 0 in the second wheel means no class. The forum list
     * passed in is changed in place.
     */
    private void resolveData() {
        if (forums == null) {
            return;
        }
        for (CircleForumBean forum : forums) {
            if (defaultFid.equals(forum.getId())) {
                forumId = defaultFid;
                forumName = forum.getName();
                List<IdNameBean> classTypes = forum.getTClass();
                for (IdNameBean classType : classTypes) {
                    if (defaultTclass.equals(classType.id)) {
                        forumClassName = classType.name;
                        forumClassId = defaultTclass;
                        break;
                    }
                }
            }
            if (!forum.isSubclassRequired()) {
                forum.getTClass().add(0, BbsTypeBean.Companion.getNullType().getValue());
            }
        }
        // The labels set here are what the picker adapters match by name to preselect rows.
        if (sendToBBS != null) {
            sendToBBS.setSection(forumName);
            sendToBBS.setType(forumClassName);
        }
    }

    /**
     * Contract with the hosting screen: it provides the group, type and section ids, stores and
     * returns the cached draft, adds its own fields in saveTo, and refreshes the send button.
     */
    public interface OnPostListener {
        void updateSendBtnState();

        void setDraft(DraftResult result);

        void saveTo(DraftResult result);

        DraftResult getDraft();

        String getGroudId();

        String getTypeId();

        String getSectionId();

    }

    /**
     * On a hide-At broadcast, the At icon is removed from the keyboard bar.
     */
    private BroadcastReceiver mHideAtIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            keyBoardView.setAtIconVisible(View.GONE);
        }
    };
}
