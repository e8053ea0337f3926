/*
 * Builds the request URLs and small form-field maps for the group features of a PHP mobile
 * backend. Nearly every method hands a module name, an action name and alternating name/value
 * strings to UrlManager.phpUrlMobile, mostly through two wrappers that differ only in module
 * casing. A few methods append raw query text after the built URL, or pre-encode values before
 * building. The class holds only static constants and static methods, so there is no shared state
 * and no call order to keep.
 */
package com.huawei.it.xinsheng.app.circle.request;

import android.text.TextUtils;

import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import z.td.component.utils.StringUtil;

public class CircleUrlSet
{
	// 提交活动报名
	public static final String CIRCLE_ACTIVITY                         = "addActivityEntry";
	
	// 获取活动模板
	public static final String CIRCLE_ACTIVITY_TPL                     = "getActivityTpl";
	
	// 帖子详情
	private static final String CIRCLE_DETAIL_ACTION                   = "detail";
	
	// 回复帖子
	private static final String CIRCLE_REPLY_TOPIC_ACTION              = "addTopicReply";
	
	// 投票
	private static final String HTTP_CARD_DETAIL_VOTE                  = "vote";

	// 文件列表
	private static final String CIRCLE_FILES_ACTION                    = "fileList";
	
	/**
	 * Action for getCirclePdomsListResult, which sends only the group id as gid.
	 */
	private static final String CIRCLE_POPEDOMS_ACTION                 = "getPopedoms";
	
	/* 版块相关 */
	
	// 查询我的版块
	private static final String HTTP_MAIN_CIRCLE_ACTION                = "groupDo";
	
	// 版块推荐数据
	private static final String HTTP_MAIN_CIRCLE_MORE_ACTION           = "commendGroups";
	

	// 版块信息
	private static final String HTTP_CIRCLE_MSG_ACTION                 = "groupInfo";
	
	/**
	 * Action for getAdminMemberList, the one member-list call that goes through the
	 * lowercase-module wrapper.
	 */
	private static final String HTTP_MAIN_ADMIN_LIST_ACTION            = "groupMembers";

	// 版块帖子列表
	private static final String HTTP_CIRCLE_INDEX_ACTION               = "index";
	
	// 版块相册列表
	private static final String HTTP_CIRCLE_ALBUM_ACTION               = "groupAlbums";
	
	// 发表话题
	private static final String HTTP_CIRCLE_WRITE_CARD_ACT             = "addTopic";
	
	// 加入版块
	private static final String HTTP_CIRCLE_JOIN_ACTION                = "joinGroup";
	
	// 版块图片上传
	public static final String  HTTP_CIRCLE_UPLOAD_PIC                 = "uploadPhoto";
	
	// 图片集合
	private static final String HTTP_CIRCLE_PHOTO_LIST                 = "photos";
	
	// 提交ATTACHID添加图片
	private static final String HTTP_CIRCLE_COMMITE_ATTACHID           = "addPhoto";
	
	// 群图库建立目录
	private static final String HTTP_CIRCLE_ADD_ALBUM_ACTION           = "addAlbum";
	
	// 添加收藏
	private static final String HTTP_ADD_COLLECTION_ATTACHUP           = "addCollection";
	
	// 点赞
	private static final String HTTP_JOIN_CIRCLE_GOOD_ACTION           = "addLike";
	
	// 判断是否可以上传附件地址
	private static final String HTTP_CHECK_ATTACH_ACTION               = "checkUseAbleSpace";
	
	// 转发文章
	private static final String HTTP_TRANS_ARTICLE_ACT             = "transmit";
	
	/** 简化拼接URL */
	public static String getCirclePHPUrlByFormat(String act,String... extendParame)
	{
		// The two helpers differ only in module casing, "Group" here and "group" in the
		// LowerModule variant. Keep each caller on the helper it uses now.
		return UrlManager.phpUrlMobile("Group", act, extendParame);
	}
	
	/** 简化拼接URL */
	public static String getCirclePHPUrlByFormatLowerModule(String act,String... extendParame)
	{
		// extendParame is read as alternating name and value strings, which is how every caller in
		// this class passes it.
		return UrlManager.phpUrlMobile("group", act, extendParame);
	}

	/**
	 * Both ints are turned into strings by concatenation, so cate_id 3 and typeId 1 give the pairs
	 * cate_id=3 and typeId=1.
	 */
	public static String getMyCircleUrl(int cate_id,int typeId)
	{
		return getCirclePHPUrlByFormat(HTTP_MAIN_CIRCLE_ACTION, "cate_id", cate_id + "", "typeId", typeId + "");
	}
	
	/**
	 * Same action as the getCircleHallUrl overloads, which send cateid instead of paging by type
	 * alone.
	 */
	public static String getRecommendCircleUrl(int pageNum,int typeId,int limit)
	{
		return getCirclePHPUrlByFormat(HTTP_MAIN_CIRCLE_MORE_ACTION, "typeId", typeId + "", "p", pageNum + "", "limit", limit + "");
	}
	
	/**
	 * Sends no p or limit; the four-argument overload below adds paging to the same request.
	 */
	public static String getCircleHallUrl(int themeId, int typeId)
	{
		return getCirclePHPUrlByFormat(HTTP_MAIN_CIRCLE_MORE_ACTION, "cateid", themeId + "", "typeId", typeId + "");
	}
	
	/**
	 * Uses the separate groupList action and spells its key cateId, unlike the cateid key of
	 * getCircleHallUrl.
	 */
	public static String getCircleRecommendUrl(String themeId, int typeId)
	{
		return getCirclePHPUrlByFormat("groupList", "cateId", themeId, "typeId", typeId + "");
	}
	
	public static String getCircleHallUrl(int themeId,int pageNum ,int typeId,int pageSize)
	{
		return getCirclePHPUrlByFormat(HTTP_MAIN_CIRCLE_MORE_ACTION, "cateid", themeId + "", "typeId", typeId + "","p",pageNum + "","limit",pageSize + "");
	}
	
	/**
	 * Always asks for the first page of 20 posts with type fixed at 2, so the caller can't choose
	 * paging.
	 */
	public static String getLoadGroupDataCommitUrl(String circleId)
	{
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_INDEX_ACTION, "gid", circleId, "type", "2", "p", "1", "limit", "20");
	}
	
	public static String getCircleDataCommunication(String gid,String plid,String cate_id,int typeId, String mGener, String orderBy)
	{
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_INDEX_ACTION, "cate_id", cate_id, "type", typeId + "","gid",gid,"plid",plid,"genre", mGener, "orderBy", orderBy);
	}
	
	/**
	 * Same index action as getCircleDataCommunication, but it sends isall=1 and no orderBy.
	 */
	public static String getCircleAllMyTopics(String gid, String plid, String cate_id, int typeId, String mGener)
	{
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_INDEX_ACTION, "cate_id", cate_id, "type", typeId + "", "gid", gid, "plid", plid, "genre", mGener, "isall", "1");
	}
	
	public static String getCirclePdomsListResult(String gid)
	{
		return getCirclePHPUrlByFormat(CIRCLE_POPEDOMS_ACTION, "gid", gid);
	}
	
	public static String getLoadGroupMessageUrl(String circleId)
	{
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_MSG_ACTION, "gid", circleId);
	}
	
	public static String getAdminMemberList(String gid,int page,int limit)
	{
		return getCirclePHPUrlByFormatLowerModule(HTTP_MAIN_ADMIN_LIST_ACTION,"gid",gid,"p",page + "","limit",limit + "");
	}
	
	/**
	 * Takes no arguments and goes to the attach module rather than Group.
	 */
	public static String getRemainSpaceUrl()
	{
		return UrlManager.phpUrlMobile("attach", HTTP_CHECK_ATTACH_ACTION);
	}
	
	public static String getSelectPhotoAlbumUrl(String circleId)
	{
		return getCirclePHPUrlByFormatLowerModule(HTTP_CIRCLE_ALBUM_ACTION, "gid", circleId);
	}
	
	public static String getCircleAlbumUrl(String circleId,String plid)
	{
		return getCirclePHPUrlByFormatLowerModule(HTTP_CIRCLE_ALBUM_ACTION, "gid", circleId, "plid",plid);
	}
	
	public static String getAddPhoto(String[] attachIds,String albumId,String circleId)
	{
		// attachIds must hold at least one element, because index 0 is read without a check. The
		// loop stops at the first null, so any ids after a null are dropped.
		StringBuilder attachParam = new StringBuilder();
		// Ids are joined by commas into one parameter, so {"a1","a2",null} gives "&attachid=a1,a2";
		// the empty tail is left out. The string is appended after the built URL rather than
		// passed as a pair.
		attachParam.append("&attachid=" + attachIds[0]);
		for (int i = 1; i < attachIds.length && attachIds[i] != null; i++) {
			attachParam.append(",");
			attachParam.append(attachIds[i]);
		}
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_COMMITE_ATTACHID, "albumid", albumId, "gid", circleId) + attachParam.toString();
	}
	
	public static String getMakeDirectoryUrl( String circleId, String title, String mode)
    {
	    // Only the title goes through StringUtil.unicodeUTF8; circleId and mode are passed as
	    // given.
	    return getCirclePHPUrlByFormat(HTTP_CIRCLE_ADD_ALBUM_ACTION, "gid", circleId, "name", StringUtil.unicodeUTF8(title), "hide", mode);
    }
	
	/**
	 * Returns a one-entry map under the key info; building it does not touch any URL.
	 */
	public static Map<String, String> getMakeDirectoryMap(String info)
    {
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
	    return map;
    }
	
	public static String getCreateAlbumUrl(String maskId, String title, String content, String mode)
    {
	    // Goes to the album module and passes title and content without the unicodeUTF8 step that
	    // getMakeDirectoryUrl applies.
	    return UrlManager.phpUrlMobile("album", "createAlbum", "maskId", maskId, "name", title, "info", content, "hide", mode);
    }
	
	public static String getGroupInfo(String circleId, String maskId)
    {
	    return UrlManager.phpUrlMobile("Group", "groupInfos", "gid", circleId, "maskId", maskId);
    }
	
	public static String getGroupHomeUrl(String circleId, String plid)
    {
	    return UrlManager.phpUrlMobile("Group", "modList", "gid", circleId, "plid", plid);
    }
	
	public static String getLoadImageUrl(String circleId, String albumId)
	{
		return getCirclePHPUrlByFormatLowerModule(HTTP_CIRCLE_PHOTO_LIST, "gid", circleId, "albumid", albumId);
	}
	
	public static String getCircleCardDetailUrl(String tid, String auther, String pid, String pageNum, int rowCount,int deivceId,int version,String isBrowse)
	{
		String url=getCirclePHPUrlByFormat(CIRCLE_DETAIL_ACTION,"tid",tid, "auther", auther, "p", pageNum, "limit", rowCount+"","device",deivceId+"","version",version+"","isBrowse",isBrowse);
		// pid is used only in the author-only case. For auther "1" and pid "77" the URL ends with
		// &pid=77; any other auther value leaves pid out.
		if("1".equals(auther))//只看楼主
			url=url+"&pid="+pid;
		return url;
	}
	
	public static String getaddCircleCollectionLinkUrl(String tid, String source_app)
	{	
		return UrlManager.phpUrlMobile("space", HTTP_ADD_COLLECTION_ATTACHUP, "tid", tid, "source_app", source_app);
	}
	
	public static String getCircleClickGoodObjectUrl(String tid,String pid)
	{
		// tipsType is "1" when pid is null or empty (a like on the post) and "2" otherwise.
		// commentId is still sent, possibly empty.
		return getCirclePHPUrlByFormat(HTTP_JOIN_CIRCLE_GOOD_ACTION, "tid", tid, "commentId", pid, "tipsType", TextUtils.isEmpty(pid)?"1":"2");
	}
	
	public static String getCircleThemeUrlByPostCard()
	{
		// Fixed query: typeId 2, popedom 2 and up to 200 groups in one response.
		return getCirclePHPUrlByFormat(HTTP_MAIN_CIRCLE_MORE_ACTION,"typeId","2","popedom","2","limit","200");
	}
	
	public static String getNickexposure(String tid,String type,String maskId)
	{
		return UrlManager.phpUrlMobile("Forum", "getUsedMaskList","tid",tid,"type", type,"maskId", maskId);
	}
	
	public static String getUpLoadCirclePhotoUrl(String albumId)
	{
		return UrlManager.phpUrlMobile("Group", HTTP_CIRCLE_UPLOAD_PIC, "albumid", albumId);
	}
	
	public static String getActivityDataUrl(String tid)
	{
		// The action string here is the same text as CIRCLE_ACTIVITY_TPL.
		return UrlManager.phpUrlMobile("Group", "getActivityTpl", "tid", tid);
	}
	public static String getSubmitEnterNameUrl(String tid,List<ActivityDetailsResult.TypeBean> list)
	{
		// LinkedHashMap keeps insertion order, so tid comes first and the fields follow in list
		// order. A null list throws; an empty list sends only tid.
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("tid", tid);
		if (list.size() != 0)
		{
			for (ActivityDetailsResult.TypeBean result : list)
			{
				// text and radio fields send only the first content element under their own name,
				// so content must be non-empty.
				if ("text".equals(result.getDataType()) || "radio".equals(result.getDataType()))
				{
					try
                    {
						param.put(result.getDataName(), URLEncoder.encode(result.getContent().get(0), "UTF-8"));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                    	// UTF-8 is a charset every Java platform must support, so this catch
                    	// should not be reached. If it were, the field would be left out.
                    	DiskLogUtils.write(e);
                    }
				}
				else
				{
					try
                    {
						// Other types send the whole content object's toString() form, encoded,
						// under the field name with [] added.
						param.put(result.getDataName().concat("[]"), URLEncoder.encode(result.getContent().toString(), "UTF-8"));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                    	DiskLogUtils.write(e);
                    }
				}
				
			}
		}
		// Values are already URL-encoded above before the map is passed on.
		return UrlManager.phpUrlMobile("Group", "addActivityEntry", param);
	}
	
	public static String getForumVoteUrl()
	{
		return UrlManager.phpUrlMobile("forum", HTTP_CARD_DETAIL_VOTE);
	}
	
	public static Map<String, String> getParamVote(String vote_data)
	{
		Map<String, String> map = new HashMap<String, String>();
		// One-entry map under vote_data, paired with the URL from getForumVoteUrl.
		map.put("vote_data", vote_data);
		return map;
	}
	
	
	public static String getTransForuModelUrl()
	{	
		return UrlManager.phpUrlMobile("Common", "getForumPlate");
	}
	
	public static String getCircleFileUrl(String plid,String gid,String cate_id,String genre)
	{
		return UrlManager.phpUrlMobile("Group", CIRCLE_FILES_ACTION, "gid", gid,"plid",plid,"cate_id",cate_id,"genre",genre);
	}
	
	public static String getTansForumArticleUrl(String tid,String trans_from, String trans_type,String fid,String tclass)
	{
		// Forum and group transmits share the same action and the trans_tid, trans_from and
		// trans_type keys. This one adds fid and tclass, the group variant adds trans_gid and
		// trans_gcate.
		return UrlManager.phpUrlMobile("Common", HTTP_TRANS_ARTICLE_ACT, "trans_tid", tid, "trans_from", trans_from, "trans_type", trans_type, "fid", fid, "tclass", tclass);
	}
	
	public static String getTansGroupArticleUrl(String tid,String trans_from, String trans_type,String trans_gid,String trans_gcate)
	{
		return UrlManager.phpUrlMobile("Common", HTTP_TRANS_ARTICLE_ACT, "trans_tid", tid, "trans_from", trans_from, "trans_type", trans_type, "trans_gid", trans_gid, "trans_gcate", trans_gcate);
	}
	
	public static String getPublishTopicUrl()
	{
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_WRITE_CARD_ACT);
	}
	
	public static String getForumModule(String gid)
	{
		// Produces the same URL as getLoadGroupMessageUrl for the same gid.
		return getCirclePHPUrlByFormat(HTTP_CIRCLE_MSG_ACTION,"gid",gid);
	}
	
	public static String getCircleReplyUrl()
	{
		return getCirclePHPUrlByFormat( CIRCLE_REPLY_TOPIC_ACTION);
	}

	/** Form fields of a reply (Group/addTopicReply), the same as the reply screen sends. */
	public static Map<String, String> getCircleReplyPostData(String content, String[] attachIds, String tid, String maskId, String maskName, String pk)
	{
		Map<String, String> map = new HashMap<String, String>();
		// A null array becomes an empty string; {"a1","a2"} becomes "a1,a2". Unlike getAddPhoto,
		// nulls are not cut off here.
		map.put("attachId", attachIds == null ? "" : TextUtils.join(",", attachIds));
		// Only content is URL-encoded; the other fields go into the map as given.
		map.put("content", StringUtil.encodeURL(content));
		map.put("tid", tid);
		// mModel is derived from maskId through SystemInfo.getDeviceName, not from the device
		// alone.
		map.put("mModel", SystemInfo.getDeviceName(maskId));
		map.put("maskId", maskId);
		map.put("maskName", maskName);
		map.put("pk", pk);
		return map;
	}
}
