/*
 * Describes one stream with its id, institute id and name. toString returns the name, so the
 * object renders as that name.
 */
package talnotra;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of public members.
 */
@SuppressWarnings("WeakerAccess")
public class GsonStream {
    private long StreamId;
    private long InstituteId;
    private String StreamName;

    public long getStreamId() {
        return StreamId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(long instituteId) {
        InstituteId = instituteId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    /**
     * Returns getStreamName(), which is null if the name was never set.
     */
    @Override
    public String toString() {
        return getStreamName();
    }
}
