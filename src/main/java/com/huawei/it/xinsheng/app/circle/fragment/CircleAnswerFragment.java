/*
 * Sends a reply to a circle post. The constructor presets the post type. Confirming validates the
 * content and calls sendPost. requestData takes attachment ids, builds the reply text and posts
 * it. On success the reply id and attachment array are stored in inherited fields, and then
 * handleSuccess gets the raw JSON. On error, handleFailed gets the message.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 发布帖子，填写帖子的内容
 *
 */
public class CircleAnswerFragment extends CircleReplyCardFragment {

    public CircleAnswerFragment() {
        ttype = 3;// 帖类型|[0-3](0：未指定，1：讨论，2：提问，3：供求)
        token = 2131361999;
    }

    @Override
    public boolean isValid(boolean isAlert) {//供求
        // Only the content is checked, whatever the alert flag. Showing or suppressing alerts is
        // left to isContentValid.
        return isContentValid(isAlert);
    }

    @Override
    public void handleConfirmEvent() {
        if (!isValid(true)) {
            return;
        }

        sendPost("group", groupId);
    }

    @Override
    public void requestData(String[] attachId) {
        // The typed text comes first and any adduction text is appended after it. A null or empty
        // adduction leaves the content unchanged.
        StringBuilder content = new StringBuilder(EditUtils.getText(contentInput));
        if (!TextUtils.isEmpty(adduction)) {
            content.append(adduction);
        }
        // The tid and mask fields come from the inherited result, so result must already be set
        // when this runs.
        Map<String, String> postData = CircleUrlSet.getCircleReplyPostData(content.toString(), attachId
                , result.getTid(), result.getMaskId(), result.getMaskName(), mPkYesOrNo);
        CircleRequest.reqCircleReplyData(getActivity(), postData, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                pid = response.optString("pid");
                attachArray = response.optJSONArray("attach");
                String responseStr = response.toString();
                // A non-empty JSON string is required before handleSuccess, which is given a
                // second toString of the same response.
                if (!TextUtils.isEmpty(responseStr)) {
                    handleSuccess(response.toString());
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                handleFailed(msg);
            }
        });
    }
}
