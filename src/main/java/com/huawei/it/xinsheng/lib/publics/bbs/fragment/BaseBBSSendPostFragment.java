package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;

/**
 * Base of the post and reply editors. The subclass builds the form (title and content fields,
 * attachment strip, tool bar) in initContentView and supplies the draft fields (saveTo,
 * saveExtTo), the checks (isValid) and the request (requestData). This class keeps the draft
 * (result, restored from the draft box when the screen was opened with "draftId"), saves it on
 * back when something was written, picks attachments and nicks, and sends: sendPost uploads the
 * attachments, then requestData gets their ids; handleSuccess/handleFailed end in
 * onSucceed/onFailed.
 */
public abstract class BaseBBSSendPostFragment extends AppBaseFragment {

    private static final String TAG = "BBSSendPost";

    /** Page token of the editor (set by the subclass). */
    protected int token;
    /** Post type stored in the draft: 0 post, 1 reply, 3 answer, 5 vote, 6 debate, 7 event, 12 video. */
    protected int ttype;
    /** The draft being written. */
    protected DraftResult result = new DraftResult();
    /** True when result was opened from the draft box. */
    protected boolean isFromDraftBox;
    protected EditText titleInput;
    protected EditText contentInput;
    /** Maximum lengths of title and content; 0 or less means no limit. */
    protected int titleLength = 100;
    protected int contentLength = 10000;
    protected FileContainer fileContainer;
    protected XsKeyBoardView keyBoardView;

    private int maxAttachNum = 9;
    private String allowedAttachTypes = "";
    /** Largest attachment in bytes; 0 means no limit. */
    private int maxAttachSize;
    /** What the form held when it was filled, to tell whether it changed. */
    private String shownTitle = "";
    private String shownContent = "";
    private int shownAttachCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int draftId = getActivity().getIntent().getIntExtra("draftId", -1);
        if (draftId > 0) {
            DraftResult draft = DraftAdapter.getDataById(draftId);
            if (draft != null) {
                result = draft;
                isFromDraftBox = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // the tool bar is wired before the subclass sets the icons up in initViewData
        setFaceListener();
        super.onViewCreated(view, savedInstanceState);
        shownTitle = EditUtils.getText(titleInput);
        shownContent = EditUtils.getText(contentInput);
        shownAttachCount = fileContainer == null ? 0 : fileContainer.getCount();
    }

    @Override
    protected void performPv() {
        Log.d(TAG, "page view " + getClass().getSimpleName() + " token " + token);
    }

    // ---- what the subclass supplies ----

    protected abstract int getLayoutId();

    /** Writes the form into the draft. */
    protected abstract void saveTo(DraftResult result);

    /** Writes the extra data of the post type into the draft (after saveTo). */
    protected void saveExtTo(DraftResult result) {
    }

    /** Fills a new draft (not one from the draft box). */
    protected void initDraftData() {
    }

    /** Shows or hides the options by the user's permissions. */
    protected void updateAuthority() {
    }

    /** The nick picked in the nick list. */
    protected void handleMyNickListReturn(Nick nick) {
    }

    public abstract boolean isValid(boolean alert);

    /** The send button. */
    public abstract void onConfirm();

    /** The send button of the answer screens; the same as onConfirm unless overridden. */
    public void handleConfirmEvent() {
        onConfirm();
    }

    /** Sends the post with the ids of the uploaded attachments; ends in handleSuccess or handleFailed. */
    public abstract void requestData(List<String> attachIds);

    /** The post went out: id and url of the topic. */
    protected abstract void onSucceed(String id, String url);

    protected void onFailed(String msg) {
        ToastEngine.$(msg);
    }

    // ---- checks ----

    protected void checkTitleInput() {
        if (titleInput != null && titleLength > 0) {
            EditUtils.setMaxLength(titleInput, titleLength);
        }
    }

    protected void checkContentInput() {
        if (contentInput != null && contentLength > 0) {
            EditUtils.setMaxLength(contentInput, contentLength);
        }
    }

    protected boolean isTitleValid(boolean alert) {
        return InputChecker.isValid(titleInput, R.string.xs_post_title_empty, alert);
    }

    protected boolean isContentValid(boolean alert) {
        return InputChecker.isValid(contentInput, R.string.xs_post_content_empty, alert);
    }

    /** Something was written: anything at all in a new draft, a difference in one from the draft box. */
    protected boolean hasChanged() {
        String title = EditUtils.getText(titleInput);
        String content = EditUtils.getText(contentInput);
        int attachCount = fileContainer == null ? 0 : fileContainer.getCount();
        if (!isFromDraftBox) {
            return !title.isEmpty() || !content.isEmpty() || attachCount > 0;
        }
        return !title.equals(shownTitle) || !content.equals(shownContent) || attachCount != shownAttachCount;
    }

    /** Whether leaving the editor keeps a draft. */
    public boolean isSaveToDraftBox() {
        return hasChanged();
    }

    // ---- draft ----

    /** Back: the draft is saved to the draft box when worth keeping, then the screen closes. */
    public void onBack() {
        hideFaceView();
        if (isSaveToDraftBox()) {
            insertDataToDb();
            ToastEngine.$(R.string.xs_draft_saved);
        }
        finish();
    }

    /** Stores the form as a draft (a draft from the draft box is updated in place). */
    protected void insertDataToDb() {
        saveTo(result);
        saveExtTo(result);
        DraftAdapter.save(result);
    }

    // ---- sending ----

    /**
     * Uploads the attachments (the "type" module's upload action), then calls requestData with
     * their ids. gid is the circle posted to; the uploads are not tied to it.
     */
    protected void sendPost(String type, String gid) {
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastEngine.$(R.string.xs_network_error);
            return;
        }
        hideFaceView();
        startLoading(R.string.xs_post_sending);
        List<String> paths = fileContainer == null ? new ArrayList<String>() : fileContainer.getAttachPathArray();
        new BBSFileUploader() {
            @Override
            public void onUploadedFailed(List<String> paths, String msg) {
                handleFailed(msg);
            }

            @Override
            public void onUploadedSuccessful(List<String> aids) {
                onAttachmentsUploaded(aids);
            }

            @Override
            public void onAttachUploaded(String path, String aid) {
            }

            @Override
            public void onPhotoUploaded(PhotoBean photo, String aid) {
            }
        }.upload(type, null, paths);
    }

    /** The attachments are up: the post goes out with their ids. */
    protected void onAttachmentsUploaded(List<String> attachIds) {
        requestData(attachIds);
    }

    /** The attachment ids as the server takes them: "a,b"; "" for none. */
    protected String getAttachInfo(List<String> attachIds) {
        return attachIds == null ? "" : TextUtils.join(",", attachIds);
    }

    /** Adds the sending time (epoch seconds) to the request. */
    protected void setTimestamp(Map<String, String> params) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** The server took the post (its answer as JSON text): the draft is done with. */
    protected void handleSuccess(String response) {
        endLoading();
        String id = "";
        String url = "";
        try {
            JSONObject json = new JSONObject(response);
            JSONObject inner = json.optJSONObject("result");
            id = json.optString("tid", inner == null ? "" : inner.optString("tid"));
            url = json.optString("url", inner == null ? "" : inner.optString("url"));
        } catch (JSONException e) {
            Log.w(TAG, "answer without JSON: " + response);
        }
        if (isFromDraftBox && result.getId() > 0) {
            DraftAdapter.delete(result.getId());
        }
        onSucceed(id, url);
    }

    protected void handleFailed(String msg) {
        endLoading();
        onFailed(msg);
    }

    /**
     * Opens the circle topic id on its detail screen, which loads it by id and shows every kind of
     * topic (topicType) alike; url is the web address of the same topic.
     */
    protected void openCardDetails(String url, String id, String gid, String topicType) {
        if (!TextUtils.isEmpty(id) && getActivity() != null) {
            NewCardDetailActivity.skip(getActivity(), id, NewCardDetailActivity.TYPE_CIRCLE);
        }
    }

    // ---- nick and mentions ----

    /** The user's real name as a nick (no mask id: the server takes the user's own). */
    protected Nick queryTrueName() {
        Nick nick = new Nick();
        nick.setMaskId("");
        nick.setMaskName(UserInfo.getUserName());
        return nick;
    }

    /** Lets the user pick the nick to post under in circle gid: the current nick or the real name. */
    protected void openNickList_group_post(String maskId, String gid) {
        final List<Nick> nicks = new ArrayList<>();
        nicks.add(NickInfo.getCurNick());
        Nick trueName = queryTrueName();
        if (!TextUtils.isEmpty(trueName.getMaskName()) && !trueName.getMaskName().equals(nicks.get(0).getMaskName())) {
            nicks.add(trueName);
        }
        String[] names = new String[nicks.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = nicks.get(i).getMaskName();
            if (checked < 0 && TextUtils.equals(maskId, nicks.get(i).getMaskId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.xs_nick_pick_title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handleMyNickListReturn(nicks.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks who to mention and writes the name into the content at the cursor. typed: the '@' is
     * already in the text; otherwise it is written too.
     */
    protected void openAtFriendList(final boolean typed) {
        if (contentInput == null) {
            return;
        }
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setHint(R.string.xs_at_hint);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.xs_at_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        if (name.isEmpty()) {
                            return;
                        }
                        Editable text = contentInput.getText();
                        int at = Math.max(contentInput.getSelectionStart(), 0);
                        text.insert(at, (typed ? "" : "@") + name + " ");
                    }
                })
                .show();
    }

    // ---- tool bar and attachments ----

    public void hideFaceView() {
        if (keyBoardView != null) {
            keyBoardView.hideFaceView();
        }
    }

    /** The attachment limits: how many, which file types (besides pictures), how large in bytes. */
    protected void setFaceListener(int maxAttachNum, String allowedAttachTypes, int maxAttachSize) {
        this.maxAttachNum = maxAttachNum;
        this.allowedAttachTypes = allowedAttachTypes == null ? "" : allowedAttachTypes;
        this.maxAttachSize = maxAttachSize;
        setFaceListener();
    }

    /** Wires the tool bar's photo, file and video buttons to the picker. */
    protected void setFaceListener() {
        if (keyBoardView == null) {
            return;
        }
        keyBoardView.setOnIconClickListener(new XsKeyBoardView.OnIconClickListener() {
            @Override
            public void onPhotoClick() {
                pickAttachments();
            }

            @Override
            public void onAttachClick() {
                pickAttachments();
            }

            @Override
            public void onVideoClick() {
                pickAttachments();
            }
        });
    }

    private void pickAttachments() {
        hideFaceView();
        openGallery(fileContainer == null ? 0 : fileContainer.getCount(), maxAttachNum);
    }

    /** Opens the picture picker for the room left (maxNum minus the curNum already picked). */
    public void openGallery(int curNum, int maxNum) {
        if (curNum >= maxNum) {
            ToastEngine.$(getString(R.string.xs_attach_full, maxNum));
            return;
        }
        GalleryHelper.openGallery(this, maxNum - curNum);
    }

    /** Picked pictures become attachments, unless too large or of a type not allowed. */
    protected void addImages(ArrayList<PhotoBean> photoList) {
        if (fileContainer == null || photoList == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (PhotoBean photo : photoList) {
            if (isAllowed(photo.path)) {
                paths.add(photo.path);
            }
        }
        fileContainer.addPaths(paths);
    }

    /** The pictures left after a preview replace the attachments. */
    protected void replaceImages(ArrayList<PhotoBean> photoList) {
        if (fileContainer == null || photoList == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (PhotoBean photo : photoList) {
            paths.add(photo.path);
        }
        fileContainer.setPaths(paths);
    }

    private boolean isAllowed(String path) {
        File file = new File(path);
        if (maxAttachSize > 0 && file.length() > maxAttachSize) {
            ToastEngine.$(getString(R.string.xs_attach_too_large, file.getName()));
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        boolean picture = ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif");
        if (!picture && !allowedAttachTypes.isEmpty()
                && !("," + allowedAttachTypes.replace(" ", "").toLowerCase(Locale.ROOT) + ",").contains("," + ext + ",")) {
            ToastEngine.$(getString(R.string.xs_attach_type_not_allowed, file.getName()));
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Serializable photos = data.getSerializableExtra(GalleryHelper.EXTRA_IMAGES);
        if (requestCode == GalleryHelper.REQUEST_GALLERY) {
            addImages((ArrayList<PhotoBean>) photos);
        } else if (requestCode == GalleryHelper.REQUEST_PREVIEW) {
            replaceImages((ArrayList<PhotoBean>) photos);
        }
    }
}
