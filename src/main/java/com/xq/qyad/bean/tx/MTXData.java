/*
 * Holds a top object with a list of Cash options, each of which may point at one TxqTask. Counts
 * arrive as longs (credit, amount, num), while money values arrive as strings (credit_content and
 * the three _rmb fields), so nothing here converts or adds them. All fields are public and every
 * getter returns its field itself.
 */
package com.xq.qyad.bean.tx;

import java.util.ArrayList;

/** The withdraw page: coins and their money value, welfare, contacts, the cash options, today's state. */
public class MTXData {
    public long credit;
    public String credit_content;
    public String welfare;
    public String wxkf;
    public String weixin;
    public int txflag;
    public int today_txflag;
    /**
     * Declared as ArrayList, so getCash hands back the mutable list itself, or null when it was
     * never assigned.
     */
    public ArrayList<Cash> cash;

    public long getCredit() { return credit; }

    public String getCredit_content() { return credit_content; }

    public String getWelfare() { return welfare; }

    public String getWxkf() { return wxkf; }

    public String getWeixin() { return weixin; }

    public int getTxflag() { return txflag; }

    public int getToday_txflag() { return today_txflag; }

    public ArrayList<Cash> getCash() { return cash; }

    /** A cash option: 1 welfare (coins), 2 coupons, 3 coins and coupons. */
    public static class Cash {
        public int cash_id;
        public int cash_type;
        /**
         * These money strings need parsing before any comparison, for example before ordering
         * options by actual_rmb.
         */
        public String amount_rmb;
        public String actual_rmb;
        public String welfare_rmb;
        public long amount;
        public String content;
        public int tips_type;
        /**
         * txq_task reads as null when not assigned, so check it before calling getNum or getName.
         */
        public TxqTask txq_task;

        public int getCash_id() { return cash_id; }

        public int getCash_type() { return cash_type; }

        public String getAmount_rmb() { return amount_rmb; }

        public String getActual_rmb() { return actual_rmb; }

        public String getWelfare_rmb() { return welfare_rmb; }

        public long getAmount() { return amount; }

        public String getContent() { return content; }

        public int getTips_type() { return tips_type; }

        public TxqTask getTxq_task() { return txq_task; }
    }

    /** The coupons an option needs. */
    public static class TxqTask {
        public long num;
        public String name;

        public long getNum() { return num; }

        public String getName() { return name; }
    }
}
