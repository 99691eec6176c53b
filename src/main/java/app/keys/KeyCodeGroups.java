package app.keys;

/**
 * Classifies a material's page card mode into three fixed groups; each mode belongs to at most one group.
 */
public class KeyCodeGroups {

    public static boolean isScreenCardMode(int cardMode) {
        return isClockCardMode(cardMode) || isWebviewCardMode(cardMode) || isGroupThree(cardMode);
    }

    public static boolean isClockCardMode(int cardMode) {
        return cardMode == 105 ||
                cardMode == 202;
    }

    public static boolean isWebviewCardMode(int cardMode) {
        return cardMode == 106 ||
                cardMode == 203;
    }

    public static boolean isGroupThree(int cardMode) {
        return cardMode == 201;
    }
}
