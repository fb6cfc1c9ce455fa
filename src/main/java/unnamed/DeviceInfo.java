/*
 * Describes the device and client environment: OS, optional browser and engine details, user
 * agent, CPU count, memory and a WebGL value. One constructor takes a presence bitmask from
 * deserialization and fills or nulls each field by its bit. The other builds an Android record
 * from an OS version alone. equals, hashCode and toString cover all ten fields.
 */
package unnamed;

@SerializableMarker
public final class DeviceInfo
{
    /**
     * Shared companion, created when the class loads.
     */
    public static final DeviceInfoCompanion Companion;
    public boolean isMobile;
    public final String browserName;
    public final String browserVersion;
    public String osName;
    public String osVersionName;
    public final String engineName;
    public String userAgent;
    public int cpus;
    public Long memory;
    public final Integer webGLSupport;

    static {
        Companion = new DeviceInfoCompanion();
    }

    public DeviceInfo(final int n, final boolean isMobile, final String browserName, final String browserVersion, final String osName, final String osVersionName, final String engineName, final String userAgent, final int cpus, final Long memory, final Integer webGLSupport) {
        // Bit 0x1 is isMobile, and each following field takes the next bit, up to 0x200 for
        // webGLSupport. 0x198 equals 408 and covers osName, osVersionName, cpus and memory, which
        // are therefore required. Example: n = 0x199 passes, while n = 0x190 lacks osName and
        // fails.
        if (408 != (n & 0x198)) {
            SerialDescriptorHelper.throwMissingFieldException(n, 408, DeviceInfoSerializer.INSTANCE.getDescriptor());
            // Should the helper return, throw null raises a NullPointerException, so construction
            // never continues.
            throw null;
        }
        // A clear bit 0x1 makes isMobile default to true; with the bit set, the argument is used.
        this.isMobile = ((n & 0x1) == 0x0 || isMobile);
        if ((n & 0x2) == 0x0) {
            // Optional fields whose bit is clear become null even when a non-null argument was
            // passed.
            this.browserName = null;
        }
        else {
            this.browserName = browserName;
        }
        if ((n & 0x4) == 0x0) {
            this.browserVersion = null;
        }
        else {
            this.browserVersion = browserVersion;
        }
        // The required fields are copied without a bit test, since the mask check above guarantees
        // their bits.
        this.osName = osName;
        this.osVersionName = osVersionName;
        if ((n & 0x20) == 0x0) {
            this.engineName = null;
        }
        else {
            this.engineName = engineName;
        }
        if ((n & 0x40) == 0x0) {
            this.userAgent = null;
        }
        else {
            this.userAgent = userAgent;
        }
        this.cpus = cpus;
        this.memory = memory;
        if ((n & 0x200) == 0x0) {
            this.webGLSupport = null;
        }
        else {
            this.webGLSupport = webGLSupport;
        }
    }

    public DeviceInfo(final String osVersionName) {
        // A null version fails here with NullPointerException.
        osVersionName.getClass();
        // Fixes the OS to "android" and marks the device mobile; every other field is null or
        // zero.
        this.osName = "android";
        this.osVersionName = osVersionName;
        this.isMobile = true;
        this.browserName = null;
        this.browserVersion = null;
        this.engineName = null;
        this.userAgent = null;
        this.cpus = 0;
        this.memory = null;
        this.webGLSupport = null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        final DeviceInfo deviceInfo = (DeviceInfo)o;
        // Compares all ten fields, the nullable ones through a null-aware helper.
        return this.isMobile == deviceInfo.isMobile && Objects2.areEqual(this.browserName, deviceInfo.browserName) && Objects2.areEqual(this.browserVersion, deviceInfo.browserVersion) && Objects2.areEqual(this.osName, deviceInfo.osName) && Objects2.areEqual(this.osVersionName, deviceInfo.osVersionName) && Objects2.areEqual(this.engineName, deviceInfo.engineName) && Objects2.areEqual(this.userAgent, deviceInfo.userAgent) && this.cpus == deviceInfo.cpus && Objects2.areEqual(this.memory, deviceInfo.memory) && Objects2.areEqual(this.webGLSupport, deviceInfo.webGLSupport);
    }

    @Override
    public final int hashCode() {
        final int hashCode = Boolean.hashCode(this.isMobile);
        final String browserName = this.browserName;
        // Reused at the end as the webGLSupport hash, so a null webGLSupport contributes zero like
        // the other null fields.
        int hashCode2 = 0;
        int hashCode3;
        if (browserName == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = browserName.hashCode();
        }
        final String browserVersion = this.browserVersion;
        int hashCode4;
        if (browserVersion == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = browserVersion.hashCode();
        }
        final String engineName = this.engineName;
        int hashCode5;
        if (engineName == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = engineName.hashCode();
        }
        final String userAgent = this.userAgent;
        int hashCode6;
        if (userAgent == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = userAgent.hashCode();
        }
        final int hashCode7 = Integer.hashCode(this.cpus);
        final Long memory = this.memory;
        int hashCode8;
        if (memory == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = memory.hashCode();
        }
        final Integer webGLSupport = this.webGLSupport;
        if (webGLSupport != null) {
            hashCode2 = webGLSupport.hashCode();
        }
        // Fields fold in declaration order with multiplier 31, and osName and osVersionName pass
        // through combineHash rather than the inline null tests. Fields that are not final feed
        // the hash too, so changing them changes the result.
        final int hashCode9 = HashCombiner.combineHash(HashCombiner.combineHash(((hashCode * 31 + hashCode3) * 31 + hashCode4) * 31, this.osName, 31), this.osVersionName, 31);
        return ((((hashCode9 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + hashCode2;
    }

    @Override
    public final String toString() {
        final boolean isMobile = this.isMobile;
        final String browserName = this.browserName;
        final String browserVersion = this.browserVersion;
        final String osName = this.osName;
        final String osVersionName = this.osVersionName;
        final String engineName = this.engineName;
        final String userAgent = this.userAgent;
        final int cpus = this.cpus;
        final Long memory = this.memory;
        final Integer webGLSupport = this.webGLSupport;
        final StringBuilder sb = new StringBuilder();
        // Example: the Android constructor with version "14" gives "DeviceInfo(isMobile=true,
        // browserName=null, browserVersion=null, osName=android, osVersionName=14,
        // engineName=null, userAgent=null, cpus=0, memory=null, webGLSupport=null)".
        sb.append("DeviceInfo(isMobile=");
        sb.append(isMobile);
        sb.append(", browserName=");
        sb.append(browserName);
        sb.append(", browserVersion=");
        sb.append(browserVersion);
        sb.append(", osName=");
        sb.append(osName);
        sb.append(", osVersionName=");
        sb.append(osVersionName);
        sb.append(", engineName=");
        sb.append(engineName);
        sb.append(", userAgent=");
        sb.append(userAgent);
        sb.append(", cpus=");
        sb.append(cpus);
        sb.append(", memory=");
        sb.append(memory);
        sb.append(", webGLSupport=");
        sb.append(webGLSupport);
        sb.append(")");
        return sb.toString();
    }
}
