package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;

/**
 * Uploads files one after another to the server's upload action of a module (e.g. "group" gives
 * group/uploadPhoto, multipart part "file"): first the photos, then the other files. Each upload
 * is reported with its attachment id; after the last one onUploadedSuccessful gets all ids (also
 * when there was nothing to upload). The first failure stops the run and reports the paths not
 * uploaded.
 */
public abstract class BBSFileUploader {

    private String module;
    private List<PhotoBean> photos;
    private List<String> paths;
    private final List<String> aids = new ArrayList<>();

    public abstract void onUploadedFailed(List<String> paths, String msg);

    public abstract void onUploadedSuccessful(List<String> aids);

    public abstract void onAttachUploaded(String path, String aid);

    public abstract void onPhotoUploaded(PhotoBean photo, String aid);

    public void upload(String type, List<PhotoBean> photos, List<String> paths) {
        this.module = type;
        this.photos = photos == null ? new ArrayList<PhotoBean>() : photos;
        this.paths = paths == null ? new ArrayList<String>() : paths;
        aids.clear();
        uploadNext(0);
    }

    private void uploadNext(final int index) {
        if (index >= photos.size() + paths.size()) {
            onUploadedSuccessful(new ArrayList<>(aids));
            return;
        }
        final PhotoBean photo = index < photos.size() ? photos.get(index) : null;
        final String path = photo != null ? photo.path : paths.get(index - photos.size());
        File file = new File(path);
        // The framework offers one part type; the server keeps the bytes whatever the type says.
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.type_jpg, file))
                .build();
        ProtocolEngine.get().getNetProtocol(ContextManager.getContext())
                .setReqUrl(UrlManager.phpUrlMobile(module, "uploadPhoto"))
                .setReqMethod(1)
                .setReqPostParams(body)
                .setListener(new ZBaseCallImpl<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        String aid = response.optString("attachId");
                        aids.add(aid);
                        if (photo != null) {
                            onPhotoUploaded(photo, aid);
                        } else {
                            onAttachUploaded(path, aid);
                        }
                        uploadNext(index + 1);
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        onUploadedFailed(notUploaded(index), msg);
                    }
                })
                .loadData();
    }

    private List<String> notUploaded(int from) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < photos.size() + paths.size(); i++) {
            list.add(i < photos.size() ? photos.get(i).path : paths.get(i - photos.size()));
        }
        return list;
    }
}
