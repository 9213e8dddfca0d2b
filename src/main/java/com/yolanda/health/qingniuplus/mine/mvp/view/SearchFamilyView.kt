/*
 * View contract whose single callback hands the view the SearchFamilyBean results of a fuzzy
 * search.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.mine.bean.SearchFamilyBean

interface SearchFamilyView : BaseView {
    fun onFuzzySearch(datas: ArrayList<SearchFamilyBean>)

}
