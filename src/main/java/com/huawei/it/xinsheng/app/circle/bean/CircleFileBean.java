/*
 * Models a circle's file listing as beans: an outer result holding a list of categories and a list
 * of files. Each file bean also fills its own list row through the IListFileItemable callbacks. It
 * picks the download icon from three inputs: its download status, whether its local file exists,
 * and a local attachment record. That record is looked up by the download URL together with the
 * current mask and user ids. The record is cached in the bean, and outside the running, done and
 * failed states it is looked up at most once per bean.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder.IListFileItemable;

import java.io.File;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.TimeUtils;

/**
 * Outer wrapper whose only field, result, carries the category list and the file list.
 */
public class CircleFileBean extends BaseBean{

    public CircleFileHWapperBean result;

    public static class CircleFileHWapperBean extends BaseBean{
        public List<CircleFileCateBean> cate;
        public List<CircleFileListBean> list;
    }

    /**
     * Category entry. Its id and name live in CircleBean and are set through its setters; the
     * remaining fields are stored here.
     */
    public static class CircleFileCateBean extends CircleBean{
        private String description;
        private String gid;
        private int pid;
        private int sort;
        private int type;

        public CircleFileCateBean() {
            super();
        }
        /**
         * Builds a category in one call. setId and setName go to the superclass because those
         * fields are not declared in this class.
         */
        public CircleFileCateBean(int id, String name, String description, String gid, int pid, int sort, int type) {
            super();
            super.setId(id);
            super.setName(name);
            this.description = description;
            this.gid = gid;
            this.pid = pid;
            this.sort = sort;
            this.type = type;
        }
        public String getDescription() {
            return VOUtil.get(description);
        }
        public void setDescription(String description) {
            this.description = VOUtil.get(description);
        }
        public String getGid() {
            return VOUtil.get(gid);
        }
        public void setGid(String gid) {
            this.gid = VOUtil.get(gid);
        }
        public int getPid() {
            return VOUtil.get(pid);
        }
        public void setPid(int pid) {
            this.pid = VOUtil.get(pid);
        }
        public int getSort() {
            return VOUtil.get(sort);
        }
        public void setSort(int sort) {
            this.sort = VOUtil.get(sort);
        }
        public int getType() {
            return VOUtil.get(type);
        }
        public void setType(int type) {
            this.type = VOUtil.get(type);
        }
    }

    /**
     * One file in the list. Besides the server fields it keeps client-side state that the row
     * callbacks below read and update: downLoadstatus, localPath, the cached tAttachResult and the
     * isQureyLocal flag.
     */
    public static class CircleFileListBean extends BaseBean implements IListFileItemable{
        private String isDel;
        private String categoryId;
        private String commentCount;
        private String download_url;
        private long filesize;
        private String filetype;
        private String fileurl;
        private String icon;
        private String gid;
        private int hide;
        private String id;
        private String mTime;
        private String maskId;
        private String maskName;
        private String name;
        private String note;
        private String rtime;
        private String status;
        private int totaldowns;
        private String uid;
        private String viewCount;
        private int attachId;
        private int backTotaldowns;
        private String cTime;
        private int downfilesize;

        /**下载状态。
         * -1未下载，0下载中，1已下载，2下载失败*/
        private int downLoadstatus = -1;
        /**
         * Set once the local attachment record has been looked up in the fallback branch of
         * zsetDownloadImg, so later binds of the same bean skip that query. setQureyLocal(false)
         * makes the next such bind query again.
         */
        private boolean isQureyLocal = false;

        /**
         * 构造附件是本地文件
         */
        private String localPath;
        public String getLocalPath() {
            return VOUtil.get(localPath);
        }
        public void setLocalPath(String localPath) {
            this.localPath = VOUtil.get(localPath);
        }
        public int getAttachId() {
            return VOUtil.get(attachId);
        }
        public void setAttachId(int attachId) {
            this.attachId = VOUtil.get(attachId);
        }
        public String getcTime() {
            return VOUtil.get(cTime);
        }
        public void setcTime(String cTime) {
            this.cTime = VOUtil.get(cTime);
        }
        public String getCategoryId() {
            return VOUtil.get(categoryId);
        }
        public void setCategoryId(String categoryId) {
            this.categoryId = VOUtil.get(categoryId);
        }
        public String getCommentCount() {
            return VOUtil.get(commentCount);
        }
        public void setCommentCount(String commentCount) {
            this.commentCount = VOUtil.get(commentCount);
        }
        public String getDownload_url() {
            return VOUtil.get(download_url);
        }
        public void setDownload_url(String download_url) {
            this.download_url = VOUtil.get(download_url);
        }
        public long getFilesize() {
            return VOUtil.get(filesize);
        }
        public void setFilesize(long filesize) {
            this.filesize = VOUtil.get(filesize);
        }
        public String getFiletype() {
            return VOUtil.get(filetype);
        }
        public void setFiletype(String filetype) {
            this.filetype = VOUtil.get(filetype);
        }
        public String getFileurl() {
            return VOUtil.get(fileurl);
        }
        public void setFileurl(String fileurl) {
            this.fileurl = VOUtil.get(fileurl);
        }
        public String getGid() {
            return VOUtil.get(gid);
        }
        public void setGid(String gid) {
            this.gid = VOUtil.get(gid);
        }
        public int getHide() {
            return VOUtil.get(hide);
        }
        public void setHide(int hide) {
            this.hide = VOUtil.get(hide);
        }
        public String getId() {
            return VOUtil.get(id);
        }
        public void setId(String id) {
            this.id = VOUtil.get(id);
        }

        public void setIsDel(String isDel){
            this.isDel = VOUtil.get(isDel);
        }
        public String getIsDel(){
            return VOUtil.get(isDel);
        }
        public String getmTime() {
            return VOUtil.get(mTime);
        }

        public String getMaskId(){
            return VOUtil.get(maskId);
        }

        public void setmTime(String mTime) {
            this.mTime = VOUtil.get(mTime);
        }

        public void setMaskId(String maskId){
            this.maskId = VOUtil.get(maskId);
        }
        /**
         * 设置匿名显示名字
         * @param maskName
         */
        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }
        /**
         * 返回匿名显示的名字
         * @return
         */
        public String getMaskName(){
            return VOUtil.get(maskName);
        }
        public String getName() {
            return VOUtil.get(name);
        }
        public void setName(String name) {
            this.name = VOUtil.get(name);
        }
        public String getNote() {
            return VOUtil.get(note);
        }
        public void setNote(String note) {
            this.note = VOUtil.get(note);
        }
        public String getRtime() {
            return VOUtil.get(rtime);
        }
        public void setRtime(String rtime) {
            this.rtime = VOUtil.get(rtime);
        }
        public String getStatus() {
            return VOUtil.get(status);
        }
        public void setStatus(String status) {
            this.status = VOUtil.get(status);
        }
        public int getTotaldowns() {
            return VOUtil.get(totaldowns);
        }
        public void setTotaldowns(int totaldowns) {
            this.totaldowns = VOUtil.get(totaldowns);
        }
        public String getUid() {
            return VOUtil.get(uid);
        }
        public void setUid(String uid) {
            this.uid = VOUtil.get(uid);
        }
        public String getViewCount() {
            return VOUtil.get(viewCount);
        }
        public void setViewCount(String viewCount) {
            this.viewCount = VOUtil.get(viewCount);
        }
        public String getIcon() {
            return VOUtil.get(icon);
        }
        public void setIcon(String icon) {
            this.icon = VOUtil.get(icon);
        }
        public int getDownfilesize() {
            return VOUtil.get(downfilesize);
        }
        public void setDownfilesize(int downfilesize) {
            this.downfilesize = VOUtil.get(downfilesize);
        }
        public int getBackTotaldowns() {
            return VOUtil.get(backTotaldowns);
        }
        public void setBackTotaldowns(int backTotaldowns) {
            this.backTotaldowns = VOUtil.get(backTotaldowns);
        }
        public int getDownLoadstatus() {
            return VOUtil.get(downLoadstatus);
        }
        public void setDownLoadstatus(int downLoadstatus) {
            this.downLoadstatus = VOUtil.get(downLoadstatus);
        }

        public TAttachResult gettAttachResult() {
            return VOUtil.get(tAttachResult);
        }
        public void settAttachResult(TAttachResult tAttachResult) {
            this.tAttachResult = VOUtil.get(tAttachResult);
        }
        public boolean isQureyLocal() {
            return VOUtil.get(isQureyLocal);
        }
        public void setQureyLocal(boolean qureyLocal) {
            isQureyLocal = VOUtil.get(qureyLocal);
        }

        /**
         * Local attachment record for download_url, filled by performQueryAttachResult. It is null
         * when no record was found or no context was given.
         */
        private TAttachResult tAttachResult;

        public CircleFileListBean() {
            super();
        }			
        /**
         * Sets the row's status icon and returns true in every case. Running shows an animated
         * background, while done and failed show fixed icons, and failed also shows a message. Any
         * other status, including the initial -1, shows the downloaded icon when a local record or
         * the local file exists, and the download icon otherwise.
         */
        @Override
        public boolean zsetDownloadImg(Context context, IListFileItemable data,ImageView img,TextView txt) {
            boolean isExists=true;
            // The local file counts as present when localPath is non-empty and either the MDM
            // helper or a plain File check finds it; one check succeeding is enough.
            if(TextUtils.isEmpty(localPath) || (!XsMdmHelper.isFileExists(localPath) && !new File(localPath).exists())){
                isExists=false;
            }
            // Replaces any background left on this view by an earlier running state, so the
            // animation does not stay behind a static icon.
            img.setBackgroundColor(Color.TRANSPARENT);
            if (downLoadstatus == DownloadAccessoryService.STATUS_RUNNING) {
                // The image is cleared so the animated background shows through. The cast below
                // needs icon_download_ing to be an AnimationDrawable, otherwise it throws
                // ClassCastException.
                img.setImageResource(0);
                img.setBackgroundResource(R.drawable.icon_download_ing);
                AnimationDrawable animationDrawable = (AnimationDrawable) img
                        .getBackground();
                animationDrawable.start();
            } else if (downLoadstatus == DownloadAccessoryService.STATUS_DONE) {
                img.setImageResource(R.drawable.icon_downloaded);
                // In the done state the local record is queried again on every bind, so
                // tAttachResult reflects the finished download.
                tAttachResult = performQueryAttachResult(context);
            } else if (downLoadstatus == DownloadAccessoryService.STATUS_FAILED) {
                img.setImageResource(R.drawable.icon_download_before);
                txt.setTextSize(10);
                txt.setText(R.string.app_circle_download_failure);
            } else {
                // The query runs here at most once per bean; after that the cached tAttachResult
                // is reused, even when it was null.
                if (!isQureyLocal) {
                    tAttachResult = performQueryAttachResult(context);
                    isQureyLocal = true;
                }

                // Example: no record and no local file gives the download icon, while a record
                // whose local file is gone still gives the downloaded icon.
                if (tAttachResult == null && !isExists) {
                    img.setImageResource(R.drawable.icon_download);
                } else {
                    img.setImageResource(R.drawable.icon_downloaded);
                }
            }
            return true;
        }


        @Override
        public boolean zNeedEncrypt() {
            // True when status is "0" or hide is 1. Putting the constant first means a null status
            // does not throw and simply counts as not "0".
            if("0".equals(status) || hide == 1)
                return true;
            return false;
        }
        @Override
        public String zgetFileImg() {
            return icon;
        }
        @Override
        public boolean zsetFileName(Context context, TextView view) {
            view.setText(name);
            return true;
        }
        @Override
        public String zgetFileInfo() {
            // Builds "size • maskName • time", where each bullet is U+2022 with a space on each
            // side. If formatting a part throws, that part and its bullet become empty, so
            // maskName is always present in the result.
            String timeStr="";
            String sizeStr="";
            try {
                timeStr=" \u2022 "+ TimeUtils.format(cTime);
            } catch (Exception e) {
            }
            try {
                sizeStr=UnitFormatUtils.readableFileSize(filesize)+" \u2022 ";
            } catch (Exception e) {
            }

            return sizeStr+maskName + timeStr;
        }
        @Override
        public String zgetFileCount() {
            // Concatenating with "" turns the count into text, e.g. 12 becomes "12".
            return "" + totaldowns;
        }
        @Override
        public String zgetFileStatus() {
            return status;
        }

        /**
         * 循环遍历供回调的List，找出匹配的候选项
         * @param list
         * @param attid 附件id
         * @return
         */
        public static CircleFileListBean serachOne(List<IListFileItemable> list,int attid){
            // Returns the first item whose attachId equals attid, or null for a null list or no
            // match. Any exception is swallowed and also yields null, ending the scan at that
            // element. Examples are a ClassCastException from an element that is not a
            // CircleFileListBean, or a NullPointerException from a null element.
            try{
                if(list == null)
                    return null;
                CircleFileListBean one = null;
                for (IListFileItemable item : list) {
                    one = (CircleFileListBean)item;
                    if(one.attachId == attid)
                        return one;

                }
            }catch(Exception e){

            }
            return null;
        }

        public TAttachResult performQueryAttachResult(Context context){
            // Overwrites the cached record even with null, and returns the same value it stored.
            this.tAttachResult = queryAttachResult(context, download_url);
            return tAttachResult;
        }

        /**
         * 获取附件本地信息
         * @param context
         * @param downLoadUrl 附件下载路径
         * @return
         */
        private TAttachResult queryAttachResult(Context context,String downLoadUrl){
            // A null context means no lookup and a null result; the context is not passed on to
            // the query.
            if(context == null)
                return null;
            // The lookup uses the download URL together with the mask id and user id read at the
            // time of the call.
            return TAttachAdapter.queryDataByDownloadPath(downLoadUrl, NickInfo.getMaskId(), UserInfo.getUserId());
        }
    }
}
