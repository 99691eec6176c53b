package app.keys;

/**
 * Classifies integer key codes into three fixed groups; each code belongs to at most one group.
 */
public class KeyCodeGroups {

    public static boolean isAnyKeyGroup(int key) {
        return isGroupOne(key) || isGroupTwo(key) || isGroupThree(key);
    }

    public static boolean isGroupOne(int key) {
        return key == 105 ||
                key == 202;
    }

    public static boolean isGroupTwo(int key) {
        return key == 106 ||
                key == 203;
    }

    public static boolean isGroupThree(int key) {
        return key == 201;
    }
}
