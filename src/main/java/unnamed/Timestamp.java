package unnamed;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * A point in time as seconds and nanoseconds since the epoch, ordered by time.
 */
public final class Timestamp implements Comparable<Timestamp>, Serializable {
    public final long seconds;
    public final int nanos;

    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public Timestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    /** Reads a bundle's {seconds, nanos} object. */
    public static Timestamp of(JSONObject json) {
        return new Timestamp(json.optLong("seconds"), json.optInt("nanos"));
    }

    @Override
    public int compareTo(Timestamp other) {
        int bySeconds = Long.compare(seconds, other.seconds);
        return bySeconds != 0 ? bySeconds : Integer.compare(nanos, other.nanos);
    }
}
