package com.dravanex.struct.blecenter.feature.request.inter;

/**
 * Marker of the actions a SingleTask runs when it ends.
 */
public interface SingleTaskDoneAction {
}
