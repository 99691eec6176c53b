package base.module.app.entity.step;

import java.util.Calendar;

/**
 * Which of the day's six step red packets are collected, packed in one int with the day they belong to: the day
 * (year * 1000 + day of year) times 64, plus one bit per packet. A new day starts with none collected.
 */
public class OpenDayCounter {
    /**
     * year * 1000 + day stays below 2^25 for any four-digit year, so shifting it left by 6 still
     * fits in an int.
     */
    private static final int SLOTS = 6;

    private int dayCount;

    private static int today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        // Normalised at once, so a saved value from an earlier day is dropped.
        current();
    }

    /** The packed value, to be saved. */
    public int getDayCount() {
        current();
        return dayCount;
    }

    /** Whether packet slot (1 to 6) is collected today. */
    public boolean isCollected(int slot) {
        current();
        // Out-of-range slots read as not collected. Slot 1 is bit 0, so slot 3 is bit 2, value 4.
        return slot >= 1 && slot <= SLOTS && (dayCount & (1 << (slot - 1))) != 0;
    }

    public void setCollected(int slot, boolean collected) {
        current();
        // Out-of-range slots are ignored.
        if (slot < 1 || slot > SLOTS) return;
        dayCount = collected ? dayCount | (1 << (slot - 1)) : dayCount & ~(1 << (slot - 1));
    }

    public String getBean() {
        current();
        StringBuilder flags = new StringBuilder();
        for (int slot = 1; slot <= SLOTS; slot++) flags.append(isCollected(slot) ? '1' : '0');
        return "day=" + (dayCount >> SLOTS) + " collected=" + flags;
    }

    private void current() {
        // A value from any other day, including 0, is replaced by today with no bits set.
        if (dayCount >> SLOTS != today()) dayCount = today() << SLOTS;
    }
}
