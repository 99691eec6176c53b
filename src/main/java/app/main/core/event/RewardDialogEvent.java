/*
 * Immutable payload that carries the scene number, the coin amount and the txq and appName strings
 * to whatever shows the reward screen; the coin amount travels as text, not as a number.
 */
package app.main.core.event;

/** Show the coin reward screen. */
public class RewardDialogEvent {
    private final int scene;
    private final String coin;
    private final String txq;
    private final String appName;

    public RewardDialogEvent(int scene, String coin, String txq, String appName) {
        this.scene = scene;
        this.coin = coin;
        this.txq = txq;
        this.appName = appName;
    }

    public int getScene() {
        return scene;
    }

    public String getCoin() {
        return coin;
    }

    public String getTxq() {
        return txq;
    }

    public String getAppName() {
        return appName;
    }
}
