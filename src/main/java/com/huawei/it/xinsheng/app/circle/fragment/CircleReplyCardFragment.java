/*
 * Provides the reply screen for a topic inside a circle (a group), built on the generic BBS reply
 * fragment, with the group id sent along on every reply. On creation it fetches global circle
 * settings that cap attachment count and size. initDraftData reads the group id and reply flag
 * from the launching intent into the shared draft `result`. initViewData then sets the sender
 * name, picks the postscript and hides or shows keyboard icons, and finally fetches group
 * permissions, which are cached and then checked again for the micro-video icon. On confirm,
 * validation and a nickname-exposure check come before sendPost, and onSucceed either opens the
 * topic or returns the new reply to the caller.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleGlobalInfoBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.util.PostType;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.StringUtil;

public class CircleReplyCardFragment extends BBSReplyCardFragment {

    //区别于帖子的帖子发布，圈子功能是作为一个群组功能，需要额外在回复接口中传递此参数
    protected String groupId;

    /**
     * Raw "isReply" intent extra; only the exact string "1" hides the video, @, attachment and
     * photo icons.
     */
    private String isReply;

    private CircleGlobalInfoBean circleGlobalInfoBean;
    /**
     * ttype is written into the draft type by saveTo and parsed back in onSucceed to work out the
     * topic type.
     */
    public CircleReplyCardFragment() {
        ttype = 1;
        token = 2131362000;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading stays visible until requestCircleTypeList gets either a response or an error,
        // and both paths call endLoading.
        startLoading(R.string.circle_data_loading);
        requestCircleTypeList();
    }

    private void requestCircleTypeList() {
        CircleRequest.reqCircleThemeUrlByPostCard(getActivity(),new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull final JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                endLoading();
                circleGlobalInfoBean = CircleGlobalInfoBean.valueOf(jsonObject.optJSONObject("global"));
                if(circleGlobalInfoBean != null) {
                    fileContainer.setMaxNum(circleGlobalInfoBean.getAttach_limit());
                    // The allowed attachment size is multiplied by 1024 before it is passed on;
                    // for example 500 becomes 512000.
                    setFaceListener(circleGlobalInfoBean.getAttach_limit(), circleGlobalInfoBean.getBbs_attach_allow(), circleGlobalInfoBean.getAttach_allow_size() * 1024);
                }
            }

            @Override
            public void onErrorResponse(final int code, @NonNull final String msg) {
                super.onErrorResponse(code, msg);
                endLoading();
                ToastEngine.$(msg);
            }
        });
    }

    private void requestGroupInfo(final String gid) {
        Requester.reqJson(getContext(), CircleUrl.groupInfo(gid), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull final JSONObject response) {
                super.onResponseClass(response);
                CircleInfoBean infoBean = JsonUtil.parseObject(response.optString("result"), CircleInfoBean.class);
                //请求到内容后，缓存到本地
                CircleCache.put(gid, infoBean.getPopedoms());
                updateMicroVideoAuthority();
            }

            @Override
            public void onErrorResponse(final int code, @NonNull final String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(R.string.unknow);
                // A failed group-info lookup closes the host activity instead of leaving the reply
                // screen open.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_replycard;
    }

    @Override
    protected View initContentView(final Bundle savedInstanceState) {
        root = inflate(getLayoutId());
        sendByView = ((SendByView) root.findViewById(R.id.nick_view));
        contentInput = ((EditText) root.findViewById(R.id.card_content_input));
        // Runs only after contentInput has been assigned, because it works on that field.
        checkContentInput();
        fileContainer = (FileContainer) root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);

        keyBoardView = (XsKeyBoardView) root.findViewById(R.id.edittext_bottom_view);
        keyBoardView.setEditTextView(contentInput);

        // Focus is requested 100 ms later through the view's queue rather than during inflation.
        contentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentInput.requestFocus();
            }
        }, 100);
        return root;
    }

    @Override
    protected void initDraftData() {
        Intent intent = getActivity().getIntent();
        groupId = intent.getStringExtra("fid");
        // Fills the draft with the topic id, defaults, group id and current mask before the view
        // data is set up; later steps read the mask and group back from `result`.
        result.setTid(cardId);
        result.setFid(defaultFid);
        result.setTclass(defaultTClass);
        result.setGid(groupId);
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName((NickInfo.getMaskName()));
        isReply = intent.getStringExtra("isReply");
    }

    @Override
    protected void saveTo(final DraftResult result) {
        result.setMarkType("1");
        result.setTitle(cardTitle);
        result.setContent(EditUtils.getText(contentInput));
        // The draft also stores the current time in milliseconds and the mask picked in the sender
        // view, which may differ from the one set in initDraftData.
        result.setUid("" + UserInfo.getUserId(-2));
        result.setType(String.valueOf(ttype));
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMaskId(sendByView.getMaskId());
        result.setMaskName(sendByView.getMaskName());
        fileContainer.saveAttachPaths(result);
    }

    @Override
    protected void onSucceed(final String tid, final String url) {
        IntegralManager.toast();
        //如果是从草稿箱发的回复,则跳转详情
        if (isFromDraftBox) {
            String topicType = PostType.getTopicType(ParseUtils.parseInt(result.getType()));
            openCardDetails(url, result.getTid(), groupId, topicType);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pid", pid);
            intent.putExtra("content", getContent());
            intent.putExtra("maskId", result.getMaskId());
            intent.putExtra("maskName", result.getMaskName());
            intent.putExtra("faceUrl", faceUrl);
            intent.putExtra("uid", result.getUid());
            intent.putStringArrayListExtra("attach", attachList);
            // hasChoose is added only when a pk value exists; attachStr falls back to "" when the
            // server sent no attach array.
            if (mPkYesOrNo != null) {
                intent.putExtra("hasChoose", hasChoose);
            }
            String attachStr = "";
            if (attachArray != null) {
                attachStr = attachArray.toString();
            }
            intent.putExtra("attachStr", attachStr);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    protected String getContent() {
        String content = EditUtils.getText(contentInput);
        if (!TextUtils.isEmpty(adduction)) {
            // If initAdductionView has run, the postscript already starts with "\n", so it begins
            // on a new line after the typed text.
            content += adduction;
        }
        return content;
    }

    protected void updateMicroVideoAuthority() {
        // The icon is hidden when any condition holds; for example, isReply "0", an empty pk value
        // and an allowing authority give VISIBLE. This runs once with whatever is cached and again
        // after requestGroupInfo caches fresh permissions.
        boolean hideVideoIcon = "1".equals(isReply) || !TextUtils.isEmpty(
                mPkYesOrNo) || !CircleAuthority.allowUploadMicroVideo(groupId);
        keyBoardView.setVideoIconVisible(hideVideoIcon ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void updateAuthority() {
        fileContainer.updateVisible();
    }

    protected void initAdductionView() {
        if (!TextUtils.isEmpty(adduction)) {
            TextView adductionView = (TextView) root.findViewById(R.id.card_content_adduction);
            adductionView.setText(ExpressionManager.handleFaceSpanable(getActivity(), adduction));
            adductionView.setVisibility(View.VISIBLE);

            //将附言内容拼接到回复内容的后面
            adduction = TextUtils.concat("\n", adduction).toString();
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        String faceUrl = NickInfo.getMaskIcon();

        // In real-name mode the sender shows the true name, and setSendByListener blocks switching
        // to a nickname.
        if (isTrueName || realNameReply) {
            sendByView.setValue(queryTrueName());
        } else {
            sendByView.setValue(NickInfo.getCurNick());
        }

        // The local copy of the mask icon is stored in the field that onSucceed returns as
        // "faceUrl".
        this.faceUrl = faceUrl;
        adduction = getActivity().getIntent().getStringExtra(
                "adduction_content");
        updateMicroVideoAuthority();
        updateAuthority();
        if ("1".equals(isReply) || !TextUtils.isEmpty(mPkYesOrNo)) {
            keyBoardView.setAtIconVisible(View.GONE);
            keyBoardView.setAttachIconVisible(View.GONE);
            keyBoardView.setPhotoIconVisible(View.GONE);
        }
        // Uses the group id placed in the draft by initDraftData, so that method must run before
        // this one.
        requestGroupInfo(result.getGid());
    }

    @Override
    protected void performPv() {
    }

    @Override
    public boolean isValid(boolean alertMsg) {
        // Only the content check counts here, with no title or other rule.
        return isContentValid(alertMsg);
    }


    @Override
    public void onConfirm() {

        if(isValid(true)){
            // The send goes ahead only through the runnable passed to the nickname-exposure check,
            // called with the mask, the topic id and type "2".
            CardRequest.isNickexposure(new Runnable() {
                @Override
                public void run() {
                    performhandleConfirmEvent();
                }
            },getActivity(),result.getMaskId(),result.getTid(),"2","");
        }
    }

    protected Map<String, String> getParams(List<String> attachIds) {
        // This is the same concatenation as getContent, and the content is URL-encoded before it
        // goes into the request map.
        StringBuilder contentStr = new StringBuilder(EditUtils.getText(contentInput));
        if (!TextUtils.isEmpty(adduction)) {
            contentStr.append(adduction);
        }
        Map<String, String> params = new HashMap<>();
        params.put("attachId", getAttachInfo(attachIds));
        params.put("content", StringUtil.encodeURL(contentStr.toString()));
        params.put("tid", result.getTid());
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        params.put("maskId", result.getMaskId());
        params.put("maskName", result.getMaskName());
        // The pk value is passed through as is, even when it is null.
        params.put("pk", mPkYesOrNo);
        return params;
    }

    @Override
    public void requestData(final List<String> attachIds) {
        Requester.reqJson(
                getContext(), CircleUrl.addTopicReply(getParams(attachIds)), new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull final JSONObject response) {
                        super.onResponseClass(response);
                        // pid and attachArray are stored before handleSuccess so that onSucceed
                        // can put them into the result intent.
                        pid = response.optString("pid");
                        attachArray = response.optJSONArray("attach");
                        // This local string hides the draft field `result` inside the callback.
                        String result = response.toString();
                        if (!TextUtils.isEmpty(result)) {
                            handleSuccess(response.toString());
                        }
                    }

                    @Override
                    public void onErrorResponse(final int code, @NonNull final String msg) {
                        super.onErrorResponse(code, msg);
                        handleFailed(msg);
                    }
                });
    }

    private void performhandleConfirmEvent(){
        // attachArray is cleared before each send so that an array from an earlier response is not
        // returned if the new one has none.
        attachList = fileContainer.getAttachPathArray();
        attachArray = null;
        sendPost("group", groupId);
    }

    @Override
    protected void setSendByListener() {
        sendByView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(final View v) {
                //AOP 切片埋点点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick( v );
                // In real-name mode a toast is shown and the nickname list is never opened.
                if(isTrueName || realNameReply){
                    ToastEngine.$(R.string.bbs_truename_not_allow);
                    return;
                }
                openNickList_group_reply(sendByView.getMaskId(), groupId, result.getTid());
            }
        });
    }

    @Override
    protected void setFaceListener() {
        super.setFaceListener();
        // The attachment icon is forced visible after the base face setup has run.
        keyBoardView.setAttachIconVisible(View.VISIBLE);
    }
}
