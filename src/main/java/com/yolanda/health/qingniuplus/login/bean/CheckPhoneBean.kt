package com.yolanda.health.qingniuplus.login.bean

/**
 * The data of the server's check of a phone number before a code is sent to it; callers read only
 * the result's state.
 */
class CheckPhoneBean
