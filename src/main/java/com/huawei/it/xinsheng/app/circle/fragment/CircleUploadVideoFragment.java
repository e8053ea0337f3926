/*
 * Implements the circle editor screen for posting a video. The user picks a video through a
 * storage-permission check, enters a title and an introduction, and ticks the upload protocol box.
 * onConfirm validates the input, packs the video and nick data into an UploadTrackResult and hands
 * it to UploadService, then shows a loading state. A receiver registered in onCreate waits for the
 * upload-check broadcast: it stores the returned video identifiers and then either calls the
 * inherited requestData, whose request parameters come from getParams, or ends loading with an
 * error toast. Draft save and restore keep the video fields as JSON in the draft's ext2 slot, and
 * onDestroy unregisters the receiver.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendToView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;
import com.huawei.it.xinsheng.lib.publics.video.util.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class CircleUploadVideoFragment extends CircleSendPostFragment {
    private ImageManager2 imageLoader;
    /**
     * Local path of the chosen video; the empty string means nothing has been picked yet, which
     * isValid rejects.
     */
    private String path = "";
    /**
     * Second path returned by the video picker, sent as the upload's picture and saved in drafts.
     */
    private String thumbPath = "";
    private CheckBox cb_protocol;

    private ImageView thumbImage;
    private Switcher mDownloadable;
    private String userId;
    private String maskId;
    /**
     * Package-private and written in this class only by the upload-check receiver, so it stays
     * null until that broadcast arrives; getParams sends it as is.
     */
    String videoUuid;
    String videoFileName;
    private String maskName;
    private String maskIcon;
    /**
     * Request code passed to the storage-permission check and matched again in onActivityResult.
     */
    private static final int SELECT_VIDEO = 0;
    /**
     * Thumbnail size passed to displayVideoImage for both picker results and restored drafts.
     */
    private static final int THUMB_IMAGE_WIDTH = 230;
    private static final int THUMB_IMAGE_HEIGHT = 135;

    /**
     * Held in a field so the same instance can be unregistered in onDestroy; null means nothing is
     * registered.
     */
    private BroadcastReceiver uploadCheckBroadcastReceiver;

    public CircleUploadVideoFragment() {
        // Sets the inherited ttype in the constructor, before any lifecycle callback of the parent
        // runs.
        ttype = 12;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageManager2.from(getActivity());
        // Caches the user and current nick at creation; updateNickName later replaces the three
        // mask fields, and onConfirm reads them all into the upload record.
        userId = UserInfo.getUserName();
        maskId = NickInfo.getMaskId();
        maskName = NickInfo.getMaskName();
        maskIcon = NickInfo.getMaskIcon();
        // Registered here rather than at confirm time, so the receiver is already listening before
        // any upload is started.
        registerUploadCheckBroadcast();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_fragment_upload_video;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        root = (LinearLayout) inflate(getLayoutId());
        mSendBy = root.findViewById(R.id.hdl_bbs_posttopic_editor_sendby);
        mSendBy.setValue(NickInfo.getCurNick());

        LinearLayout llContent = root.findViewById(R.id.llContent);
        titleInput = (EditText) root.findViewById(R.id.et_title);
        contentInput = (EditText) root.findViewById(R.id.et_edit);
        //默认不显示"留着可见"
        SendToView tagView = (SendToView) root.findViewById(R.id.hdl_bbs_posttopic_editor_sendto);
        // The visibility selector is inflated by the layout but hidden for video posts.
        tagView.setVisibility(View.GONE);

        cb_protocol = (CheckBox) root.findViewById(R.id.cb_protocol);
        TextView protocol_text = (TextView) root.findViewById(R.id.protocol_text);
        mGuestVisible = root.findViewById(R.id.swp_guestvisible);
        mShared = root.findViewById(R.id.swp_hdl_bbs_posttopic_shared);

        mDownloadable = root.findViewById(R.id.swp_hdl_bbs_pubtopicfragment_isDownloadable);
        mConcealable = root.findViewById(R.id.swp_hdl_bbs_pubtopicfragment_isConcealable);

        thumbImage = root.findViewById(R.id.thumbImage);
        contentInput.setMinLines(3);

        // Appending "" turns the view's CharSequence into a String. indexOf finds where the
        // protocol phrase starts, and the span runs from there to the end of the text; if the
        // phrase is missing, start is -1 and appendClickSpan's catch leaves the text unlinked.
        String protocolStr = protocol_text.getText() + "";
        protocol_text.setText(appendClickSpan(protocolStr, protocolStr.indexOf(ResourceUtil.getString(R.string.circle_upload_video_protocol_content)), protocolStr.length()));
        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
        keyBoardView = (XsKeyBoardView) root.findViewById(R.id.xs_keyboardview);
        keyBoardView.setPhotoIconVisible(View.GONE);
        keyBoardView.setAtIconVisible(View.GONE);
        //设置主体背景色
        root.setBackgroundResource(R.color.XsCoreColor_W2CL2);
        root.setDividerDrawable(ResourceUtil.getDrawable(R.drawable.xs_divider_h));
        titleInput.setTextColor(ResourceUtil.getColor(R.color.XsCoreColor_W1CL1));
        titleInput.setHintTextColor(ResourceUtil.getColor(R.color.XsCoreColor_W3CL2));
        contentInput.setTextColor(ResourceUtil.getColor(R.color.XsCoreColor_W1CL1));
        contentInput.setHintTextColor(ResourceUtil.getColor(R.color.XsCoreColor_W3CL2));
        llContent.setDividerDrawable(getResources().getDrawable(R.drawable.xs_divider_h));
        return root;
    }

    @Override
    protected void initViewListener() {
        thumbImage.setOnClickListener(this);
        mSendBy.setOnClickListener(this);
        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // isValid requires the box to be ticked, so every toggle re-evaluates whether the
                // send button is enabled.
                mOnPostListener.updateSendBtnState();
            }
        });
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    keyBoardView.setInputBox(titleInput);
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    // Focus on the title points the shared keyboard bar at this field, with a
                    // 100-character counter.
                    keyBoardView.setWordNumber(0, 100);
                }
            }
        });
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLength = s.length();

                keyBoardView.setWordNumber(curLength, 100);
                mOnPostListener.updateSendBtnState();
                // count is 1 when exactly one character was inserted, so typing opens the subject
                // search dialog at the insertion point, while a multi-character paste does not.
                // For example, typing one character at index 5 gives start 5.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), titleInput, start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    keyBoardView.setInputBox(contentInput);
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    // The introduction uses the same keyboard bar, but with a 260-character
                    // counter.
                    keyBoardView.setWordNumber(0, 260);
                }
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLength = s.length();

                keyBoardView.setWordNumber(curLength, 260);
                mOnPostListener.updateSendBtnState();
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), contentInput, start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.thumbImage:
                intent = ActivitySkipUtils.getIntent(getActivity(), XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
                // The picker opens only through the storage permission check; its result comes
                // back to onActivityResult under SELECT_VIDEO.
                XsPermission.checkStorage(this, intent, SELECT_VIDEO);
                break;
            case R.id.hdl_bbs_posttopic_editor_sendby:
                // Opens the nick list for the current group; the chosen nick comes back through
                // handleMyNickListReturn.
                openNickList_group_post(mSendBy.getMaskId(), mOnPostListener.getGroudId());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so path and the thumbnail keep their previous
        // values.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_VIDEO:
                    path = data.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
                    thumbPath = data.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");

                    // The thumbnail is rendered from the video path itself, not from thumbPath,
                    // with the default circle image as placeholder.
                    imageLoader.displayVideoImage(thumbImage, path,
                            THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.xs_defaultimg_circle, 1);

                    // path is now set, which can flip isValid, so the send button state is
                    // refreshed.
                    mOnPostListener.updateSendBtnState();
                    break;
                default:
            }
        }
    }

    @Override
    protected boolean isContentValid(boolean bAlert) {
        return InputChecker.isValid(contentInput, R.string.circle_introduction_hint, bAlert);
    }

    @Override
    protected void handleMyNickListReturn(Nick nick) {
        updateNickName(nick);
    }

    /**
     * A null nick is ignored, leaving both the cached mask fields and the view unchanged.
     */
    protected void updateNickName(Nick nick) {
        if (nick != null) {
            maskId = nick.getMaskId();
            maskName = nick.getMaskName();
            maskIcon = nick.getFaceUrl();
            mSendBy.setValue(nick);
        }
    }

    @Override
    public boolean isValid(boolean bAlert) {
        // The checks run in order: title, introduction, chosen video, protocol. The && stops at
        // the first failure, so later checks never run and never alert.
        return isTitleValid(bAlert) && InputChecker.isValid(contentInput, R.string.circle_introduction_hint, bAlert) && InputChecker.isValid(path, ResourceUtil.getString(R.string.circle_upload_pic_video), bAlert) && InputChecker.isChecked(cb_protocol, R.string.circle_upload_protocol_hint, bAlert);
    }

    @Override
    protected void saveExtTo(DraftResult result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoPath", path);
            jsonObject.put("videoThumbPath", thumbPath);
            jsonObject.put("videoDownloadAble", mDownloadable.getState() ? "1" : "0");
            jsonObject.put("videoProtocol", cb_protocol.isChecked() ? "1" : "0");
            result.setExt2(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // A JSON failure while saving is logged and then rethrown unchecked rather than saving
            // a partial draft.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initViewByDraft(DraftResult draftResult) {
        // The parent restores the common fields first; an empty ext2 leaves the video fields at
        // their current values.
        super.initViewByDraft(draftResult);
        String ext2 = draftResult.getExt2();
        if (!TextUtils.isEmpty(ext2)) {
            try {
                JSONObject jsonObject = new JSONObject(ext2);
                path = jsonObject.optString("videoPath", "");
                thumbPath = jsonObject.optString("videoThumbPath", "");
                imageLoader.displayVideoImage(thumbImage, path,
                        THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.xs_defaultimg_circle, 1);
                // Missing keys default to "", so any stored value other than "1" restores as off
                // or unticked.
                mDownloadable.setState("1".equals(jsonObject.optString("videoDownloadAble", "")));
                cb_protocol.setChecked("1".equals(jsonObject.optString("videoProtocol", "")));
            } catch (JSONException e) {
                // A parse failure is only logged; if it happens in the JSONObject constructor, no
                // video field is changed.
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        // Starts from the parent's parameters and adds or overrides the video-specific ones.
        Map<String, String> params = super.getParams(attachIds);
        params.put("topicType", "6"); //视频上传类型
        params.put("topicTypeString", "video");
        // Both identifiers come from the last upload-check broadcast and are null if none has been
        // received.
        params.put("videoUuid", videoUuid);
        params.put("videoFileName", videoFileName);
        params.put("isDownloadable", mDownloadable.getState() ? "1" : "0");
        return params;
    }

    @Override
    protected void updateAuthority() {
        super.updateAuthority();
        //上传视频时不显示附件按钮
        keyBoardView.setAttachIconVisible(View.GONE);
    }

    @Override
    public void onConfirm() {
        // Passing true lets a failing check alert the user; on failure nothing is sent and no
        // loading is shown.
        if (isValid(true)) {
            // The title is trimmed before it is stored and sent, while the introduction is kept
            // exactly as typed.
            String title = titleInput.getText().toString().trim();
            String introduction = contentInput.getText().toString();
            result.setTitle(title);
            result.setContent(introduction);
            Intent intent = new Intent(getActivity(), UploadService.class);
            UploadTrackResult.Builder builder = new UploadTrackResult.Builder()
                    .uid(userId)
                    .imgUrl(maskIcon)
                    .nick(maskName)
                    .nickId(maskId)
                    .clientpath(path)
                    .categoryId(mOnPostListener.getTypeId())
                    .title(title)
                    .pic(thumbPath)
                    .introduction(introduction)
                    .isOpen(mGuestVisible.getState() ? "1" : "0")
                    .isShare(mShared.getState() ? "1" : "0")
                    .isDown(mDownloadable.getState() ? "1" : "0");
            UploadTrackResult uploadTrackResult = builder.build();
            // The record is handed to the service with its state set to 0.
            uploadTrackResult.setState(0);
            intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", uploadTrackResult);
            // The post is not submitted here; the service is started, and submission continues
            // only when the upload-check broadcast reaches the receiver.
            getActivity().startService(intent);
            // This loading state is ended by checkDataFail on a failed check.
            startLoading(R.string.circle_upload_hint);
        }
    }

    private CharSequence appendClickSpan(String content, int start, int end) {
        SpannableString ssb = new SpannableString(content);
        try {
            // setSpan throws for out-of-range indices such as a start of -1; the catch keeps the
            // plain text in that case.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ActivitySkipUtils.startActivity(getActivity(), XsIntent.Video.VIDEO_UPLOADPROTOCOLACTIVITY);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Overrides the link colour that the default draw state applies, while keeping
                    // its other styling.
                    ds.setColor(Color.parseColor("#fa8c00"));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return ssb;
    }

    private void registerUploadCheckBroadcast() {
        // The null check stops a second registration from leaking an extra receiver.
        if (uploadCheckBroadcastReceiver == null) {
            uploadCheckBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as false and takes the failure path; the identifiers
                    // are stored in either case.
                    boolean state = intent.getBooleanExtra("checkstate", false);
                    videoUuid = intent.getStringExtra("videoUuid");
                    videoFileName = intent.getStringExtra("videoFileName");
                    if (state) {
                        // A passed check continues through the inherited requestData with no
                        // attachment list.
                        requestData(null);
                    } else {
                        checkDataFail();
                    }
                }
            };
            Broadcast.UPLOAD_CHECK.registerReceiver(uploadCheckBroadcastReceiver);
        }
    }

    private void unregisterUploadBroadcast() {
        if (uploadCheckBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(uploadCheckBroadcastReceiver);
            // Clearing the field lets registerUploadCheckBroadcast register a fresh receiver
            // later.
            uploadCheckBroadcastReceiver = null;
        }
    }

    public void checkDataFail() {
        // Ends the loading state started in onConfirm before the error toast is shown.
        endLoading();
        ToastEngine.$(R.string.publics_data_error);
    }

    @Override
    public void onDestroy() {
        // The receiver is released before the parent's teardown, so no broadcast is handled once
        // the fragment is destroyed.
        unregisterUploadBroadcast();
        super.onDestroy();
    }
}
