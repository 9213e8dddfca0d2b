/*
 * Resolves a host name to every address the platform resolver returns, wrapped as a fixed-size
 * list; loading the class first forces l9 to initialise.
 */
package app.net;

import com.huawei.hms.network.embedded.l9;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class SystemDns {

    static {
        // 确保 l9 已完成类初始化
        l9 instance = l9.a;
    }

    public static List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
            UnknownHostException u = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            u.initCause(e);
            throw u;
        }
    }
}
