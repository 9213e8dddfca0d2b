package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;

public interface EnableRequestDoneAction extends SingleTaskDoneAction {
    void run(LibResponse response, EnableRequest request);
}
