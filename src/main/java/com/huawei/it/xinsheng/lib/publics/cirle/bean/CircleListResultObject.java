/*
 * Bean carrying a list result of circle items plus a list of category data, both public fields
 * that start as empty lists.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 圈子列表结果
 */
public class CircleListResultObject extends BaseBean {
	/**
	 * 注意Member改变了，就要重新定号，否则会抛出不一致的异常
	 */
	private static final long serialVersionUID = 4384173770020337701L;
	/**
	 * Capacity zero only sizes the initial backing array; the list still grows when items are
	 * added.
	 */
	public List<CircleListItemBean> result = new ArrayList<CircleListItemBean>(0);
	public ArrayList<BaseDataBean> cateList = new ArrayList<BaseDataBean>();
}
