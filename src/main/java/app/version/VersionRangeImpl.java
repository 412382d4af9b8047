/*
 * Plain holder for a named version range; min and max stay 0 until their public fields are
 * assigned.
 */
package app.version;

import versioning.VersionRange;

/**
 * @Description: 版本信息
 */

public class VersionRangeImpl implements VersionRange {
    public int minVersion;
    public int maxVersion;
    public String name;

    public VersionRangeImpl(String name) {
        this.name = name;
    }

    @Override
    public int getMinVersion() {
        return minVersion;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxVersion() {
        return maxVersion;
    }

    /**
     * Sets only the name; the second argument is not stored.
     */
    public VersionRangeImpl(String name, String s) {
        this.name = name;
    }
}
