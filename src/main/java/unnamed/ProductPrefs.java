/*
 * Keeps identity values in the "ProductPrefs" file: session id, uid, a generated device id, the
 * request counter that NetworkClient reads and advances, an ignored-version string and a guide
 * version code. clear only blanks the session id and uid, so the device id, the counter and the
 * other values stay in place.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public class ProductPrefs extends PreferenceStore {
    public ProductPrefs(Context context) {
        super(context, "ProductPrefs");
    }

    @Override
    public void clear() {
        setSessionId("");
        putString("uid", "");
    }

    public void setGuideVersionCode(int guideVersionCode) {
        putLong("guide_version_code", guideVersionCode);
    }

    public void setRid(long rid) {
        putLong("rid", rid);
    }

    public String getSessionId() {
        return getString("session_id");
    }

    public String getIgnoreVersion() {
        return getString("ignore_version");
    }

    public void setSessionId(String sessionId) {
        putString("session_id", sessionId);
    }

    public String getUid() {
        return getString("uid");
    }

    public void setIgnoreVersion(String ignoreVersion) {
        putString("ignore_version", ignoreVersion);
    }

    public void setUid(String uid) {
        putString("uid", uid);
    }

    public boolean hasUid() {
        return !StringUtils3.isBlank(getUid());
    }

    public String getOpenUdid() {
        return getString("open_udid");
    }

    public void initOpenUdid(String key) {
        if (StringUtils3.isBlank(getOpenUdid())) {
            // The device id is generated only while the stored value is blank. It is HashUtils.md5
            // of the key plus a random UUID, so two installs with the same key still get different
            // ids.
            putString("open_udid", HashUtils.md5(key + UUID.randomUUID().toString()));
        }
    }

    public long getRid() {
        return getLong("rid");
    }
}
