package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the reply editors. The topic replied to comes from the intent ("tid" or "card_tid",
 * with "fid" and "tclass"), or from the draft when opened with "draftId". A new reply is filled by
 * initDraftData, a draft is shown again; after the form is filled initAdductionView and
 * setSendByListener run. In a real-name circle (isTrueName) the reply goes out under the real name.
 */
public abstract class BBSReplyCardFragment extends BaseBBSSendPostFragment {

    protected View root;
    protected SendByView sendByView;
    /** The topic replied to, its forum and class, and its title. */
    protected String cardId;
    protected String defaultFid;
    protected String defaultTClass;
    protected String cardTitle;
    /** The reply once sent (pid) and the nick's face. */
    protected String pid;
    protected String faceUrl;
    protected ArrayList<String> attachList;
    protected JSONArray attachArray;
    /** The side taken in a debate topic ("1" yes, "2" no); null for other topics. */
    protected String mPkYesOrNo;
    protected boolean hasChoose;
    /** Text appended to the reply. */
    protected String adduction;
    /** Replies go out under the real name. */
    protected boolean isTrueName;
    protected boolean realNameReply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFromDraftBox) {
            cardId = result.getTid();
            defaultFid = result.getFid();
            defaultTClass = result.getTclass();
            cardTitle = result.getTitle();
        } else {
            Intent intent = getActivity().getIntent();
            cardId = intent.hasExtra("tid") ? intent.getStringExtra("tid") : intent.getStringExtra("card_tid");
            defaultFid = intent.getStringExtra("fid");
            defaultTClass = intent.getStringExtra("tclass");
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        if (isFromDraftBox) {
            if (contentInput != null) {
                contentInput.setText(ExpressionManager.handleFaceSpanable(getActivity(), result.getContent()));
            }
            if (fileContainer != null) {
                fileContainer.initData(result);
                fileContainer.update();
            }
        } else {
            initDraftData();
        }
        // a circle whose members post under their real names (as last loaded) fixes the nick
        CircleInfoBean.CircleInfoWarpperBean circle = CircleInfoManager.get().getCircleInfo(result.getGid());
        isTrueName = circle != null && circle.isTrueName();
        if (isTrueName) {
            Nick trueName = queryTrueName();
            result.setMaskId(trueName.getMaskId());
            result.setMaskName(trueName.getMaskName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdductionView();
        setSendByListener();
    }

    /** Shows the appended text (adduction). */
    protected void initAdductionView() {
    }

    /** Lets the nick row open the nick list. */
    protected void setSendByListener() {
        if (sendByView != null) {
            sendByView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNickList_group_reply(sendByView.getMaskId(), result.getGid(), cardId);
                }
            });
        }
    }

    /** Lets the user pick the nick to reply under to topic tid of circle gid. */
    protected void openNickList_group_reply(String maskId, String gid, String tid) {
        openNickList_group_post(maskId, gid);
    }

    /** The picked nick becomes the one the reply goes out under. */
    @Override
    protected void handleMyNickListReturn(Nick nick) {
        sendByView.setValue(nick);
        result.setMaskId(sendByView.getMaskId());
        result.setMaskName(sendByView.getMaskName());
    }

    /** A reply goes out through the array form, which an editor may send its own way. */
    @Override
    protected void onAttachmentsUploaded(List<String> attachIds) {
        requestData(attachIds.toArray(new String[0]));
    }

    /** Sends the reply with the uploaded attachment ids as an array. */
    public void requestData(String[] attachId) {
        List<String> ids = attachId == null ? new ArrayList<String>() : Arrays.asList(attachId);
        requestData(ids);
    }
}
