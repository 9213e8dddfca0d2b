/*
 * Builds a list of family search results and passes it to the view through onFuzzySearch.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.bean.SearchFamilyBean
import com.yolanda.health.qingniuplus.mine.mvp.view.SearchFamilyView

class SearchFamilyPresenterImpl(view: SearchFamilyView) : BasePresenter<SearchFamilyView>(view) {
    //模糊查找
    fun fuzzySearch(text: String) {
        // A new list is built on every call, so results never carry over between searches.
        val items = arrayListOf<SearchFamilyBean>()
        items.add(
            SearchFamilyBean(
                "",
                "模糊查找",
                "123456"
            )
        )
        view?.onFuzzySearch(items)
    }
}
