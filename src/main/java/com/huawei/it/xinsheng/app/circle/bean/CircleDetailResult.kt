/*
 * Parses a circle's detail JSON into a CircleDetailResult through the companion valueOf, which
 * copies the scalar fields with empty-string defaults and turns the groupCategory and categories
 * arrays into name/value pairs and Category objects. If either array is absent or empty, valueOf
 * adds one default entry with id "0" and the localized default-class label, so both lists hold at
 * least one item afterwards. Both getPos methods map a name back to a list index.
 */
package com.huawei.it.xinsheng.app.circle.bean

import android.text.TextUtils

import com.huawei.it.xinsheng.app.circle.R
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair

import org.json.JSONArray
import org.json.JSONObject

import z.td.component.utils.ResourceUtil

class CircleDetailResult {
    var gid: String? = null
    var gName: String? = null
    var categoryId: String? = null
    var members: String? = null
    var logoUrl: String? = null
    /**
     * Filled by valueOf from groupCategory; each pair is built from an item's id first and its
     * name second.
     */
    var groupCategory: MutableList<NameValuePair> = mutableListOf()
    var categories: MutableList<Category> = mutableListOf()

    /**
     * Returns the index of the first category whose name equals the argument, so duplicate names
     * resolve to the earliest one; an empty name or no match gives -1.
     */
    fun getPos(name: String): Int {
        if (!TextUtils.isEmpty(name)) {
            (0 until categories.size).forEach {
                if (name == categories[it].name) return it
            }
        }
        return -1
    }

    class Category(var plid: String, var name: String) {
        var list: MutableList<NameValuePair> = mutableListOf()

        /**
         * Works like the outer getPos but matches each pair's value; the default category that
         * valueOf adds has an empty list, so this returns -1 for it.
         */
        fun getPos(name: String): Int {
            if (!TextUtils.isEmpty(name)) {
                (0 until list.size).forEach {
                    if (name == list[it].value) return it
                }
            }
            return -1
        }
    }
    companion object{
        fun valueOf(job:JSONObject):CircleDetailResult{
            val ret=CircleDetailResult()
            val gid=job.optString("gid","")
            val gName=job.optString("name","")
            val categoryId=job.optString("categoryId","")
            val members=job.optString("members","")
            val logoUrl=job.optString("logo","")
            ret.gid=gid
            ret.gName=gName
            ret.categoryId=categoryId
            ret.members=members
            ret.logoUrl=logoUrl

            val groupCategoryArr=job.optJSONArray("groupCategory")
            if(groupCategoryArr!=null && groupCategoryArr.length()>0){
                (0..(groupCategoryArr.length()-1)).forEach{
                    val job2=groupCategoryArr.optJSONObject(it)
                    val groupCategoryId=job2.optString("id","")
                    val groupCategoryName=job2.optString("name","")
                    val nvp=BasicNameValuePair(groupCategoryId,groupCategoryName)
                    ret.groupCategory.add(nvp)
                }
            }else{
                // no group categories: fall back to a single default entry
                val nvp=BasicNameValuePair("0",ResourceUtil.getString(R.string.tag_default_class))
                ret.groupCategory.add(nvp)


            }
            val categoryArr=job.optJSONArray("categories")
            if(categoryArr!=null && categoryArr.length()>0){
                (0..(categoryArr.length()-1)).forEach{
                    val obj=categoryArr.optJSONObject(it)
                    val plid=obj.optString("plid","")
                    val pname=obj.optString("name","")
                    val category=CircleDetailResult.Category(plid,pname)
                    category.list= mutableListOf()
                    // A category with no list array gets an empty JSONArray, so the loop over
                    // 0..-1 runs zero times and the category keeps an empty list.
                    val listArr=obj.optJSONArray("list") ?: JSONArray()
                    (0..(listArr.length()-1)).forEach {
                        val jo=listArr.optJSONObject(it)
                        val id=jo.optString("id","")
                        val name=jo.optString("name","")
                        val nvp=BasicNameValuePair(id,name)
                        category.list.add(nvp)
                    }
                    ret.categories.add(category)
                }
            }else{
                // no categories: fall back to a single default category
                val name=ResourceUtil.getString(R.string.tag_default_class)
                // Example: input with "categories": [] yields exactly one Category with plid "0",
                // the default label and no entries.
                val category=CircleDetailResult.Category("0",name)
                ret.categories.add(category)

            }
            return ret
        }
    }
}
