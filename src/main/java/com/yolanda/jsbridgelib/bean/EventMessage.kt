/*
 * Carries an event code with an optional id and payload; the secondary constructors fill the id,
 * the data or both, leaving any unset field null.
 */
package com.yolanda.jsbridgelib.bean

/**
 *  通用的EventBus事件封装
 */
class EventMessage<T>(var code: Int) {

    // 事件Id
    var id: String? = null

    // 包裹的数据
    var data: T? = null

    constructor(code: Int, id: String?) : this(code) {
        this.id = id
    }

    constructor(code: Int, data: T) : this(code) {
        this.data = data
    }

    constructor(code: Int, id: String?, data: T) : this(code) {
        this.id = id
        this.data = data
    }

}
