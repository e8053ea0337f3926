/*
 * Posting form for a case, built on CircleSendPostFragment. It shows an extra class input,
 * requires it, and adds case fields to the request. onConfirm validates, then sendPost runs with
 * the group id; requestData builds the parameters through getParams and sends them with
 * Requester.reqJson, passing the reply to handleSuccess or handleFailed.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 经典案例
 */
public class CircleCaseFragment extends CircleSendPostFragment {

    private EditText etClass;

    /**
     * Sets inherited settings before the base class builds its content.
     */
    public CircleCaseFragment() {
        ttype = 2;
        token = 2131361984;
        question = 1;
    }

    @Override
    protected View initContentView(final Bundle savedInstanceState) {
        // The base layout is reused, and the class input in it is made visible.
        root = (LinearLayout) super.initContentView(savedInstanceState);
        etClass = (EditText) FindViewUtil.findViewById(root, R.id.input_class);
        etClass.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    public boolean isValid(boolean isError) {
        // Short-circuits: the class field is only checked once the base checks pass.
        return super.isValid(isError)
                && InputChecker.isValid(etClass, 2131034362, isError);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("group", mOnPostListener.getGroudId());
        }
    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        // Adds the grade, user name and case flags on top of the base parameters.
        Map<String, String> params = super.getParams(attachIds);
        params.put("grade", EditUtils.getText(etClass));
        params.put("uname", UserInfo.getUserName());
        params.put("isCase","1");
        params.put("hide","1");
        return params;
    }

    @Override
    public void requestData(List<String> attachIds) {
        Requester.reqJson(
                getContext(),
                CircleUrl.addTopic(getParams(attachIds)),
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject resp) {
                        super.onResponseClass(resp);
                        String result = resp.toString();
                        if (!TextUtils.isEmpty(result)) {
                            handleSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(final int code, @NonNull final String msg) {
                        super.onErrorResponse(code, msg);
                        // The error message goes to the base failure handler.
                        handleFailed(msg);
                    }
                });
    }
}
