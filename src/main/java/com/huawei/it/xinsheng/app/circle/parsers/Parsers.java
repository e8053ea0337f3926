/*
 * Static helpers that turn circle-related JSON responses into bean lists or single result objects.
 * Most read a "result" node, either an object or an array, with opt* accessors, so a missing node
 * yields an empty list rather than an error. Each element is handed to the bean's own valueOf or
 * initData, so the field-level parsing lives in the beans. Failures are mostly caught and logged,
 * and whatever was collected before the failure is returned. parsersCircleInfos is the exception:
 * it parses raw text strictly and lets JSONException reach the caller.
 */
package com.huawei.it.xinsheng.app.circle.parsers;

import android.util.Log;

import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleDetailResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleThemeResult;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class Parsers {
    /**
     * The fully qualified class name, used as the log tag for every logged exception here.
     */
    public static final String TAG = Parsers.class.getName();

    /**
     * <P>Title : parseMyCircleList</P>
     * <P>Description : 我的圈子首页列表</P>
     *
     * @param jo 返回的josn内容
     * @return : ArrayList<CircleForumResult>
     * @throws exception none
     */
    public static ArrayList<CircleForumResult> parseMyCircleList(JSONObject jo) {
        // The list is created before the try, so an exception returns the entries added so far; a
        // null jo throws inside the try and yields an empty list.
        ArrayList<CircleForumResult> arrayList = new ArrayList<CircleForumResult>();
        try {
            JSONObject resultobj = jo.optJSONObject("result");
            if (null != resultobj) {
                JSONObject forumtobj = resultobj.optJSONObject("forum");
                if (null != forumtobj) {
                    // The "forum" node is a keyed object, not an array; the keys are discarded and
                    // entries come out in whatever order keys() yields.
                    Iterator<?> it = forumtobj.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        // A value that is not an object comes back as null and is still passed to
                        // valueOf.
                        JSONObject value = forumtobj.optJSONObject(key);
                        arrayList.add(CircleForumResult.valueOf(value));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + Log.getStackTraceString(e));
        }
        return arrayList;

    }

    /**
     * <P>Title : parseMyCircleTopic</P>
     * <P>Description : 首页美景</P>
     *
     * @param jo 相关参数
     * @return : ArrayList<CircleListResult>
     * @throws exception none
     */
    public static ArrayList<CircleListResult> parseMyCircleTopic(JSONObject jo) {
        ArrayList<CircleListResult> arrayList = new ArrayList<CircleListResult>();
        try {
            JSONObject resultobj = jo.optJSONObject("result");
            if (null != resultobj) {
                // Unlike parseMyCircleList, the entries here are read from the "list" array, in
                // array order.
                JSONArray arraylistobj = resultobj.optJSONArray("list");
                if (null != arraylistobj) {
                    for (int i = 0; i < arraylistobj.length(); i++) {
                        // optJSONObject(i) gives null for a non-object element, and that null is
                        // passed on to valueOf unchanged.
                        JSONObject obj = arraylistobj.optJSONObject(i);
                        arrayList.add(CircleListResult.valueOf(obj));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + Log.getStackTraceString(e));
        }
        return arrayList;
    }

    /**
     * <P>Title : parseMyCircleTheme</P>
     * <P>Description : 父主题</P>
     *
     * @param jo 相关参数
     * @return : ArrayList<CircleThemeResult>
     * @throws exception none
     */
    public static ArrayList<CircleThemeResult> parseMyCircleTheme(JSONObject jo) {
        ArrayList<CircleThemeResult> ThemeList = new ArrayList<CircleThemeResult>();
        try {
            JSONObject resultobj = jo.optJSONObject("result");
            if (null != resultobj) {
                // The parent themes are read from the "theme" array under "result".
                JSONArray themearry = resultobj.optJSONArray("theme");
                if (null != themearry) {
                    for (int i = 0; i < themearry.length(); i++) {
                        JSONObject obj = themearry.optJSONObject(i);
                        ThemeList.add(CircleThemeResult.valueOf(obj));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + Log.getStackTraceString(e));
        }
        return ThemeList;
    }

    /**
     * <P>Title : parseRecommendCircle</P>
     * <P>Description : 最新推荐</P>
     *
     * @param jo 相关参数
     * @return : ArrayList<CircleMoreResult>
     * @throws exception none
     */
    public static ArrayList<CircleMoreResult> parseRecommendCircle(JSONObject jo) {
        ArrayList<CircleMoreResult> CirMorelist = new ArrayList<CircleMoreResult>();
        try {
            // Here "result" is itself the array; an object-valued or missing "result" gives an
            // empty list, and any exception below is dropped without logging.
            JSONArray arrayresult = jo.optJSONArray("result");
            if(null != arrayresult && arrayresult.length()>0) {
                parseRecommendCircleFor(CirMorelist, arrayresult);
            }
        } catch (Exception e) {
        }
        return CirMorelist;
    }

    /**
     * Adds one bean per array entry that is an object and has a "topicNum" object; other entries
     * are skipped. For example, {"topicNum":{"value":"12"}} leads to initData(entry, "12"), while
     * {"topicNum":"12"} is skipped. optString gives "" when "value" is absent.
     */
    private static void parseRecommendCircleFor(ArrayList<CircleMoreResult> cirMorelist, JSONArray arrayresult) {
        for (int i = 0; i < arrayresult.length(); i++) {
            JSONObject jsonmore =arrayresult.optJSONObject(i);
            if(null != jsonmore){
                JSONObject jsontopicNum = jsonmore.optJSONObject("topicNum");
                if(null != jsontopicNum) {
                    CircleMoreResult cirmore = new CircleMoreResult();
                    cirmore.initData(jsonmore, jsontopicNum.optString("value"));
                    cirMorelist.add(cirmore);
                }
            }

        }
    }

    /** 解析圈子信息返回的结果<br/>
     * @param jsonObject
     * @return CircleMessageResult
     */
    public static CircleMessageResult parseMyCircleMessage(JSONObject jsonObject){
        // The result is never null: a null input or a missing "result" object returns a
        // default-constructed bean that initData was never called on.
        CircleMessageResult results = new CircleMessageResult();
        if(jsonObject !=null){
            try {
                JSONObject jo = jsonObject.optJSONObject("result");
                if(jo!= null) {
                    results.initData(jo);
                }
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace as in the list parsers
                // above.
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        }
        return results;
    }

    public static ArrayList<PhotoAlbumResult> ParserPhotoSelectResponseData(JSONObject jsonObject){

        ArrayList<PhotoAlbumResult> result = new ArrayList<>();

        if (jsonObject != null) {
            try {
                    // The albums are the top-level "result" array itself; a null element is passed
                    // to valueOf as is.
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if(null!=jsonArray){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.optJSONObject(i);
                            result.add(PhotoAlbumResult.valueOf(jo));
                        }
                    }
            } catch (Exception e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        }
        return result;
    }

    public static List<CircleAdminListResult> parseMyCircleAdminlist(JSONObject jsonObject){

        // Admins are added first and hosts after, in one list. For example, admins {"a":{},"b":{}}
        // with host {"c":{}} gives three entries: a, b, then c.
        List<CircleAdminListResult> adminResult = new ArrayList<>();

        if (jsonObject!=null){
            try {
                JSONObject jo = jsonObject.optJSONObject("result");
                if(jo != null){
                    JSONObject adminobj = jo.optJSONObject("admins");
                    JSONObject hostobj = jo.optJSONObject("host");
                    if(null != adminobj){
                        Iterator<?> it = adminobj.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            JSONObject object = adminobj.optJSONObject(key);
                            // The map key is passed along with each object, so valueOf receives
                            // both the entry and its key.
                            adminResult.add(CircleAdminListResult.valueOf(object,key));
                        }
                    }
                    if(null != hostobj){
                        Iterator<?> it = hostobj.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            JSONObject object = hostobj.optJSONObject(key);
                            // Host entries go through the same valueOf as admins, so the list
                            // alone does not tell the two kinds apart.
                            adminResult.add(CircleAdminListResult.valueOf(object,key));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        }
        return adminResult;
    }

    /***
     *@Description ；解析相册中图片结果
     */
    public static ArrayList<PhotoResult> ParserImagelistResponseData(JSONObject jsonObject, String hide){
        // jsonObject is not null-checked; a null input throws inside the try and returns an empty
        // list.
        ArrayList<PhotoResult> results = new ArrayList<PhotoResult>();
        try {
            JSONArray ja = jsonObject.optJSONArray("result");
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    results.add(PhotoResult.valueOf(jo));

                }
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
        return results;
    }

    /**
     * <P>Title : parseCirclePdomsJsonObject</P>
     * <P>Description : 解析圈子权限相关</P>
     *
     * @param json 接口成功返回的结果
     * @return : CirclePopedomsResultObject
     * @throws exception none
     */
    public static CirclePopedomsResultObject parseCirclePdomsJsonObject(JSONObject json) {

        // The wrapper is built before the try from top-level "code" (default 0) and "desc"
        // (default ""), so json must be non-null or the exception reaches the caller.
        CirclePopedomsResultObject obj = new CirclePopedomsResultObject(
                json.optInt("code", 0), json.optString("desc", ""));
        try {
            ArrayList<CirclePopedomsResult> listResult = new ArrayList<CirclePopedomsResult>();
            JSONArray popedoms = json.optJSONArray("popedoms");
            // setListResult runs only when "popedoms" has at least one element; otherwise the
            // object keeps whatever list its constructor set.
            if (null != popedoms && popedoms.length() > 0) {
                for (int i = 0; i < popedoms.length(); i++) {
                    JSONObject jObj = popedoms.optJSONObject(i);
                    CirclePopedomsResult popedom = new CirclePopedomsResult();
                    // A non-object element reaches initData as null; every element gets a new
                    // bean, so the list length matches the array length.
                    popedom.initData(jObj);
                    listResult.add(popedom);
                }
                obj.setListResult(listResult);
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
        return obj;
    }

    /**
     * The circles the user may post in (repost targets): each circle of result[] with its categories.
     */
    public static List<CircleDetailResult> parsersCircleInfos(String json) throws JSONException {
        List<CircleDetailResult> list = new ArrayList<CircleDetailResult>();
        // Strict parsing: malformed text, a missing "result" or a non-array "result" throws
        // JSONException to the caller instead of returning an empty list.
        JSONArray array = new JSONObject(json).getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws on a non-object element, so one bad entry aborts the whole
            // list; valueOf is reached through the Kotlin companion object.
            list.add(CircleDetailResult.Companion.valueOf(array.getJSONObject(i)));
        }
        return list;
    }
}
