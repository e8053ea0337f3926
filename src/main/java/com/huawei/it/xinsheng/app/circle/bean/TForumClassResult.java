/*
 * Turns a JSON object's "result" array into two parallel lists: one id/name pair per forum and one
 * list of TClassResult per forum, so index i in both lists refers to the same forum. Returns null
 * when "result" is absent. Any exception is logged with its message, and the object built so far
 * is returned with lists that were never set.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class TForumClassResult {
	private ArrayList<NameValuePair> forum_infos;
	private ArrayList<ArrayList<TClassResult>> class_infos;

	public ArrayList<NameValuePair> getForum_infos() {
		return forum_infos;
	}
	public void setForum_infos(ArrayList<NameValuePair> forum_infos) {
		this.forum_infos = forum_infos;
	}
	public ArrayList<ArrayList<TClassResult>> getClass_infos() {
		return class_infos;
	}
	public void setClass_infos(ArrayList<ArrayList<TClassResult>> class_infos) {
		this.class_infos = class_infos;
	}

	public static TForumClassResult valueOf(JSONObject jo){
		TForumClassResult result = new TForumClassResult();
		ArrayList<NameValuePair> forum_infos = new ArrayList<NameValuePair>();
		ArrayList<ArrayList<TClassResult>> class_infos = new ArrayList<ArrayList<TClassResult>>();
		try{
			JSONArray forums = jo.optJSONArray("result");
			if (forums==null){
				result = null;
			}else{
				int length = forums.length();
				for (int i=0;i<length;i++){
					// optJSONObject gives null when the entry is not a JSON object.
					JSONObject obj = forums.optJSONObject(i);

					// The pair reads from obj each time it is called rather than copying the
					// values. For {"fid":"12","name":"General"}, getName gives "12" and getValue
					// gives "General".
					NameValuePair forumInfo = new NameValuePair() {
                        @Override
                        public String getValue() {
                            return obj.optString("name");
                        }
                        @Override
                        public String getName() {
                            return obj.optString("fid");
                        }
                    };
					forum_infos.add(forumInfo);

					JSONArray tclassArray = obj.optJSONArray("tclass");
					ArrayList<TClassResult> class_info = new ArrayList<TClassResult>();
					if (tclassArray!=null){
						for (int j=0;j<tclassArray.length();j++){
							JSONObject tclass = tclassArray.optJSONObject(j);
							class_info.add(TClassResult.valueOf(tclass));
						}
					}
					// One class list per forum (empty when it has no tclass array), so both lists line up.
					class_infos.add(class_info);
				}
				// These setters run only after the whole loop finishes, so an exception inside the
				// loop leaves both lists null on the returned object.
				result.setForum_infos(forum_infos);
				result.setClass_infos(class_infos);
			}
		}catch(Exception e){
			LogUtil.$_sys("---Exception---"+e.getMessage());
		}
		return result;
	}
}
