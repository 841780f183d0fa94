package app.model.holder;

import com.welratec.btrackmanager.model.PlayStopItem;
import com.welratec.btrackmanager.model.PlaybackFlag;
import com.welratec.btrackmanager.model.Stoppages;

/**
 * One map/list event at a time in milliseconds. The type string ("typeStop", "typeFlag",
 * "typeAlert", "typeIdle") tells which of the typed getters matches data; subType is the event's
 * own kind (for example "start" or "end"), and index is its position in the shown list.
 */
public final class ItemWrapper<T> {
    private final long time;
    private final String type;
    private final T data;
    private final String subType;
    private int index;

    public ItemWrapper(long time, String type, T data, String subType) {
        this.time = time;
        this.type = type;
        this.data = data;
        this.subType = subType;
    }

    public final long getTime() {
        return time;
    }

    public final String getType() {
        return type;
    }

    public final T getData() {
        return data;
    }

    public final String getSubType() {
        return subType;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final PlayStopItem getPlayStopItem() {
        return (PlayStopItem) data;
    }

    public final PlaybackFlag getPlaybackFlag() {
        return (PlaybackFlag) data;
    }

    public final LocationRecord getAlertDetailItem() {
        return (LocationRecord) data;
    }

    public final ReportRow getPlayIdleItem() {
        return (ReportRow) data;
    }

    public final Stoppages getActualTripDetailItem() {
        return (Stoppages) data;
    }
}
