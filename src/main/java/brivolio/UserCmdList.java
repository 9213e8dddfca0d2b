package brivolio;

import java.util.ArrayList;

/**
 * Register/visit user command (160): action type, index, key, sex, age, height, algorithm, fat
 * grade and base weight; the scale's own fields may be appended.
 */
public final class UserCmdList extends ArrayList<Object> {
    public UserCmdList(int actionType, int index, int[] key, int sex, int age, int[] height,
                       int algorithm, int grade, int[] baseWeight) {
        add(160);
        add(actionType);
        add(index);
        add(key);
        add(sex);
        add(age);
        add(height);
        add(algorithm);
        add(grade);
        add(baseWeight);
    }
}
