/*
 * Mutable user profile built either empty or from all nine values at once; every field stays
 * settable afterwards, and toString prints each one.
 */
package com.yolanda.health.qingniuplus.login.bean

class WxUserInfo {
    /**
     * The property initializers below run before this body, so these assignments replace the null
     * and 0 defaults.
     */
    constructor(openid:String, nickname:String, sex:Int, province:String, city:String, country:String, headimgurl:String, unionid:String, privilege:List<String>) {
        this.openid = openid
        this.nickname = nickname
        this.sex = sex
        this.province = province
        this.city = city
        this.country = country
        this.headimgurl = headimgurl
        this.unionid = unionid
        this.privilege = privilege
    }
    /**
     * Leaves the strings and privilege null and sex at 0 until they are set.
     */
    constructor() {}

    var openid: String? = null
    var nickname: String? = null
    var sex: Int = 0
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var unionid: String? = null
    var privilege: List<String>? = null

    override fun toString(): String {
        return "WxUserInfo(openid=$openid, nickname=$nickname, sex=$sex, province=$province, city=$city, country=$country, headimgurl=$headimgurl, unionid=$unionid, privilege=$privilege)"
    }
}
