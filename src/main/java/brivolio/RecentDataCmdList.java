package brivolio;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First half of the recent-weights command (27): the user index and the first seven weights in
 * hundredths of a kilogram, two bytes each.
 */
public final class RecentDataCmdList extends ArrayList<Object> {
    public RecentDataCmdList(int userIndex, List<Integer> weights) {
        add(27);
        add(userIndex);
        for (int i = 0; i < 7 && i < weights.size(); i++) {
            add(ConvertUtils.int2TwoByte(weights.get(i), false));
        }
    }
}
