package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

public interface ComposeTaskDoneAction {
    void run(LibResponse response);
}
