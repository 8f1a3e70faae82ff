/*
 * Persists the signed-in user's profile, a channel id, two long flags, a mine-time value, a notice
 * and a message list in the "UserPrefs" file. Booleans are stored as longs, 1 for true and 0 for
 * false, and only 1 reads as true. The profile is also kept in memory, while the notice and the
 * message list are parsed from JSON again on every get.
 */
package unnamed;

import android.content.Context;

import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.message.GetProductMessageList;
import com.fintech.receipt.user.message.GetProductNotice;

public class UserPrefs extends PreferenceStore {

    /**
     * In-memory copy of the profile; null means either not loaded yet or nothing stored.
     */
    private UserInfo userInfo;

    public UserPrefs(Context context) {
        super(context, "UserPrefs");
    }

    @Override
    public void clear() {
        // Each key is reset to an empty or zero value rather than removed; null objects are stored
        // as empty strings. The in-memory copy goes too, so no later read returns the old user.
        userInfo = null;
        putObject("user_info", (SerializableEntity) null);
        setChannelId("");
        setMineTime(0);
        putLong("sina_pay",0);
        setNotice(null);
        setMessageList(null);
        setUserInfoModified(false);
    }

    public void setMineTime(long mineTime) {
        putLong("mine_time", mineTime);
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        putObject("user_info", userInfo);
        // Saving a new profile always resets the modified flag to false.
        setUserInfoModified(false);
    }

    public void setMessageList(GetProductMessageList messageList) {
        putObject("message_list", messageList);
    }

    public void setNotice(GetProductNotice notice) {
        putObject("notice", notice);
    }

    public void setUserInfoModified(boolean modified) {
        putLong("user_info_modified", modified ? 1 : 0);
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            // A blank or unparsable stored value leaves the cache null, so the next call reads the
            // preferences again; a non-null result is then reused without reparsing.
            userInfo = getObject("user_info", UserInfo.class);
        }
        return userInfo;
    }

    public String getChannelId() {
        return getString("channelId");
    }

    public void setChannelId(String channelId) {
        putString("channelId", channelId);
    }


    public void setSinaPay() {
        putLong("sina_pay",1L);
    }

    public boolean isSinaPay() {
        return getLong("sina_pay") == 1;
    }

    public GetProductNotice getNotice() {
        // Each call parses a new object, so changes to it are not saved until setNotice is called.
        return getObject("notice", GetProductNotice.class);
    }


    public GetProductMessageList getMessageList() {
        return getObject("message_list", GetProductMessageList.class);
    }

    public boolean isUserInfoModified() {
        return getLong("user_info_modified") == 1;
    }
}
