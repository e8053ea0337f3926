// A small working replacement of the forum web server, for local runs and tests: its in-memory data and actions.
package forumserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/** The forum data (a fresh copy of seed.json) and every action of /mobile/index.php, run one at a time. */
final class ForumStore {

    /**
     * The exact text the upload screen looks for to count a picture as already uploaded ("the same file already
     * exists in this directory, do not upload again"), escaped so the source stays ASCII.
     */
    static final String DUPLICATE_MSG = "\u6b64\u76ee\u5f55\u5df2\u5b58\u5728\u76f8\u540c\u6587\u4ef6\uff0c\u8bf7\u52ff\u91cd\u590d\u4e0a\u4f20\uff01";

    private static final Pattern PERCENT = Pattern.compile("%[0-9a-fA-F]{2}");

    /** An uploaded or stored file. */
    record Upload(String name, String type, byte[] data) {
    }

    /** One request: parameters (names trimmed, values decoded once as sent) and uploaded files. */
    static final class Req {
        final Map<String, String> params;
        final Map<String, Upload> files;

        Req(Map<String, String> params, Map<String, Upload> files) {
            this.params = params;
            this.files = files;
        }

        /** The value, decoded again while it still holds %XX sequences; "" when missing. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : decodeMore(v);
        }

        /** A value the client had encoded itself before sending: one more full decode ('+' is a space). */
        String pre(String key) {
            String v = params.get(key);
            return v == null ? "" : decodeMore(decode(v));
        }

        /** The first non-empty value among the keys. */
        String first(String... keys) {
            for (String k : keys) {
                String v = get(k);
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static String decodeMore(String v) {
        for (int i = 0; i < 5 && PERCENT.matcher(v).find(); i++) {
            String d = decode(v);
            if (d.equals(v)) {
                break;
            }
            v = d;
        }
        return v;
    }

    private final String base;
    private final JSONArray users, categories, themes, fileCates, popedomTypes, forums;
    private final JSONArray circles, topics, replies, files, albums, photos;
    private final JSONObject global;
    /** Uploaded bytes by attachment id. */
    private final Map<String, Upload> blobs = new LinkedHashMap<>();
    /** Uploads not yet placed in a topic or an album, by attachment id. */
    private final Map<String, JSONObject> pending = new LinkedHashMap<>();
    /** New ids continue above every id of the seed. */
    private long nextId = 20001;

    ForumStore(String base) {
        this.base = base;
        try (InputStream in = ForumStore.class.getResourceAsStream("/forumserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("forumserver/seed.json is not on the class path");
            }
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            users = seed.getJSONArray("users");
            categories = seed.getJSONArray("categories");
            themes = seed.getJSONArray("themes");
            fileCates = seed.getJSONArray("fileCates");
            popedomTypes = seed.getJSONArray("popedoms");
            forums = seed.getJSONArray("forums");
            circles = seed.getJSONArray("circles");
            topics = seed.getJSONArray("topics");
            replies = seed.getJSONArray("replies");
            files = seed.getJSONArray("files");
            albums = seed.getJSONArray("albums");
            photos = seed.getJSONArray("photos");
            global = seed.getJSONObject("global");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the seed data", e);
        }
    }

    /** Runs action a of module m (both case-insensitive) for the caller named by the uid param. */
    synchronized JSONObject call(String m, String a, Req r) {
        try {
            JSONObject me = find(users, "uid", r.get("uid"));
            switch ((m + "/" + a).toLowerCase(Locale.ROOT)) {
                case "group/groupdo": return groupDo(r, me);
                case "group/commendgroups": return commendGroups(r, me);
                case "group/grouplist": return groupList(r, me);
                case "group/groupinfos": return groupInfos(r, me);
                case "group/groupinfo": return groupInfo(r, me);
                case "group/getpopedoms": return getPopedoms(r, me);
                case "group/groupmembers": return groupMembers(r);
                case "group/joingroup": return joinGroup(r, me);
                case "group/index": return index(r, me);
                case "group/modlist": return modList(r);
                case "group/filelist": return fileList(r, me);
                case "group/addtopic": return addTopic(r, me);
                case "group/addtopicreply": return addTopicReply(r, me);
                case "group/detail": return detail(r, me);
                case "forum/getusedmasklist": return usedMasks(r, me);
                case "group/getactivitytpl": return activityTpl(r);
                case "group/addactivityentry": return addActivityEntry(r, me);
                case "group/groupalbums": return groupAlbums(r);
                case "group/addalbum": return addAlbum(r, me);
                case "album/createalbum": return createAlbum(r, me);
                case "group/uploadphoto": return uploadPhoto(r, me);
                case "group/addphoto": return addPhoto(r, me);
                case "group/photos": return photoList(r);
                case "common/getforumplate": return forumPlate();
                case "common/transmit": return transmit(r, me);
                default: return err("Unknown action " + m + "/" + a);
            }
        } catch (JSONException e) {
            return err("Bad data: " + e.getMessage());
        }
    }

    /** A stored file by attachment id (counting the download), or null. */
    synchronized Upload download(String attachId) throws JSONException {
        JSONObject f = find(files, "attachId", attachId);
        if (f != null) {
            f.put("totaldowns", f.optInt("totaldowns") + 1);
        }
        Upload u = blobs.get(attachId);
        if (u == null && f != null && f.has("text")) {
            u = new Upload(f.getString("name"), "text/plain; charset=utf-8",
                    f.getString("text").getBytes(StandardCharsets.UTF_8));
        }
        return u;
    }

    // ---- circles -------------------------------------------------------------------------------

    private JSONObject groupDo(Req r, JSONObject me) throws JSONException {
        JSONObject forum = new JSONObject();
        for (JSONObject c : each(circles)) {
            if (member(c, me)) {
                forum.put(c.getString("gid"), circleBasic(c));
            }
        }
        boolean best = "1".equals(r.get("typeId"));
        String cate = r.get("cate_id");
        List<JSONObject> ts = filter(topics, t -> {
            JSONObject c = circle(t.optString("gid"));
            if (c == null || (!cate.isEmpty() && !"0".equals(cate) && !cate.equals(t.optString("cate")))) {
                return false;
            }
            return best ? (t.optInt("dist") == 1 || t.optInt("commend") == 1) && !"1".equals(c.optString("hide"))
                    : member(c, me);
        });
        ts.sort(newest("rtime"));
        JSONArray list = new JSONArray();
        for (JSONObject t : page(r, ts, 20)) {
            list.put(topicJson(t));
        }
        return ok(o("forum", forum, "list", list, "theme", themes));
    }

    private JSONObject commendGroups(Req r, JSONObject me) throws JSONException {
        boolean mine = "2".equals(r.get("typeId"));
        boolean postable = "2".equals(r.get("popedom"));
        String cate = r.first("cateid", "cateId");
        List<JSONObject> cs = filter(circles, c -> (mine ? member(c, me) : !"1".equals(c.optString("hide")))
                && (isAll(cate) || cate.equals(c.optString("cateId")))
                && (!postable || can(c, me, "group_bbs_post")));
        JSONArray result = new JSONArray();
        for (JSONObject c : page(r, cs, 20)) {
            String st = status(c, me);
            result.put(circleBasic(c).put("topicNum", o("value", String.valueOf(topicCount(c))))
                    .put("groupCategory", groupCategory()).put("categories", sections(c))
                    .put("joinType", st).put("isAttention", st));
        }
        return ok(result).put("cateList", cateList()).put("global", global);
    }

    private JSONObject groupList(Req r, JSONObject me) throws JSONException {
        String cate = r.first("cateId", "cateid");
        List<JSONObject> cs = filter(circles, c -> !"1".equals(c.optString("hide"))
                && (isAll(cate) || cate.equals(c.optString("cateId"))));
        JSONArray result = new JSONArray();
        for (JSONObject c : page(r, cs, 20)) {
            String st = status(c, me);
            result.put(circleBasic(c).put("topicNum", String.valueOf(topicCount(c)))
                    .put("joinType", st).put("isAttention", st));
        }
        return ok(result).put("cateList", cateList());
    }

    private JSONObject groupInfos(Req r, JSONObject me) throws JSONException {
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        JSONArray forumList = new JSONArray();
        for (JSONObject f : each(forums)) {
            forumList.put(o("id", f.getString("fid"), "name", f.getString("name"), "subclass_required", 1,
                    "tClass", f.getJSONArray("tclass")));
        }
        JSONObject info = circleStatus(c, me).put("fid", forums.getJSONObject(0).getString("fid"))
                .put("isSyncDefault", 0).put("isSyncForum", 1).put("tClass", "").put("forum", forumList);
        JSONArray pop = popedoms(c, me);
        JSONObject mask = me == null ? o("maskId", "", "maskName", "", "faceurl", "")
                : maskJson(me);
        JSONArray plug = new JSONArray();
        for (JSONObject p : each(c.getJSONArray("plug"))) {
            plug.put(new JSONObject(p.toString()));
        }
        return ok(circleStatus(c, me).put("global", global).put("info", info).put("categorys", sections(c))
                .put("popedoms", pop).put("allowPostInfo", o("mask", mask, "popedoms", pop)).put("plug", plug));
    }

    private JSONObject groupInfo(Req r, JSONObject me) throws JSONException {
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        String gid = c.getString("gid");
        List<JSONObject> ps = filter(photos, p -> gid.equals(p.optString("gid")));
        ps.sort(newest("time"));
        JSONArray images = new JSONArray();
        for (int i = 0; i < ps.size() && i < 4; i++) {
            String url = abs(ps.get(i).getString("url"));
            images.put(o("imgsrcThumb", url, "imgsrc", url));
        }
        JSONObject admins = new JSONObject();
        JSONObject host = find(users, "uid", c.optString("host"));
        if (host != null) {
            admins.put(host.getString("uid"), person(host));
        }
        for (JSONObject u : admins(c)) {
            admins.put(u.getString("uid"), person(u));
        }
        String st = status(c, me);
        String logo = abs(c.getString("logo"));
        int albumCount = filter(albums, al -> gid.equals(al.optString("gid"))).size();
        return ok(o("gid", gid, "name", c.getString("name"), "description", c.optString("description"),
                "isAttention", st, "maskName", host == null ? "" : host.getString("maskName"),
                "members", String.valueOf(c.optInt("members")), "topic", String.valueOf(topicCount(c)),
                "ablums", String.valueOf(albumCount), "logo", logo, "logoSmall", logo, "imgBigUrl", logo,
                "styleId", "", "circletype", cateName(c.optString("cateId")), "totalPhoto", ps.size(),
                "openTime", day(c.optLong("openTime")), "bigAvatarBoxUrl", "", "smallAvatarBoxUrl", "",
                "imageArray", images, "admins", admins,
                "groupinfo", o("groupName", c.getString("name"), "logo", logo, "joinGroup", st,
                        "members", String.valueOf(c.optInt("members")), "topic", String.valueOf(topicCount(c)))));
    }

    private JSONObject getPopedoms(Req r, JSONObject me) throws JSONException {
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        return ok(null).put("popedoms", popedoms(c, me));
    }

    private JSONObject groupMembers(Req r) throws JSONException {
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        JSONObject admins = new JSONObject();
        for (JSONObject u : admins(c)) {
            admins.put(u.getString("uid"), person(u));
        }
        JSONObject host = new JSONObject();
        JSONObject h = find(users, "uid", c.optString("host"));
        if (h != null) {
            host.put(h.getString("uid"), person(h));
        }
        return ok(o("admins", admins, "host", host));
    }

    /** Join or quit. The status param (or isAttention/type/joinType/act) is the caller's current status; none = toggle. */
    private JSONObject joinGroup(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        JSONObject ms = c.getJSONObject("memberships");
        String uid = me.getString("uid");
        String cur = ms.optString(uid, "0");
        String said = r.first("status", "isAttention", "type", "joinType", "act");
        boolean quit = said.isEmpty() ? "1".equals(cur) : "1".equals(said);
        String now;
        String desc;
        if (quit) {
            if ("1".equals(cur)) {
                c.put("members", Math.max(0, c.optInt("members") - 1));
                desc = "You left the circle";
            } else if ("2".equals(cur)) {
                desc = "Your application was withdrawn";
            } else {
                desc = "You are not a member of this circle";
            }
            ms.remove(uid);
            now = "0";
        } else if ("1".equals(cur)) {
            now = "1";
            desc = "You are already a member";
        } else if ("2".equals(cur)) {
            now = "2";
            desc = "Your application is waiting for approval";
        } else if ("1".equals(c.optString("needExamine"))) {
            ms.put(uid, "2");
            now = "2";
            desc = "Application sent, waiting for approval";
        } else {
            ms.put(uid, "1");
            c.put("members", c.optInt("members") + 1);
            now = "1";
            desc = "Joined successfully";
        }
        return o("code", 1, "msg", desc, "desc", desc, "result", o("gid", c.getString("gid"), "status", now,
                "members", String.valueOf(c.optInt("members")), "popedoms", popedoms(c, me)));
    }

    // ---- topics --------------------------------------------------------------------------------

    private JSONObject index(Req r, JSONObject me) throws JSONException {
        String gid = r.get("gid");
        JSONObject c = circle(gid);
        String plid = r.get("plid");
        boolean bySection = c != null && !"1".equals(r.get("isall")) && sectionIds(c).contains(plid);
        String cate = r.get("cate_id");
        String genre = r.get("genre");
        String order = r.get("orderBy");
        List<JSONObject> ts = filter(topics, t -> (gid.isEmpty() ? !t.optString("gid").isEmpty()
                : gid.equals(t.optString("gid")))
                && (!bySection || plid.equals(t.optString("plid")))
                && (isAll(cate) || cate.equals(t.optString("cate")))
                && (!"mytopic".equals(genre) || (me != null && me.optString("uid").equals(t.optString("uid"))))
                && (!"4".equals(order) || t.optInt("dist") == 1 || t.optInt("commend") == 1));
        if ("2".equals(order)) {
            ts.sort(newest("cTime"));
        } else if ("3".equals(order)) {
            ts.sort(Comparator.comparingInt((JSONObject t) -> repliesOf(t.optString("tid")).size())
                    .thenComparingLong(t -> t.optLong("viewcount")).reversed());
        } else {
            ts.sort(newest("rtime"));
        }
        ts.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("top")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject t : page(r, ts, 20)) {
            list.put(topicJson(t));
        }
        return ok(o("theme", themes, "list", list));
    }

    private JSONObject modList(Req r) throws JSONException {
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        JSONArray home = c.optJSONArray("home");
        List<JSONObject> sections = home == null ? new ArrayList<>() : each(home);
        JSONArray result = new JSONArray();
        for (JSONObject s : page(r, sections, 20)) {
            JSONArray list = new JSONArray();
            for (JSONObject h : each(s.getJSONArray("list"))) {
                JSONArray data = new JSONArray();
                for (JSONObject t : lookUp(h.optJSONArray("tids"), topics, "tid")) {
                    data.put(homeTopic(t));
                }
                for (JSONObject u : lookUp(h.optJSONArray("uids"), users, "uid")) {
                    String face = abs(u.optString("face"));
                    data.put(o("title", u.getString("maskName"), "maskName", u.getString("maskName"),
                            "name", u.getString("maskName"), "faceUrl", face, "logo", face, "img", face,
                            "smallAvatarBoxUrl", "", "bigAvatarBoxUrl", "", "pass_tid", "", "class_id", "",
                            "color", "", "gid", c.getString("gid"), "topicType", "", "url", "",
                            "replycount", "0", "viewcount", "0", "cTime", "", "rTime", ""));
                }
                list.put(o("title", h.optString("title"), "type", h.optString("type"),
                        "color", h.optString("color"), "icon", abs(h.optString("icon")), "data", data));
            }
            result.put(o("title", s.optString("title"), "color", s.optString("color"),
                    "type", s.optString("type"), "icon", abs(s.optString("icon")), "list", list));
        }
        return ok(result);
    }

    private JSONObject fileList(Req r, JSONObject me) throws JSONException {
        String gid = r.get("gid");
        String cate = r.get("cate_id");
        String genre = r.get("genre");
        String uid = me == null ? "" : me.getString("uid");
        List<JSONObject> fs = filter(files, f -> gid.equals(f.optString("gid"))
                && (isAll(cate) || cate.equals(f.optString("categoryId")))
                && switch (genre) {
                    case "myfile" -> !uid.isEmpty() && uid.equals(f.optString("uid"));
                    case "mytopic" -> {
                        JSONObject t = find(topics, "tid", f.optString("tid"));
                        yield !uid.isEmpty() && t != null && f.optString("pid").isEmpty()
                                && uid.equals(t.optString("uid"));
                    }
                    case "mypost" -> !uid.isEmpty() && !f.optString("pid").isEmpty()
                            && uid.equals(f.optString("uid"));
                    default -> true;
                });
        fs.sort(newest("cTime"));
        JSONArray cate2 = new JSONArray();
        int sort = 0;
        for (JSONObject fc : each(fileCates)) {
            cate2.put(o("id", fc.getInt("id"), "name", fc.getString("name"), "description", "", "gid", gid,
                    "pid", 0, "sort", sort++, "type", 0));
        }
        JSONArray list = new JSONArray();
        for (JSONObject f : page(r, fs, 20)) {
            list.put(fileJson(f));
        }
        return ok(o("cate", cate2, "list", list));
    }

    private JSONObject addTopic(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        if (!member(c, me)) {
            return err("Join the circle before posting");
        }
        String title = r.get("title").trim();
        if (title.isEmpty()) {
            return err("The title is empty");
        }
        long now = now();
        String tid = newId();
        JSONObject t = author(o("tid", tid, "gid", c.getString("gid"),
                "plid", r.get("plid").isEmpty() ? forumPlid(c) : r.get("plid"),
                "cate", r.get("cate").isEmpty() ? "0" : r.get("cate"), "title", title, "content", r.pre("content"),
                "cTime", now, "rtime", now, "viewcount", 0, "top", 0, "dist", 0, "commend", 0,
                "hide", flag(r.get("hide")), "share", flag(r.get("share")), "conceal", flag(r.get("conceal")),
                "mModel", r.get("mModel"), "grade", r.get("grade"), "sync_forum", "0"), me, r);
        if ("1".equals(r.get("syncType"))) {
            JSONObject f = find(forums, "fid", r.get("fid"));
            if (f == null) {
                return err("The forum does not exist");
            }
            t.put("sync_forum", "1").put("fid", f.getString("fid")).put("tclass", r.get("tclass"));
        }
        if ("1".equals(r.get("vote"))) {
            JSONArray subjects;
            try {
                subjects = new JSONArray(r.get("vote_data"));
            } catch (JSONException e) {
                return err("The vote options are not valid");
            }
            t.put("vote", o("subjects", subjects, "deadline", seconds(r.get("deadline")), "voteCount", 0));
        }
        if ("1".equals(r.get("ispk"))) {
            t.put("pk", o("opinion1", r.get("opinion1"), "opinion2", r.get("opinion2"), "yes", 0, "no", 0));
        }
        if ("1".equals(r.get("isActivity"))) {
            JSONArray tpl = new JSONArray();
            String posted = r.get("activityPostData");
            try {
                JSONArray in = new JSONArray(posted.isEmpty() ? "[]" : posted);
                for (int i = 0; i < in.length(); i++) {
                    JSONObject d = in.getJSONObject(i);
                    tpl.put(o("dataId", d.optString("dataId", String.valueOf(i)), "dataType", d.optString("dataType"),
                            "dataName", d.optString("dataName"),
                            "dataNameCN", d.optString("dataNameCN", d.optString("dataNameCn")),
                            "dataValue", d.optString("dataValue"), "dataCheckType", d.optString("dataCheckType", "0")));
                }
            } catch (JSONException e) {
                return err("The sign-up form is not valid");
            }
            long end = seconds(r.get("expire"));
            int days = toInt(r.get("deadline_type"), 0);
            if (end == 0 && days > 0) {
                end = now + days * 86400L;
            }
            t.put("activity", o("tpl", tpl, "fullEntry", toInt(r.get("attivity_full_entry"), 0), "endTime", end,
                    "entries", new JSONArray()));
        }
        if ("6".equals(r.get("topicType")) || "video".equals(r.get("topicTypeString"))) {
            t.put("topicType", "6").put("topicTypeString", "video").put("video", o("uuid", r.get("videoUuid"),
                    "fileName", r.get("videoFileName"), "downloadable", flag(r.get("isDownloadable"))));
        }
        if ("1".equals(r.get("isCase"))) {
            t.put("isCase", "1").put("uname", r.get("uname"));
        }
        t.put("attachIds", placeAttachments(r.get("attachId"), c.getString("gid"), tid, "", me));
        topics.put(t);
        String url = detailUrl(tid);
        return o("code", 1, "msg", "", "desc", "Posted", "tid", tid, "url", url, "gid", c.getString("gid"),
                "result", o("tid", tid, "url", url, "gid", c.getString("gid")));
    }

    private JSONObject addTopicReply(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        String tid = r.get("tid");
        JSONObject t = find(topics, "tid", tid);
        if (t == null) {
            return err("The topic does not exist");
        }
        JSONObject c = circle(t.optString("gid"));
        if (c != null && !member(c, me)) {
            return err("Join the circle before replying");
        }
        String content = r.pre("content").trim();
        String attach = r.get("attachId");
        if (content.isEmpty() && ids(attach).isEmpty()) {
            return err("The reply is empty");
        }
        long now = now();
        String pid = newId();
        JSONObject post = author(o("pid", pid, "tid", tid, "content", content, "cTime", now), me, r);
        String side = pkSide(r.get("pk"));
        JSONObject pk = t.optJSONObject("pk");
        if (pk != null && !side.isEmpty()) {
            post.put("pk", side);
            pk.put(side, pk.optInt(side) + 1);
        }
        post.put("attachIds", placeAttachments(attach, t.optString("gid"), tid, pid, me));
        replies.put(post);
        t.put("rtime", now);
        JSONArray att = new JSONArray();
        for (JSONObject f : attachmentsOf(post)) {
            att.put(fileJson(f));
        }
        String floor = String.valueOf(repliesOf(tid).size() + 1);
        String url = detailUrl(tid);
        return o("code", 1, "msg", "", "desc", "Replied", "pid", pid, "tid", tid, "floor", floor, "attach", att,
                "url", url, "result", o("pid", pid, "tid", tid, "floor", floor, "attach", att, "url", url));
    }

    private JSONObject detail(Req r, JSONObject me) throws JSONException {
        JSONObject t = find(topics, "tid", r.get("tid"));
        if (t == null) {
            return err("The topic does not exist");
        }
        if (me == null && "1".equals(t.optString("hide"))) {
            return err("Please sign in to read this topic");
        }
        t.put("viewcount", t.optInt("viewcount") + 1);
        String starter = t.optString("uid");
        List<JSONObject> ps = repliesOf(t.getString("tid"));
        List<JSONObject> shown = new ArrayList<>(ps);
        if ("1".equals(r.get("auther"))) {
            shown.removeIf(p -> !starter.equals(p.optString("uid")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : page(r, shown, 20)) {
            list.put(postJson(p, ps.indexOf(p) + 2));
        }
        JSONArray att = new JSONArray();
        for (JSONObject f : attachmentsOf(t)) {
            att.put(fileJson(f));
        }
        JSONObject c = circle(t.optString("gid"));
        JSONObject res = topicJson(t).put("desc", t.optString("content")).put("joinGroup", c == null ? "" : status(c, me))
                .put("count", "0").put("tipsCount", "0").put("isTips", "0").put("islock", "0")
                .put("haveCollection", "0").put("is_share", t.optString("share", "0")).put("circle_flag", c == null ? "0" : "1")
                .put("shareUrl", detailUrl(t.getString("tid"))).put("shareImageUrl", "")
                .put("shareSummary", t.optString("content")).put("attach", att).put("list", list);
        if (t.has("vote")) {
            res.put("vote", t.getJSONObject("vote"));
        }
        return ok(res);
    }

    private JSONObject usedMasks(Req r, JSONObject me) throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject t = find(topics, "tid", r.get("tid"));
        if (me == null || t == null) {
            return ok(result);
        }
        String uid = me.getString("uid");
        // no maskId: the user's own nick, as when posting
        String mask = r.get("maskId").isEmpty() ? me.getString("maskId") : r.get("maskId");
        List<JSONObject> posts = new ArrayList<>(repliesOf(t.getString("tid")));
        posts.add(t);
        List<String> seen = new ArrayList<>();
        for (JSONObject p : posts) {
            String m = p.optString("maskId");
            if (uid.equals(p.optString("uid")) && !m.equals(mask) && !seen.contains(m)) {
                seen.add(m);
                result.put(o("maskId", m, "maskName", p.optString("maskName")));
            }
        }
        return ok(result);
    }

    // ---- activity sign-up ----------------------------------------------------------------------

    private JSONObject activityTpl(Req r) throws JSONException {
        JSONObject t = find(topics, "tid", r.get("tid"));
        if (t == null || !t.has("activity")) {
            return err("This topic has no sign-up form");
        }
        return ok(null).put("entry_tpl", t.getJSONObject("activity").getJSONArray("tpl"));
    }

    private JSONObject addActivityEntry(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject t = find(topics, "tid", r.get("tid"));
        if (t == null || !t.has("activity")) {
            return err("This topic has no sign-up form");
        }
        JSONObject a = t.getJSONObject("activity");
        JSONArray entries = a.getJSONArray("entries");
        long end = a.optLong("endTime");
        if (end > 0 && now() > end) {
            return err("The sign-up has ended");
        }
        if (find(entries, "uid", me.getString("uid")) != null) {
            return err("You have already signed up");
        }
        int full = a.optInt("fullEntry");
        if (full > 0 && entries.length() >= full) {
            return err("The activity is full");
        }
        List<String> names = new ArrayList<>();
        for (JSONObject d : each(a.getJSONArray("tpl"))) {
            names.add(d.optString("dataName"));
        }
        JSONObject values = new JSONObject();
        for (String key : r.params.keySet()) {
            boolean many = key.endsWith("[]");
            String name = many ? key.substring(0, key.length() - 2) : key;
            if (!names.contains(name)) {
                continue;
            }
            String v = r.pre(key).trim();
            if (many) {
                JSONArray chosen = new JSONArray();
                String inner = v.startsWith("[") && v.endsWith("]") ? v.substring(1, v.length() - 1) : v;
                for (String s : inner.split(", ")) {
                    if (!s.isEmpty()) {
                        chosen.put(s);
                    }
                }
                values.put(name, chosen);
            } else {
                values.put(name, v);
            }
        }
        entries.put(o("uid", me.getString("uid"), "maskId", me.getString("maskId"), "values", values, "time", now()));
        int num = entries.length();
        return o("code", 1, "msg", "Signed up", "desc", "Signed up", "num", num, "result", o("num", num));
    }

    // ---- albums and photos ---------------------------------------------------------------------

    private JSONObject groupAlbums(Req r) throws JSONException {
        String gid = r.get("gid");
        List<JSONObject> as = filter(albums, al -> gid.equals(al.optString("gid")));
        as.sort(newest("mTime"));
        JSONArray result = new JSONArray();
        for (JSONObject al : page(r, as, 0)) {
            result.put(albumJson(al));
        }
        return ok(result);
    }

    private JSONObject addAlbum(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject c = circle(r.get("gid"));
        if (c == null) {
            return err("The circle does not exist");
        }
        if (!member(c, me)) {
            return err("Join the circle first");
        }
        return newAlbum(c.getString("gid"), me.getString("maskId"), r.get("name"), r.get("info"), r.get("hide"), me);
    }

    private JSONObject createAlbum(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        String mask = r.get("maskId").isEmpty() ? me.getString("maskId") : r.get("maskId");
        return newAlbum("", mask, r.pre("name"), r.pre("info"), r.get("hide"), me);
    }

    private JSONObject newAlbum(String gid, String maskId, String name, String info, String hide, JSONObject me)
            throws JSONException {
        name = name.trim();
        if (name.isEmpty()) {
            return err("The album name is empty");
        }
        if (name.length() > 30) {
            return err("The album name is longer than 30 characters");
        }
        long now = now();
        JSONObject al = o("id", newId(), "gid", gid, "maskId", maskId, "name", name, "info", info,
                "hide", flag(hide), "uid", me.getString("uid"), "createTime", now, "mTime", now);
        albums.put(al);
        return o("code", 1, "msg", "Album created", "desc", "Album created", "result", albumJson(al));
    }

    private JSONObject uploadPhoto(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        Upload file = r.files.get("file");
        if (file == null && !r.files.isEmpty()) {
            file = r.files.values().iterator().next();
        }
        if (file == null) {
            return err("No file was uploaded");
        }
        String albumId = r.get("albumid");
        if (!albumId.isEmpty()) {
            JSONObject al = find(albums, "id", albumId);
            if (al == null) {
                return err("The album does not exist");
            }
            JSONObject c = circle(al.optString("gid"));
            if (c != null && !member(c, me)) {
                return err("Join the circle first");
            }
            String name = file.name();
            int size = file.data().length;
            if (!filter(photos, p -> albumId.equals(p.optString("albumId")) && name.equals(p.optString("name"))
                    && size == p.optInt("size")).isEmpty()) {
                return err(DUPLICATE_MSG);
            }
        }
        String id = newId();
        blobs.put(id, file);
        String url = "/file/" + id + "/" + file.name();
        pending.put(id, author(o("attachId", id, "albumId", albumId, "name", file.name(), "size", file.data().length,
                "url", url, "time", now()), me, r));
        return o("code", 1, "msg", "", "desc", "", "attachId", id, "url", abs(url),
                "result", o("attachId", id, "url", abs(url), "name", file.name()));
    }

    private JSONObject addPhoto(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject al = find(albums, "id", r.get("albumid"));
        if (al == null) {
            return err("The album does not exist");
        }
        JSONObject c = circle(al.optString("gid"));
        if (c != null && !member(c, me)) {
            return err("Join the circle first");
        }
        int added = 0;
        for (String id : ids(r.get("attachid"))) {
            JSONObject up = pending.get(id);
            if (up == null || !me.getString("uid").equals(up.optString("uid"))) {
                continue;
            }
            pending.remove(id);
            photos.put(up.put("albumId", al.getString("id")).put("gid", al.optString("gid")).put("time", now()));
            added++;
        }
        if (added > 0) { // none added (every picture was already there) is no error
            al.put("mTime", now());
        }
        return ok(o("albumId", al.getString("id"), "added", added, "photoCount", photosOf(al).size()));
    }

    private JSONObject photoList(Req r) throws JSONException {
        JSONObject al = find(albums, "id", r.get("albumid"));
        if (al == null) {
            return err("The album does not exist");
        }
        JSONArray result = new JSONArray();
        for (JSONObject p : page(r, photosOf(al), 0)) {
            String url = abs(p.getString("url"));
            long time = p.optLong("time");
            JSONObject u = find(users, "uid", p.optString("uid"));
            result.put(o("id", p.getString("attachId"), "attachId", p.getString("attachId"),
                    "albumId", p.optString("albumId"), "gid", p.optString("gid"), "status", "1",
                    "name", p.optString("name"), "ldPhotoUrl", url, "photoUrl", url, "bigPhotoUrl", url, "url", url,
                    "timeId", Long.parseLong(format(time, "yyyyMMdd")), "time", day(time), "cTime", String.valueOf(time),
                    "uid", p.optString("uid"), "maskName", u == null ? "" : u.optString("maskName")));
        }
        return ok(result);
    }

    // ---- forums and transmit -------------------------------------------------------------------

    private JSONObject forumPlate() throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject f : each(forums)) {
            JSONArray tclass = new JSONArray();
            for (JSONObject tc : each(f.getJSONArray("tclass"))) {
                tclass.put(o("id", tc.getString("id"), "name", tc.getString("name"), "tclass", tc.getString("id"),
                        "tclassName", tc.getString("name"), "fid", f.getString("fid")));
            }
            result.put(o("fid", f.getString("fid"), "name", f.getString("name"), "tclass", tclass));
        }
        return ok(result);
    }

    private JSONObject transmit(Req r, JSONObject me) throws JSONException {
        if (me == null) {
            return err("Please sign in first");
        }
        JSONObject src = find(topics, "tid", r.get("trans_tid"));
        if (src == null) {
            return err("The topic does not exist");
        }
        long now = now();
        String tid = newId();
        JSONObject t = o("tid", tid, "uid", me.getString("uid"), "maskId", me.getString("maskId"),
                "maskName", me.getString("maskName"), "title", src.optString("title"),
                "content", src.optString("content"), "cTime", now, "rtime", now, "viewcount", 0, "top", 0, "dist", 0,
                "commend", 0, "hide", "0", "sync_forum", "0",
                "attachIds", new JSONArray(src.optJSONArray("attachIds") == null ? "[]" : src.getJSONArray("attachIds").toString()),
                "transmittedFrom", o("tid", src.getString("tid"), "from", r.get("trans_from")));
        String type = r.get("trans_type");
        if ("group".equals(type)) {
            JSONObject c = circle(r.get("trans_gid"));
            if (c == null) {
                return err("The circle does not exist");
            }
            if (!member(c, me)) {
                return err("Join the circle before reposting to it");
            }
            String cate = r.get("trans_gcate");
            t.put("gid", c.getString("gid")).put("plid", forumPlid(c)).put("cate", cate.isEmpty() ? "0" : cate);
        } else if ("forum".equals(type)) {
            JSONObject f = find(forums, "fid", r.get("fid"));
            if (f == null) {
                return err("The forum does not exist");
            }
            t.put("gid", "").put("fid", f.getString("fid")).put("tclass", r.get("tclass"));
        } else {
            return err("Unknown repost target");
        }
        topics.put(t);
        int n = Integer.parseInt(tid);
        return o("code", 1, "msg", "Reposted", "desc", "Reposted", "tid", n, "result", o("tid", n));
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    private JSONObject circleBasic(JSONObject c) throws JSONException {
        String logo = abs(c.getString("logo"));
        return o("gid", c.getString("gid"), "name", c.getString("name"), "description", c.optString("description"),
                "logo", logo, "logoBig", logo, "logoMiddle", logo, "logoSmall", logo,
                "members", String.valueOf(c.optInt("members")), "hide", c.optString("hide", "0"),
                "categoryId", c.optString("cateId"), "cateId", c.optString("cateId"),
                "circletype", cateName(c.optString("cateId")), "openTime", day(c.optLong("openTime")),
                "needExamine", c.optString("needExamine", "0"), "special", c.optString("special", "0"),
                "isSpecial", c.optString("special", "0"));
    }

    /** circleBasic plus the caller's standing in it. */
    private JSONObject circleStatus(JSONObject c, JSONObject me) throws JSONException {
        String st = status(c, me);
        return circleBasic(c).put("isAttention", st).put("joinGroup", st).put("status", st).put("joinType", st)
                .put("isTrueName", c.optString("trueName", "0")).put("isOtherMaskNameJoin", "0")
                .put("topicNum", String.valueOf(topicCount(c)));
    }

    private JSONObject topicJson(JSONObject t) throws JSONException {
        String tid = t.getString("tid");
        JSONObject c = circle(t.optString("gid"));
        JSONObject author = find(users, "uid", t.optString("uid"));
        String face = author == null ? "" : abs(author.optString("face"));
        List<JSONObject> rs = repliesOf(tid);
        long cTime = t.optLong("cTime");
        JSONObject forum = find(forums, "fid", t.optString("fid"));
        String tclassName = "";
        if (forum != null) {
            JSONObject tc = find(forum.getJSONArray("tclass"), "id", t.optString("tclass"));
            tclassName = tc == null ? "" : tc.getString("name");
        }
        JSONObject theme = find(themes, "id", t.optString("cate"));
        String img = "";
        for (JSONObject f : attachmentsOf(t)) {
            if (img.isEmpty() && f.optString("name").toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif)")) {
                img = abs(fileUrl(f));
            }
        }
        JSONObject j = o("tid", tid, "gid", t.optString("gid"), "groupName", c == null ? "" : c.getString("name"),
                "plid", t.optString("plid"), "cate", t.optString("cate"), "title", t.optString("title"),
                "author", t.optString("maskName"), "maskId", t.optString("maskId"),
                "maskName", t.optString("maskName"), "uid", t.optString("uid"), "AuthorheadimageUrl", face,
                "faceurl", face, "imgUrl", img, "createTime", format(cTime, "yyyy-MM-dd HH:mm"),
                "cTime", String.valueOf(cTime), "rtime", String.valueOf(t.optLong("rtime", cTime)),
                "viewcount", String.valueOf(t.optInt("viewcount")), "viewCount", String.valueOf(t.optInt("viewcount")),
                "replyCount", String.valueOf(rs.size()), "tipscount", "0",
                "boardName", forum == null ? "" : forum.getString("name"), "categoryName",
                theme == null ? "" : theme.getString("name"), "tclassName", tclassName,
                "top", t.optInt("top"), "dist", t.optInt("dist"), "commend", t.optInt("commend"),
                "sign", String.valueOf(t.optInt("dist")), "command", String.valueOf(t.optInt("commend")),
                "hide", t.optString("hide", "0"), "share", t.optString("share", "0"),
                "conceal", t.optString("conceal", "0"), "sync_forum", t.optString("sync_forum", "0"),
                "fid", t.optString("fid"), "tclass", t.optString("tclass"), "topicType", t.optString("topicType"),
                "content", t.optString("content"), "grade", t.optString("grade"),
                "isActivity", t.has("activity") ? 1 : 0, "isVote", t.has("vote") ? 1 : 0,
                "voteCount", t.has("vote") ? String.valueOf(t.getJSONObject("vote").optInt("voteCount")) : "0");
        JSONObject a = t.optJSONObject("activity");
        if (a != null) {
            long end = a.optLong("endTime");
            j.put("activity", o("endTime", end == 0 ? "" : format(end, "yyyy-MM-dd HH:mm"),
                    "numEntry", String.valueOf(a.getJSONArray("entries").length()),
                    "fullEntry", String.valueOf(a.optInt("fullEntry"))));
        }
        JSONObject pk = t.optJSONObject("pk");
        if (pk != null) {
            int yes = pk.optInt("yes");
            int no = pk.optInt("no");
            double all = Math.max(1, yes + no);
            j.put("pkInfo", o("pkOpinions", o("opinion1", pk.optString("opinion1"), "opinion2", pk.optString("opinion2")),
                    "pkYesCount", String.valueOf(yes), "pkNoCount", String.valueOf(no),
                    "pkYesPercent", Math.round(yes * 1000 / all) / 10.0, "pkNoPercent", Math.round(no * 1000 / all) / 10.0));
        }
        JSONObject v = t.optJSONObject("video");
        if (v != null) {
            j.put("topicTypeString", "video").put("video", v);
        }
        JSONObject from = t.optJSONObject("transmittedFrom");
        if (from != null) {
            j.put("transmit", from);
        }
        if (!rs.isEmpty()) {
            j.put("lastPost", postJson(rs.get(rs.size() - 1), rs.size() + 1));
        }
        return j;
    }

    private JSONObject postJson(JSONObject p, int floor) throws JSONException {
        JSONObject u = find(users, "uid", p.optString("uid"));
        long time = p.optLong("cTime");
        JSONArray att = new JSONArray();
        for (JSONObject f : attachmentsOf(p)) {
            att.put(fileJson(f));
        }
        return o("pid", p.getString("pid"), "tid", p.getString("tid"), "uid", p.optString("uid"),
                "maskId", p.optString("maskId"), "maskName", p.optString("maskName"),
                "faceurl", u == null ? "" : abs(u.optString("face")), "content", p.optString("content"),
                "cTime", String.valueOf(time), "createTime", format(time, "yyyy-MM-dd HH:mm"),
                "floor", String.valueOf(floor), "pk", p.optString("pk"), "attach", att);
    }

    private JSONObject fileJson(JSONObject f) throws JSONException {
        String name = f.getString("name");
        int dot = name.lastIndexOf('.');
        Upload blob = blobs.get(f.getString("attachId"));
        long size = blob != null ? blob.data().length : f.optString("text").getBytes(StandardCharsets.UTF_8).length;
        String time = String.valueOf(f.optLong("cTime"));
        return o("id", f.getString("attachId"), "attachId", Integer.parseInt(f.getString("attachId")), "name", name,
                "note", "", "filetype", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT),
                "filesize", size, "fileurl", fileUrl(f).substring(1), "download_url", abs(fileUrl(f)),
                "url", abs(fileUrl(f)), "icon", "", "gid", f.optString("gid"), "tid", f.optString("tid"),
                "categoryId", f.optString("categoryId"), "hide", f.optInt("hide"), "status", f.optString("status", "1"),
                "totaldowns", f.optInt("totaldowns"), "viewCount", "0", "commentCount", "0", "isDel", "0",
                "mTime", time, "cTime", time, "rtime", time, "maskId", f.optString("maskId"),
                "maskName", f.optString("maskName"), "uid", f.optString("uid"), "downfilesize", 0);
    }

    private JSONObject albumJson(JSONObject al) throws JSONException {
        List<JSONObject> ps = photosOf(al);
        String cover = ps.isEmpty() ? "" : abs(ps.get(0).getString("url"));
        String created = format(al.optLong("createTime"), "yyyy-MM-dd HH:mm");
        // The photo tab shows mTime as it comes, so albums send it as a date, not epoch seconds.
        String modified = format(al.optLong("mTime"), "yyyy-MM-dd HH:mm");
        return o("id", al.getString("id"), "gid", al.optString("gid"), "maskId", al.optString("maskId"),
                "name", al.getString("name"), "description", al.optString("info"), "info", al.optString("info"),
                "hide", al.optString("hide", "0"), "coverImage", cover,
                "coverImageGuest", "1".equals(al.optString("hide")) ? "" : cover,
                "createDate", created, "createTime", created, "mTime", modified,
                "photoCount", ps.size());
    }

    private JSONObject homeTopic(JSONObject t) throws JSONException {
        JSONObject j = topicJson(t);
        JSONObject c = circle(t.optString("gid"));
        return o("title", j.getString("title"), "maskName", j.getString("maskName"), "name", j.getString("groupName"),
                "faceUrl", j.getString("faceurl"), "logo", c == null ? "" : abs(c.getString("logo")),
                "smallAvatarBoxUrl", "", "bigAvatarBoxUrl", "", "img", j.getString("imgUrl"),
                "pass_tid", j.getString("tid"), "class_id", j.getString("cate"), "color", "", "gid", j.getString("gid"),
                "topicType", j.getString("topicType"), "url", detailUrl(j.getString("tid")),
                "replycount", j.getString("replyCount"), "viewcount", j.getString("viewcount"),
                "cTime", j.getString("cTime"), "rTime", j.getString("rtime"));
    }

    private JSONObject person(JSONObject u) throws JSONException {
        return o("uid", u.getString("uid"), "name", u.getString("maskName"), "face", abs(u.optString("face")),
                "maskId", u.getString("maskId"), "bigAvatarBoxUrl", "", "smallAvatarBoxUrl", "");
    }

    /** The user's mask (each user has one). */
    private JSONObject maskJson(JSONObject me) throws JSONException {
        return o("maskId", me.getString("maskId"), "maskName", me.getString("maskName"),
                "faceurl", abs(me.optString("face")));
    }

    /** Sets uid, maskId and maskName: the maskId/maskName params when sent, else the user's own mask. */
    private JSONObject author(JSONObject item, JSONObject me, Req r) throws JSONException {
        String maskId = r.get("maskId");
        String maskName = r.get("maskName");
        boolean own = maskId.isEmpty() || maskId.equals(me.getString("maskId"));
        return item.put("uid", me.getString("uid")).put("maskId", own ? me.getString("maskId") : maskId)
                .put("maskName", !maskName.isEmpty() ? maskName : own ? me.getString("maskName") : maskId);
    }

    // ---- data helpers --------------------------------------------------------------------------

    private JSONArray cateList() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject c : each(categories)) {
            a.put(o("id", c.getString("id"), "name", c.getString("name")));
        }
        return a;
    }

    /** The circle's topic sections: one per forum plug-in, each listing the themes. */
    private JSONArray sections(JSONObject c) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject p : each(c.getJSONArray("plug"))) {
            if ("group_bbs".equals(p.optString("tpl")) && "0".equals(p.optString("category"))) {
                a.put(o("plid", p.getString("id"), "name", p.getString("name"), "list", groupCategory()));
            }
        }
        return a;
    }

    private List<String> sectionIds(JSONObject c) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (JSONObject s : each(sections(c))) {
            ids.add(s.getString("plid"));
        }
        return ids;
    }

    private String forumPlid(JSONObject c) throws JSONException {
        List<String> ids = sectionIds(c);
        return ids.isEmpty() ? "" : ids.get(0);
    }

    private JSONArray groupCategory() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject t : each(themes)) {
            a.put(o("id", t.getString("id"), "name", t.getString("name")));
        }
        return a;
    }

    private JSONArray popedoms(JSONObject c, JSONObject me) throws JSONException {
        JSONArray a = new JSONArray();
        if (member(c, me)) {
            for (JSONObject p : each(popedomTypes)) {
                a.put(o("type", p.getString("type"), "name", p.getString("name"), "value", "1", "state", "1",
                        "status", "1"));
            }
        }
        return a;
    }

    private boolean can(JSONObject c, JSONObject me, String type) {
        try {
            return find(popedoms(c, me), "type", type) != null;
        } catch (JSONException e) {
            return false;
        }
    }

    private List<JSONObject> admins(JSONObject c) throws JSONException {
        return lookUp(c.optJSONArray("admins"), users, "uid");
    }

    /** The rows of table whose key is one of ids, in the order of ids; unknown ids are skipped. */
    private static List<JSONObject> lookUp(JSONArray ids, JSONArray table, String key) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject row = find(table, key, ids.getString(i));
            if (row != null) {
                list.add(row);
            }
        }
        return list;
    }

    private String status(JSONObject c, JSONObject me) {
        JSONObject ms = c.optJSONObject("memberships");
        return me == null || ms == null ? "0" : ms.optString(me.optString("uid"), "0");
    }

    private boolean member(JSONObject c, JSONObject me) {
        return "1".equals(status(c, me));
    }

    private JSONObject circle(String gid) {
        return gid.isEmpty() ? null : find(circles, "gid", gid);
    }

    private int topicCount(JSONObject c) {
        String gid = c.optString("gid");
        return filter(topics, t -> gid.equals(t.optString("gid"))).size();
    }

    private String cateName(String id) {
        JSONObject c = find(categories, "id", id);
        return c == null ? "" : c.optString("name");
    }

    private List<JSONObject> repliesOf(String tid) {
        List<JSONObject> rs = filter(replies, p -> tid.equals(p.optString("tid")));
        rs.sort(Comparator.comparingLong(p -> p.optLong("cTime")));
        return rs;
    }

    private List<JSONObject> photosOf(JSONObject al) {
        String id = al.optString("id");
        List<JSONObject> ps = filter(photos, p -> id.equals(p.optString("albumId")));
        ps.sort(newest("time"));
        return ps;
    }

    /** The stored files a topic or reply names in attachIds. */
    private List<JSONObject> attachmentsOf(JSONObject item) throws JSONException {
        return lookUp(item.optJSONArray("attachIds"), files, "attachId");
    }

    /** Turns the listed pending uploads of this user into files of circle gid; returns every known id listed. */
    private JSONArray placeAttachments(String list, String gid, String tid, String pid, JSONObject me)
            throws JSONException {
        JSONArray placed = new JSONArray();
        for (String id : ids(list)) {
            JSONObject up = pending.get(id);
            if (up != null && me.getString("uid").equals(up.optString("uid"))) {
                pending.remove(id);
                files.put(o("attachId", id, "gid", gid, "tid", tid, "pid", pid, "categoryId", "",
                        "name", up.getString("name"), "uid", up.getString("uid"), "maskId", up.optString("maskId"),
                        "maskName", up.optString("maskName"), "cTime", now(), "status", "1", "hide", 0,
                        "totaldowns", 0));
                placed.put(id);
            } else if (find(files, "attachId", id) != null) {
                placed.put(id);
            }
        }
        return placed;
    }

    private String fileUrl(JSONObject f) throws JSONException {
        return "/file/" + f.getString("attachId") + "/" + f.getString("name");
    }

    private String detailUrl(String tid) {
        return base + "/mobile/index.php?m=Group&a=detail&tid=" + tid;
    }

    private String abs(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** Attachment ids from "a,b", "[a,b]" or a JSON array of ids or {attachId|aid|id} objects; drops null/empty. */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(list);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                String id = o == null ? a.optString(i) : o.optString("attachId", o.optString("aid", o.optString("id")));
                if (!id.isEmpty() && !"null".equals(id)) {
                    ids.add(id);
                }
            }
            return ids;
        } catch (JSONException e) {
            // not JSON: a plain list
        }
        for (String s : list.replaceAll("[\\[\\]\"]", "").split("[,;\\s]+")) {
            if (!s.isEmpty() && !"null".equals(s)) {
                ids.add(s);
            }
        }
        return ids;
    }

    /** The PK side of a reply: "yes" for 1/yes/y, "no" for 2/no/n/-1, else "". */
    private static String pkSide(String v) {
        return switch (v.toLowerCase(Locale.ROOT)) {
            case "1", "yes", "y" -> "yes";
            case "2", "no", "n", "-1" -> "no";
            default -> "";
        };
    }

    private static boolean isAll(String cate) {
        return cate.isEmpty() || "0".equals(cate) || "-1".equals(cate);
    }

    private static String flag(String v) {
        return "1".equals(v) ? "1" : "0";
    }

    /** A time given in epoch seconds or milliseconds, as seconds; 0 when missing or not a number. */
    private static long seconds(String v) {
        try {
            long n = Long.parseLong(v.trim());
            return n > 100_000_000_000L ? n / 1000 : n;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    private static String day(long seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    private static Comparator<JSONObject> newest(String key) {
        return Comparator.comparingLong((JSONObject j) -> j.optLong(key)).reversed();
    }

    /** Page p (or page/pageNum, from 1) of limit (or rowCount/pageSize) items; defLimit 0 = all on page 1. */
    static <T> List<T> page(Req r, List<T> all, int defLimit) {
        int p = Math.max(1, toInt(r.first("p", "page", "pageNum"), 1));
        int limit = toInt(r.first("limit", "rowCount", "pageSize"), defLimit);
        if (limit <= 0) {
            return p == 1 ? all : new ArrayList<>();
        }
        int from = (p - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static List<JSONObject> each(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JSONObject> filter(JSONArray a, Predicate<JSONObject> keep) {
        List<JSONObject> list = each(a);
        list.removeIf(keep.negate());
        return list;
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        for (JSONObject o : each(a)) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A JSON object of key/value pairs; a null value becomes JSON null. */
    static JSONObject o(Object... kv) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        }
        return j;
    }

    static JSONObject ok(Object result) throws JSONException {
        return o("code", 1, "msg", "", "desc", "", "result", result);
    }

    static JSONObject err(String msg) {
        try {
            return o("code", 0, "msg", msg, "desc", msg, "result", null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
