/*
 * String keys that tag the circle plug-in pages: home, forum, album and file.
 */
package com.huawei.it.xinsheng.app.circle.config;

public interface Plug_type {
    String type_index = "group_index";// 圈主页
    String type_bbs = "group_bbs";// 圈论坛
    String type_photo = "group_photo";// 圈相册
    String type_file = "group_file";// 圈文件
}
