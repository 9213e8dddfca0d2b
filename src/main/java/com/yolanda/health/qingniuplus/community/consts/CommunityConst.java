package com.yolanda.health.qingniuplus.community.consts;

/**
 * Groups string keys and integer share-target values as interface constants, implicitly public
 * static final.
 */
public interface CommunityConst {
    String EXTRA_SHARE_DATA = "extra_share_data";
    String EXTRA_IS_FORBID = "extra_is_forbid";
    String ACTION_REQUEST_EVENT = "action_request_event";

    int SHARE_TO_WX_FRIEND = 0;
    int SHARE_TO_WX_CIRCLE = 1;
}
