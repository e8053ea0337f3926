/*
 * A debate-style post editor that adds two opinion boxes to the generic circle post form.
 * initContentView lets the parent build the layout, then finds both boxes and caps their length
 * with one configured limit. fillExtView and saveExtTo move the opinions between the boxes and a
 * draft's JSON ext string under the keys "opinion1" and "opinion2", so those keys must stay the
 * same in both places. onConfirm runs the parent's checks and then checks both opinions before
 * calling sendPost. getParams adds the debate flag and opinions to the parent's parameters, and
 * requestData posts them to the add-topic URL.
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
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;

public class CircleDebateFragment extends CircleSendPostFragment {

    private EditText etOpinion1;
    private EditText etOpinion2;

    /**
     * Sets the inherited ttype and token fields before any view is built; the parent reads them,
     * so their meaning is defined there.
     */
    public CircleDebateFragment() {
        ttype = 6;
        token = 2131361984;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The result is stored in the inherited root field so that parent code works on the same
        // layout, and the cast requires the parent's layout root to be a LinearLayout.
        root = (LinearLayout) super.initContentView(savedInstanceState);
        etOpinion1 = (EditText) FindViewUtil.findViewById(root, R.id.et_opinion1);
        etOpinion2 = (EditText) FindViewUtil.findViewById(root, R.id.et_opinion2);

        // Both boxes share one limit from ConfigInfoManager, so changing the configured debate
        // word number changes both caps together.
        int maxLength =  ConfigInfoManager.Companion.getDebateWordNumber();
        EditUtils.setMaxLength(etOpinion1, maxLength);
        EditUtils.setMaxLength(etOpinion2, maxLength);

        return root;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Focus on either opinion box sends the HIDE_AT_ICON broadcast; losing focus sends
        // nothing.
        etOpinion1.setOnFocusChangeListener(new OnFocusHideAtIconListener());
        etOpinion2.setOnFocusChangeListener(new OnFocusHideAtIconListener());
    }

    @Override
    protected void fillExtView(String ext) {
        // A null or empty ext leaves both boxes untouched. If parsing fails, the exception is
        // thrown before either setText, so the boxes keep their text. A missing key clears that
        // box to the "" default.
        if (!TextUtils.isEmpty(ext)) {

            try {
                JSONObject jsonObject = new JSONObject(ext);
                etOpinion1.setText(jsonObject.optString("opinion1", ""));
                etOpinion2.setText(jsonObject.optString("opinion2", ""));
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    @Override
    public boolean isValid(boolean isTip) {
        // The && chain stops at the first failure, so with isTip true only one tip is shown. The
        // parent's fields are checked before opinion1, and opinion1 before opinion2, and both
        // opinions share one message resource.
        return super.isValid(isTip)
                && InputChecker.isValid(etOpinion1, 2131034841, isTip)
                && InputChecker.isValid(etOpinion2, 2131034841, isTip);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("group", mOnPostListener.getGroudId());
        }
    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        Map<String, String> params = super.getParams(attachIds);
        // These entries are put after the parent's map is built, so they replace any parent entry
        // with the same key. "ispk" is always sent as "1" from this fragment.
        params.put("ispk", String.valueOf(1));
        params.put("opinion1", EditUtils.getText(etOpinion1));
        params.put("opinion2", EditUtils.getText(etOpinion2));
        return params;
    }

    @Override
    protected void saveExtTo(DraftResult draftResult) {
        // A JSONException is logged and rethrown as a RuntimeException, so a failed ext build
        // stops the draft save instead of storing an ext without the opinions.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opinion1", EditUtils.getText(etOpinion1));
            jsonObject.put("opinion2", EditUtils.getText(etOpinion2));
            draftResult.setExt(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("-----Exception---" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_debate;
    }

    @Override
    public void requestData(List<String> attachIds) {
        // The parameters are rebuilt from the current box text at request time. An error passes
        // only the server message to handleFailed, and a response reaches handleSuccess as its
        // JSON string only when that string is non-empty.
        Requester.reqJson(getContext(), CircleUrl.addTopic(getParams(attachIds)), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onErrorResponse(final int error, @NonNull String message) {
                super.onErrorResponse(error, message);
                handleFailed(message);
            }

            @Override
            public void onResponseClass(@NonNull final JSONObject response) {
                super.onResponseClass(response);
                String json = response.toString();
                if (!TextUtils.isEmpty(json)) {
                    handleSuccess(json);
                }
            }
        });
    }

    private class OnFocusHideAtIconListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                Broadcast.HIDE_AT_ICON.send();
            }
        }
    }
}
