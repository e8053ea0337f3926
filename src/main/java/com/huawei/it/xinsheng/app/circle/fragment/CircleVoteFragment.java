/*
 * Builds and sends a vote post in a circle: the screen holds a stack of vote subjects, each a
 * VoteOptionView, plus a chosen deadline duration. Subjects and the duration are written to a
 * draft's ext JSON and read back from it under the same two keys that the send request uses. On
 * confirm, the fields are validated, every vote image and audio file is uploaded, and only after a
 * successful upload does the two-argument sendPost run. Picture, preview and audio requests from
 * any option item go through the fragment's gallery and activity-result paths. curVoteOptionItem
 * and isFromVote must be set before those paths open, so that their results reach the asking item
 * and not the post body.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;

public class CircleVoteFragment extends CircleSendPostFragment {

    private LinearLayout subjectContainer;
    private ImageView addSubject;
    private LinearLayout selectTimeLL;
    private TextView durationTV;
    private VoteSelectTimeDialog voteSelectTimeDialog;
    /**
     * Deadline used when neither the dialog nor a restored draft sets one; it is kept relative and
     * turned into seconds with toSecond() when saved or sent.
     */
    private VoteSelectTimeDialog.TimeDuration duration = new VoteSelectTimeDialog.TimeDuration(1, 0, 0);

    /**
     * Both keys name the fields in the draft ext JSON and in the request parameters, so a draft
     * and a post carry the subjects and deadline under the same names.
     */
    private final String VOTE_DATA = "vote_data";
    private final String DEADLINE = "deadline";
    /**
     * The option item that last asked for a picture, preview or audio; gallery and audio results
     * are applied to it, and it stays null until the first such request.
     */
    private VoteOptionItem curVoteOptionItem;
    private final int VOTE_TYPE_TEXT = 1;
    private final int VOTE_TYPE_IMAGE = 2;
    private final int VOTE_TYPE_AUDIO = 3;
    /**
     * Request code for the audio picker, matched again in onActivityResult.
     */
    private static final int SELECT_AUDIO = 0;

    public CircleVoteFragment() {
        // post type 5 marks a vote post
        ttype = 5;
        token = 2131361984;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_vote;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        root = (LinearLayout) super.initContentView(savedInstanceState);
        subjectContainer = FindViewUtil.findViewById(root, R.id.lyt_subject_container);
        addSubject = FindViewUtil.findViewById(root, R.id.iv_add_subject);
        selectTimeLL = FindViewUtil.findViewById(root, R.id.ll_select_duration);
        durationTV = FindViewUtil.findViewById(root, R.id.tv_duration);
        // Every vote starts with one subject that has no delete listener, so at least one subject
        // stays on screen unless a draft replaces it.
        addSubject(null, false);
        keyBoardView.setAtIconVisible(View.GONE);
        titleInput.requestFocus();
        return root;
    }

    @Override
    protected void fillExtView(String ext) {
        // Ext is only read as vote data when the draft's type is "5", the same type this fragment
        // posts.
        if (TextUtils.isEmpty(ext) || !result.getType().equals("5")) {
            return;
        }
        // A malformed ext makes the JSONObject constructor throw before any field or view changes,
        // so the defaults stay in place.
        try {
            JSONObject jsonObject = new JSONObject(ext);
            // optInt gives 0 when the deadline key is missing. The duration sent and its label
            // both take this value.
            duration = VoteSelectTimeDialog.TimeDuration.valueOf(jsonObject.optInt(DEADLINE));
            durationTV.setText(duration.toString());
            List<VoteSubjectBean> list = JsonUtil.parseArray(jsonObject.optString(VOTE_DATA), VoteSubjectBean.class);
            // The default subject from initContentView is dropped, so each saved subject is
            // rebuilt in order. Like the default one, the first restored subject cannot be deleted.
            subjectContainer.removeAllViews();
            for (VoteSubjectBean voteSubjectBean : list) {
                addSubject(voteSubjectBean, subjectContainer.getChildCount() > 0);
            }
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        addSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubject(null, true);
            }
        });
        selectTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built once on first tap and reused, so its starting value is the
                // duration at that moment; later choices flow back through onSelected.
                if (voteSelectTimeDialog == null) {
                    voteSelectTimeDialog = new VoteSelectTimeDialog(getActivity(), 2131165229, duration, new VoteSelectTimeDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(VoteSelectTimeDialog.TimeDuration timeDuration) {
                            durationTV.setText(timeDuration.toString());
                            // Both the saved draft and the send parameters read this field, so a
                            // choice here changes what is stored and posted.
                            duration = timeDuration;
                        }
                    });
                }
                voteSelectTimeDialog.show();
            }
        });
    }

    /**
     * Switching a subject's type calls init again on the same view with the new type and a fresh
     * listener.
     */
    private void setVoteTypeChangeListener(final VoteOptionView voteOptionView) {
        voteOptionView.setVoteTypeChangeListener(new VoteTypeChangeListener() {
            @Override
            public void selectTextVote() {
                initVoteItem(VOTE_TYPE_TEXT, voteOptionView);
            }

            @Override
            public void selectImageVote() {
                initVoteItem(VOTE_TYPE_IMAGE, voteOptionView);

            }

            @Override
            public void selectAudioVote() {
                initVoteItem(VOTE_TYPE_AUDIO, voteOptionView);

            }
        });
    }

    private void addSubject(VoteSubjectBean voteSubjectBean, boolean canDelete) {
        int subjectIndex = subjectContainer.getChildCount();
        VoteOptionView optionView = new VoteOptionView(getContext());
        setVoteTypeChangeListener(optionView);

        // Serial numbers are 1-based and come from the child count when the subject is added.
        // Removing a subject renumbers the ones left.
        optionView.setSubjectSn(subjectIndex + 1);

        // Each subject is first set up as a text vote; a restored value is applied only after
        // init, onto a view that is already set up.
        initVoteItem(VOTE_TYPE_TEXT, optionView);
        if (voteSubjectBean != null) {
            optionView.setValue(voteSubjectBean);
        }
        if (canDelete) {
            // Without canDelete no delete listener is set, which keeps the first subject in place.
            optionView.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subjectContainer.removeView(optionView);
                    for (int i = 0; i < subjectContainer.getChildCount(); i++) {
                        ((VoteOptionView) subjectContainer.getChildAt(i)).setSubjectSn(i + 1);
                    }
                }
            });
        }
        subjectContainer.addView(optionView);
    }

    /**
     * Connects one option view to the fragment: send-button state, word count, picture selection,
     * preview and audio selection all go through these callbacks.
     */
    private void initVoteItem(int voteType, final VoteOptionView voteOptionView) {
        voteOptionView.init(voteType, new OnEditListener() {
            @Override
            public void onSendBtnUpdate() {
                mOnPostListener.updateSendBtnState();
            }

            @Override
            public void onSelectPicture(VoteOptionItem curView) {
                curVoteOptionItem = curView;
                // Asks for a single picture, starting from zero, and marks the request as coming
                // from a vote item.
                openGallery(0, 1, true);
            }

            @Override
            public void onWordNumberShow(int curNumber, int maxNumber) {
                keyBoardView.setWordNumber(curNumber, maxNumber);
            }

            @Override
            public void onPreviewPicture(VoteImageOptionItemView curView) {
                curVoteOptionItem = curView;
                CircleVoteFragment.this.toPreviewPicture(true);
            }

            @Override
            public void onSelectAudio(VoteOptionItem curView, String audioPath) {
                curVoteOptionItem = curView;
                toSelectAudio(audioPath);
            }
        });
    }

    private void toPreviewPicture(boolean fromVote) {
        // Marking the preview as from a vote lets replaceImages act on curVoteOptionItem when the
        // previewer returns its list.
        isFromVote = fromVote;
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        // The preview shows only the current item's image URL, as a one-item list.
        photoBeans.add(new PhotoBean(curVoteOptionItem.getValue().getImgUrl()));
        GalleryHelper.openImagePagerActivity(this, -1, photoBeans);
    }

    private void toSelectAudio(String audioFile) {
        ActivitySkipUtils.startActivityForResult(this, XsIntent.Public.SelectAudioActivity, SELECT_AUDIO, audioFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; for an OK result, data is read without a null
        // check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_AUDIO:
                // The picker returns its choice as a serializable AudioBean under "selectAudio";
                // when it is missing, the item keeps its old audio.
                AudioBean selectAudio = (AudioBean) data.getSerializableExtra("selectAudio");
                if (selectAudio != null) {
                    curVoteOptionItem.setAudio(selectAudio);
                }
                break;
        }
    }


    @Override
    protected void addImages(ArrayList<PhotoBean> photoList) {
        // The flag decides whether photos go into the post body or into the waiting vote item,
        // which takes only the first photo in the list.
        if (!isFromVote) {
            super.addImages(photoList);
        } else {
            PhotoBean photoBean = photoList.get(0);
            curVoteOptionItem.setImage(photoBean);

        }
        // The flag is cleared on both paths, so a later gallery use for the post body is not
        // routed to a vote item.
        isFromVote = false;
    }

    /**
     * Set by openGallery and toPreviewPicture, and read and cleared by addImages and
     * replaceImages.
     */
    boolean isFromVote = false;

    public void openGallery(int curNum, int maxNum, boolean isFromVote) {
        this.isFromVote = isFromVote;
        // The flag must be set before the gallery opens, because the result comes back later
        // through addImages.
        super.openGallery(curNum, maxNum);
    }

    @Override
    protected void replaceImages(ArrayList<PhotoBean> photoList) {
        if (!isFromVote) {
            super.replaceImages(photoList);
        } else {
            // A vote item reacts only when the previewer returns an empty list, which removes its
            // image; a non-empty list leaves the item unchanged.
            if (photoList.isEmpty()) {
                curVoteOptionItem.removeImage();
            }
        }
        isFromVote = false;
    }

    /**
     * Checks subjects in screen order and stops at the first invalid one, so with isAlert only
     * that subject can raise an alert.
     */
    private boolean isAllSubjectValid(boolean isAlert) {
        int count = subjectContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionView voteOptionView = (VoteOptionView) subjectContainer.getChildAt(i);
            if (!voteOptionView.isInputValid(isAlert)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean isValid(boolean isAlert) {
        // Subjects are checked only when the base post checks pass.
        return super.isValid(isAlert) && isAllSubjectValid(isAlert);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("group");
        }
    }

    @Override
    protected void saveExtTo(DraftResult draftResult) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(VOTE_DATA, JsonUtil.toJSONString(getSubjectList()));
            // The deadline is stored as a relative number of seconds, which fillExtView turns back
            // into a duration with TimeDuration.valueOf.
            jsonObject.put(DEADLINE, duration.toSecond());
            draftResult.setExt(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // A draft that cannot be encoded is not saved quietly: the exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects one bean per subject view, in screen order; this list feeds the draft, the request
     * and the upload file lists.
     */
    private List<VoteSubjectBean> getSubjectList() {
        List<VoteSubjectBean> voteSubjectBeens = new ArrayList<>();
        int count = subjectContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionView voteOptionView = (VoteOptionView) subjectContainer.getChildAt(i);
            voteSubjectBeens.add(voteOptionView.getValue());
        }
        return voteSubjectBeens;
    }

    @Override
    protected Map<String, String> getParams(List<String> aids) {
        Map<String, String> requestParam = super.getParams(aids);
        requestParam.put("vote", "1");
        requestParam.put(VOTE_DATA, JsonUtil.toJSONString(getSubjectList()));
        // The sent deadline is absolute epoch seconds: if toSecond() gives 3600 and the clock
        // reads 1,000,000 s, the value is "1003600".
        requestParam.put(DEADLINE, String.valueOf(duration.toSecond() + System.currentTimeMillis() / 1000l));
        return requestParam;
    }

    /**
     * Flattens the images of all subjects into one list for a single upload call.
     */
    private List<PhotoBean> getAllVoteImages() {
        List<PhotoBean> list = new ArrayList<>();
        List<VoteSubjectBean> subjectBeens = getSubjectList();
        for (VoteSubjectBean bean : subjectBeens) {
            list.addAll(bean.voteImages());
        }
        return list;
    }

    @Override
    public void requestData(List<String> aids) {
        Requester.reqJson(getContext(),
                CircleUrl.addTopic(getParams(aids)),
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String msg) {
                        super.onErrorResponse(errorCode, msg);
                        // Network or server errors go to the shared failure handler with the
                        // server message.
                        handleFailed(msg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        String result = response.toString();
                        // An empty response string calls neither handleSuccess nor handleFailed.
                        if (!TextUtils.isEmpty(result)) {
                            handleSuccess(result);
                        }
                    }
                });
    }

    protected void sendPost(final String type) {
        // Without a network connection, a toast is shown and nothing is uploaded or sent.
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastEngine.$(2131034754);
            return;
        }
        startLoading(2131034917);
        // The group id is read once before uploading and captured, so the success callback posts
        // to the same group.
        final String gid = mOnPostListener.getGroudId();
        // All vote images and audio are uploaded first; the post itself is sent only from
        // onUploadedSuccessful.
        getFileUploader(type, gid).upload(type, getAllVoteImages(), getAllAudioPaths());
    }

    private List<String> getAllAudioPaths() {
        List<String> list = new ArrayList<>();
        List<VoteSubjectBean> subjectBeens = getSubjectList();
        for (VoteSubjectBean bean : subjectBeens) {
            list.addAll(bean.audioPaths());
        }
        return list;
    }

    /**
     * A new uploader is built for each send and closes over type and gid for the later
     * two-argument sendPost.
     */
    private BBSFileUploader getFileUploader(final String type, final String gid) {
        return new BBSFileUploader() {
            @Override
            public void onUploadedFailed(List<String> paths, String msg) {
                handleFailed(msg);
            }

            @Override
            public void onUploadedSuccessful(List<String> aids) {
                sendPost(type, gid);
            }

            @Override
            public void onAttachUploaded(String path, String aid) {
                // Each uploaded file's aid is recorded against its local path through
                // VoteItemBean.save; audio attachments and photos use the same store.
                VoteItemBean.save(path, aid);
            }

            @Override
            public void onPhotoUploaded(PhotoBean photo, String aid) {
                VoteItemBean.save(photo.path, aid);
            }
        };
    }
}
