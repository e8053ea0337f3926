/*
 * Turns a JSON response into two lists held by a CircleMoreCircleResultObject: circle categories
 * from "cateList" and circle entries from "result". valueOf fills local lists first and installs
 * them with the setters only after both arrays parse, so any exception leaves both lists empty
 * rather than half filled. The getters and setters hand out and store the list references
 * directly.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class CircleMoreCircleResultObject {
	private ArrayList<CircleCateListResult> cateList = new ArrayList<CircleCateListResult>();
	private ArrayList<CircleMoreResult> CirMorelist = new ArrayList<CircleMoreResult>();

	public ArrayList<CircleCateListResult> getCateList() {
		return cateList;
	}

	public void setCateList(ArrayList<CircleCateListResult> cateList) {
		this.cateList = cateList;
	}

	public ArrayList<CircleMoreResult> getCirMorelist() {
		return CirMorelist;
	}

	public void setCirMorelist(ArrayList<CircleMoreResult> cirMorelist) {
		CirMorelist = cirMorelist;
	}

	/**
	 * A missing or empty array just yields an empty list. A null jo throws a NullPointerException,
	 * which is caught, and an empty result is returned.
	 */
	public static CircleMoreCircleResultObject valueOf(JSONObject jo) {
		CircleMoreCircleResultObject MoreCircle = new CircleMoreCircleResultObject();
		ArrayList<CircleCateListResult> CateList = new ArrayList<CircleCateListResult>();
		ArrayList<CircleMoreResult> CirMorelist = new ArrayList<CircleMoreResult>();
		try {
			JSONArray catelistArray = jo.optJSONArray("cateList");
			if (catelistArray != null && catelistArray.length() > 0) {
				for (int i = 0; i < catelistArray.length(); i++) {
					CircleCateListResult ccl = new CircleCateListResult();
					// An element that is not an object gives null here, and the next line then
					// throws a NullPointerException that aborts the whole parse.
					JSONObject cobj = catelistArray.optJSONObject(i);

					if (cobj.optString("id") != null) {
						ccl.setId(ParseUtils.parseInt(cobj.optString("id")));
					}

					ccl.setName(cobj.optString("name"));
					CateList.add(ccl);
				}
			}

			JSONArray arrayresult = jo.optJSONArray("result");
			if (arrayresult != null && arrayresult.length() > 0) {
				for (int i = 0; i < arrayresult.length(); i++) {
					JSONObject jsonmore = arrayresult.optJSONObject(i);
					CircleMoreResult cirmore = new CircleMoreResult();
					cirmore.setGid(jsonmore.optString("gid"));
					String name = jsonmore.optString("name");
					// Repeats until no "&amp;" is left, since one removal can join the pieces of
					// another. "&quot;" is stripped after it.
					while (true) {
						if (name.contains("&amp;")) {
							name = name.replace("&amp;", "");
						} else {
							break;
						}
					}
					// The same repeat as above: "a&qu&quot;ot;b" becomes "a&quot;b" on the first
					// pass and "ab" on the second.
					while (true) {
						if (name.contains("&quot;")) {
							name = name.replace("&quot;", "");
						} else {
							break;
						}
					}
					// Each entry needs a "topicNum" object. Without one this line throws, and the
					// catch discards every entry parsed so far.
					cirmore.setTopicNum(jsonmore.optJSONObject("topicNum")
							.optString("value"));
					cirmore.setName(name);
					cirmore.setLogoBig(jsonmore.optString("logoBig"));
					cirmore.setLogoMiddle(jsonmore.optString("logoMiddle"));
					cirmore.setLogoSmall(jsonmore.optString("logoSmall"));
					cirmore.setLogo(jsonmore.optString("logo"));
					cirmore.setMembers(jsonmore.optString("members"));
					CirMorelist.add(cirmore);
				}
			}
			MoreCircle.setCateList(CateList);
			MoreCircle.setCirMorelist(CirMorelist);
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		return MoreCircle;
	}
}
