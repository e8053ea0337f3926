/*
 * Form for creating a new album in a circle, with a required name, an optional description and a
 * switch for hiding the album from guests. The intent's circle id, circle name, mask id and
 * "___flag" are read before the base class builds the views. The action-bar button checks the
 * network, validates the name and sends one of two create requests, chosen by whether the flag is
 * set. On success the page sets RESULT_OK and closes so the caller can react.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.HintEditText;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.ProgressEdittext;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 新建相册页面
 */
public class CircleMakDirectory extends AppBaseActivity implements View.OnClickListener {

    private String circleId;
    private ProgressEdittext editText;
    private HintEditText contentTv;
    private SlipButton guestVisible;
    /**
     * Guest visibility sent with the request: "1" when the switch is on, "0" when off.
     */
    private String mode;
    private String circleName;
    private RelativeLayout circle_guest_no_see;
    /**
     * A non-empty value routes creation through newsSpaceAddAlbum with maskId instead of addAlbum
     * with circleId.
     */
    private String addAlbumFlag;
    private String maskId;

    /**
     * Empty and without a super call, so the base page-view reporting does not run for this page.
     */
    @Override
    protected void performPv() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        circleId = getIntent().getStringExtra("gid");
        circleName = getIntent().getStringExtra("gName");
        maskId = getIntent().getStringExtra("maskId");
        addAlbumFlag = getIntent().getStringExtra("___flag");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.circle_make_directoy_layout;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenBackBtn(null);
        listenRightBtn2(this);
        setRightBtn2Text(2131034195);
        // Falls back to a string resource when no circle name was passed.
        setTitle(TextUtils.isEmpty(circleName) ? ResourceUtil.getString(2131034361) : circleName);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        contentTv.notifyDayorNight(isDay);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.findViewById(R.id.circle_add_album_root);
        editText = (ProgressEdittext) super.findViewById(R.id.etname);
        editText.isStar(true);
        contentTv = (HintEditText) super.findViewById(R.id.etdetail);
        guestVisible = (SlipButton) super.findViewById(R.id.circle_guest_no_see_slip);
        circle_guest_no_see = (RelativeLayout) super.findViewById(R.id.circle_guest_no_see);
        // The guest-visibility row is always shown on this form.
        circle_guest_no_see.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // Offline, the form shows a toast and closes at once, discarding whatever was typed.
            case 2131362481:
                if (!NetUtils.isNetworkConnected(this)) {
                    ToastEngine.$(2131034754);
                    super.finish();
                    return;
                }
                if (TextUtils.isEmpty(addAlbumFlag)) {
                    addAlbum();
                } else {
                    newsSpaceAddAlbum();
                }
            default:
                break;
        }
    }

    /**
     * 资讯圈子创建相册
     */
    private void newsSpaceAddAlbum() {
        // The emptiness check trims first, so "   " gets the empty-name warning; the 30-character
        // limit is measured on the untrimmed text before encoding.
        String name = editText.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            ToastEngine.$(R.string.album_name_cannot_empty_warn);
            return;
        } else if (name.length() > 30) {
            ToastEngine.$(R.string.album_name_Length_limit_warn);
            return;
        }
        String descrip = contentTv.getText().toString();
        startLoading(R.string.circle_creating_album);

        if (guestVisible.getChangeState()) {
            mode = "1";
        } else {
            mode = "0";
        }
        // Both fields are URL-encoded only after validation, so encoding growth never trips the
        // length limit.
        name = StringUtil.encodeURL(name);
        descrip = StringUtil.encodeURL(descrip);
        // This request is keyed by maskId, not circleId.
        CircleRequest.reqCreateAlbum(this, maskId, name, descrip, mode, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject data) {
                super.onResponseClass(data);
                ToastEngine.$(R.string.create_album_success);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                ToastEngine.$(getString(R.string.create_album_exception) + "  " + errorMsg);
            }

            // The page is closed only on success, so a failed request keeps what the user typed.
            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        });
    }


    /**
     * 新建相册
     */
    private void addAlbum() {
        // Length is checked before emptiness here, so 31 spaces produce the length warning while 3
        // spaces produce the empty-name warning.
        String name = editText.getText().toString();
        if (name.length() > 30) {
            ToastEngine.$(R.string.album_name_Length_limit_warn);
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            ToastEngine.$(R.string.album_name_cannot_empty_warn);
            return;
        }
        String descrip = contentTv.getText().toString();
        startLoading(R.string.circle_creating_album);
        if (guestVisible.getChangeState()) {
            mode = "1";
        } else {
            mode = "0";
        }

        // The name is sent unencoded with circleId, and the description travels in the extra map
        // built by CircleUrlSet.
        CircleRequest.reqCircleaddAlbum(this, circleId, name, mode, CircleUrlSet.getMakeDirectoryMap(descrip), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject data) {
                super.onResponseClass(data);
                setResult(RESULT_OK);
                finish();
                // finish() only schedules the close, so the loader is still ended afterwards in
                // this callback.
                CircleMakDirectory.this.endLoading();
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // On failure the loader is ended and the form stays open with its input for
                // another attempt.
                CircleMakDirectory.this.endLoading();
            }
        });
    }
}
