package unnamed;

/**
 * The format of a media track, as far as renderers look at it: its sample MIME type.
 */
public final class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
