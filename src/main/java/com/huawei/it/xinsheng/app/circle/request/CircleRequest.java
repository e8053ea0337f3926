/*
 * Static entry points for circle network calls. Each call gets its URL from CircleUrlSet and
 * starts an asynchronous request whose JSON response goes to the given IBaseCall listener. Most
 * calls go through Requester.reqJson, and the album-creation and reply calls also pass a form map.
 * Two calls build the request directly on ProtocolEngine, and they set the listener's response
 * class to JSONObject before loading. Callers receive results only through the listener, since
 * every method returns void.
 */
package com.huawei.it.xinsheng.app.circle.request;

import android.content.Context;

import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;

/**
 * Holds only static request methods and keeps no state between calls.
 */
public final class CircleRequest {

    /** 请求圈子的信息<br/>
     * @param context<br/>
     * @param gid 圈子名<br/>
     * @param listener 回调<br/>
     */
    public static void reqCircleInfo(Context context, String gid, IBaseCall<JSONObject> listener) {
        // All parameters go into the URL; the listener gets the raw JSON, which
        // parseMyCircleMessage can convert.
        Requester.reqJson(context, CircleUrlSet.getLoadGroupMessageUrl(gid), listener);
    }

    /**
     * 请求当前圈子的权限
     *
     * @param context  activity
     * @param gid      圈子id
     * @param listener 回调
     */
    public static void reqCirclePdoms(Context context, String gid, IBaseCall<JSONObject> listener) {
        // The response is meant for parseCirclePdomsJsonObject, which reads top-level code, desc
        // and popedoms.
        Requester.reqJson(context, CircleUrlSet.getCirclePdomsListResult(gid), listener);
    }
    /**
     * <P>Title : reqCircleAdminMembers</P>
     * @Description：获取圈子组长和组员成员列表
     * @param context activity
     * @param gid 圈子名
     * @param page 页数
     * @param listener 回调
     * @param limit 每页数量
     */
    public static void reqCircleAdminMembers(Context context, String gid, int page, int limit, IBaseCall<JSONObject> listener) {
        // page and limit are placed into the URL for paging; no post body is sent.
        Requester.reqJson(context, CircleUrlSet.getAdminMemberList(gid,page,limit), listener);
    }

    /**
    * @Description :获取该圈子下所有的相册
     *
     */
    public static void reqCirclePhotoAlbum(Context context, String gid, IBaseCall<JSONObject> listener){
        Requester.reqJson(context, CircleUrlSet.getSelectPhotoAlbumUrl(gid), listener);
    }

    /***
    * @Description :获取相册列表中的图片
     *
     */
    public static void reqCircleLoadImage(Context context,String gid ,String albumId,IBaseCall<JSONObject> listener) {
        Requester.reqJson(context, CircleUrlSet.getLoadImageUrl(gid,albumId), listener);
    }

    
    /**
     * 
     * <P>Title : reqCircleaddAlbum</P>
     * @Description : 创建相册
     * @param context
     * @param circleId
     * @param title
     * @param mode
     * @param postParams
     */
    public static void reqCircleaddAlbum(Context context,String circleId,String title, String mode,Map<String, String> postParams,IBaseCall<JSONObject> listener) {
        // Both the URL (circleId, title, mode) and the postParams map carry request data;
        // postParams is sent as the form.
        Requester.reqJson(context, CircleUrlSet.getMakeDirectoryUrl(circleId, title, mode), postParams, listener);
    }

    /**
     * 添加图片到相册
     * @param attachIds 图片附件id
     * @param albumId 相册id
     * @param circleId 圈子id
     */
    public static void reqCircleAddPhoto(Context context, String[] attachIds, String albumId, String circleId, IBaseCall<JSONObject> listener) {
        // The whole attachIds array is handed to the URL builder, so every id travels in the URL.
        Requester.reqJson(context, CircleUrlSet.getAddPhoto(attachIds, albumId, circleId), listener);
    }

    public static void reqCreateAlbum(Context context, String maskId, String title, String content, String mode, IBaseCall<JSONObject> listener) {
        // This path bypasses Requester, so the response class is set here before loading, so that
        // the listener gets a JSONObject.
        listener.setResponseClazz(JSONObject.class);
        // Uses the union-page protocol, whereas the photo upload below uses getNetProtocol; all
        // album fields are encoded in the URL.
        ProtocolEngine.get().getUnionPageNetProtocol(context).setReqUrl(CircleUrlSet.getCreateAlbumUrl(maskId,title,content,mode)).setListener(listener).loadData();
    }

    public static void reqCircleThemeUrlByPostCard(Context context, IBaseCall<JSONObject> listener) {
        Requester.reqJson(context, CircleUrlSet.getCircleThemeUrlByPostCard(), listener);
    }

    /** Sends a reply: postData (from CircleUrlSet.getCircleReplyPostData) posted as a form. */
    public static void reqCircleReplyData(Context context, Map<String, String> postData, IBaseCall<JSONObject> listener) {
        // The map is posted as a form to a fixed reply URL.
        Requester.reqJson(context, CircleUrlSet.getCircleReplyUrl(), postData, listener);
    }

    public static void reqUpLoadCirclePhoto(Context context, String fileName,  String filePath, String albumId,IBaseCall<JSONObject> listener) {
        listener.setResponseClazz(JSONObject.class);
        // A multipart form body carries the image, and the album id is placed in the upload URL.
        ProtocolEngine.get().getNetProtocol(context).setReqMethod(1)
                .setReqPostParams(new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", fileName, RequestBody.create(MediaType.type_jpg,
                    new File(filePath)))
                .build())
        .setReqUrl(CircleUrlSet.getUpLoadCirclePhotoUrl(albumId)).setListener(listener).loadData();
    }

    /**
    *@Description : 报名表单信息提交
     */
    public static void reqSubmitEnterName(Context context, String tid, List<ActivityDetailsResult.TypeBean> list, IBaseCall<JSONObject> listener) {
        // The form entries in the list are turned into URL data by getSubmitEnterNameUrl; no
        // separate body is posted.
        Requester.reqJson(context, CircleUrlSet.getSubmitEnterNameUrl(tid, list), listener);
    }

    /** Repost: the forum boards with their classes. */
    public static void reqTransForuModel(Context context, IBaseCall<JSONObject> listener) {
        Requester.reqJson(context, CircleUrlSet.getTransForuModelUrl(), listener);
    }

    /** Repost a topic to a forum board. */
    public static void reqTansForumArticle(Context context, String tid, String trans_from, String trans_type, String fid, String tclass, IBaseCall<JSONObject> listener) {
        // A forum-board repost is addressed by fid and tclass.
        Requester.reqJson(context, CircleUrlSet.getTansForumArticleUrl(tid, trans_from, trans_type, fid, tclass), listener);
    }

    /** Repost a topic to a circle. */
    public static void reqTansCircleArticle(Context context, String tid, String trans_from, String trans_type, String trans_gid, String trans_gcate, IBaseCall<JSONObject> listener) {
        // A circle repost is addressed by trans_gid and trans_gcate instead of fid and tclass.
        Requester.reqJson(context, CircleUrlSet.getTansGroupArticleUrl(tid, trans_from, trans_type, trans_gid, trans_gcate), listener);
    }
}
