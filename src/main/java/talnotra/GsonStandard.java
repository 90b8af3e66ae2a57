/*
 * Describes one standard with its id, institute id and name. toString returns the name, so the
 * object renders as that name.
 */
package talnotra;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of public members.
 */
@SuppressWarnings("WeakerAccess")
public class GsonStandard {
    private long StandardId;
    private long InstituteId;
    private String StandardName;

    public long getStandardId() {
        return StandardId;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }

    public long getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(long instituteId) {
        InstituteId = instituteId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    /**
     * Returns getStandardName(), which is null if the name was never set.
     */
    @Override
    public String toString() {
        return getStandardName();
    }
}
