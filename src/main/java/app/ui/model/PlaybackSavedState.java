/*
 * Parcelable view state that carries count, mode and flag on top of the superclass state. CREATOR
 * rebuilds it through the Parcel constructor, which reads the three ints back in the same order
 * that writeToParcel wrote them.
 */
package app.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 自定义View的状态保存与恢复
 */
public class PlaybackSavedState extends View.BaseSavedState {

    public int count;
    public int mode;
    public int flag;

    public static final Creator<PlaybackSavedState> CREATOR = new Creator<PlaybackSavedState>() {
        @Override
        public PlaybackSavedState createFromParcel(Parcel source) {
            return new PlaybackSavedState(source);
        }

        @Override
        public PlaybackSavedState[] newArray(int size) {
            return new PlaybackSavedState[size];
        }
    };

    /**
     * The read order, mode then flag then count, must match writeToParcel exactly, or the values
     * come back swapped.
     */
    public PlaybackSavedState(Parcel source) {
        super(source);
        this.mode = source.readInt();
        this.flag = source.readInt();
        this.count = source.readInt();
    }

    /**
     * Used when saving state; the three fields start at 0 until the view sets them.
     */
    public PlaybackSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.mode);
        out.writeInt(this.flag);
        out.writeInt(this.count);
    }
}
