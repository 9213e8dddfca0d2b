package brivolio;

import java.util.ArrayList;

/**
 * Delete users command (160, action type 4) with the mask of user indexes (bit 0 = user 1).
 */
public final class DeleteUserCmdList extends ArrayList<Object> {
    public DeleteUserCmdList(int deleteUserMask) {
        add(160);
        add(4);
        add(deleteUserMask);
    }
}
