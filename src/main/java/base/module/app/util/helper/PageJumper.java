/*
 * Each public method either starts an activity with the new-task flag, so any context can call it,
 * or only writes a log line. Tabs open MainStepActivity with an "index" extra and single-top, so a
 * copy already at the top of the task receives the intent instead of a new one starting. The ids,
 * counts and amounts that the task methods take are not passed on; they only lead to the tasks
 * tab.
 */
package base.module.app.util.helper;

import android.content.Context;
import android.content.Intent;

import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.mine.SetActivity;
import com.xq.qyad.ui.sign.SignAdActivity;

import app.main.core.helper.util.AppLog;

/**
 * Opens the host app's pages: the main screen's tabs (0 steps, 1 tasks, 2 withdraw), the sign page, the settings;
 * the task pages that are not in this app open the tasks tab, other pages that are not in it are only logged.
 */
public final class PageJumper {
    private PageJumper() {
    }

    /**
     * With single-top, a main screen already at the top gets the new index through onNewIntent
     * rather than its first intent.
     */
    private static void openTab(Context context, int index) {
        Intent intent = new Intent(context, MainStepActivity.class).putExtra("index", index)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private static void notInApp(String page) {
        AppLog.log("PageJumper", page + ": the page is not in this app");
    }

    public static void openMainPage(Context context) {
        openTab(context, 0);
    }

    public static void openWithdraw(Context context) {
        openTab(context, 2);
    }

    /**
     * The id is dropped, like every argument of the task openers below that land on tab 1.
     */
    public static void openTaskDetail(Context context, long id) {
        openTab(context, 1);
    }

    public static void openRedPacketPage(Context context, long id) {
        openTab(context, 1);
    }

    public static void openAppTask(Context context, String logId, String packageName, String amount, String txq) {
        openTab(context, 1);
    }

    public static void openInviteTask(Context context) {
        openTab(context, 1);
    }

    public static void openCountdownTask(Context context, long id, int times, int vtimes, int interval) {
        openTab(context, 1);
    }

    public static void openTaskExtra(Context context, long id) {
        openTab(context, 1);
    }

    public static void openTimedTask(Context context, long id, int times, int vtimes, int interval) {
        openTab(context, 1);
    }

    public static void openRateTask(Context context, long id, int times, int vtimes, int interval, String rate) {
        openTab(context, 1);
    }

    public static void openSpecialTask(Context context, long id) {
        openTab(context, 1);
    }

    public static void openTaskReward(Context context, String logId, String amount, String txq) {
        openTab(context, 1);
    }

    /**
     * The one task page present in this app; even here the id is not passed to SignAdActivity.
     */
    public static void openSignTask(Context context, long id) {
        context.startActivity(new Intent(context, SignAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** No rule page is in this app: the tasks tab, where the tasks are explained, is the nearest. */
    public static void openRule(Context context) {
        openTab(context, 1);
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * This and the three methods below open nothing, so a caller sees no change on screen.
     */
    public static void openHelp(Context context) {
        notInApp("help");
    }

    public static void openService(Context context) {
        notInApp("service");
    }

    public static void openCoupon(Context context) {
        notInApp("coupon");
    }

    public static void openBindWechat(Context context) {
        notInApp("bind wechat");
    }
}
