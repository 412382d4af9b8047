package versioning;

/** A named range of versions, from getMinVersion to getMaxVersion. */
public interface VersionRange {
    int getMinVersion();

    String getName();

    int getMaxVersion();
}
