/*
 * Loading this class forces w8 to be initialised first; execute takes a request and a second
 * object, uses neither, and gives back no response object.
 */
package app.net;

import com.huawei.hms.network.embedded.ba;
import com.huawei.hms.network.embedded.da;
import com.huawei.hms.network.embedded.w8;
import com.huawei.hms.network.embedded.z9;

import java.io.IOException;

public final class CallExecutor {

    static {
        // 确保 w8 已完成类初始化
        w8 instance = w8.a;
    }

    /** 始终返回 null。 */
    public static z9 execute(da request, ba httpSystem) throws IOException {
        return null;
    }
}
