// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.utils;

import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;

import java.util.ArrayList;
import java.util.List;

/** The permissions an operation needs: read (1) or write (2) on each data type it touches. */
public final class PermissionUtils {

    public static List<Permission> buildReadPermissions(BaseOperation operation) {
        return build(operation, 1);
    }

    public static List<Permission> buildWritePermissions(BaseOperation operation) {
        return build(operation, 2);
    }

    private static List<Permission> build(BaseOperation operation, int level) {
        ArrayList<Permission> list = new ArrayList<>();
        if (operation == null) {
            return list;
        }
        for (String name : operation.getDataTypeNames()) {
            list.add(new Permission(name, level));
        }
        return list;
    }
}
