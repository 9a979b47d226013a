/* Stand-in for the JPush Android SDK, which no registry serves: only what the app calls. */
package cn.jpush.android.api;

import java.util.Set;

/** The result of a tag, alias or mobile-number operation. */
public class JPushMessage {
    private final Set<String> tags;
    private final String checkTag;
    private final String alias;
    private final String mobileNumber;
    private final int errorCode;

    public JPushMessage(Set<String> tags, String checkTag, String alias, String mobileNumber, int errorCode) {
        this.tags = tags;
        this.checkTag = checkTag;
        this.alias = alias;
        this.mobileNumber = mobileNumber;
        this.errorCode = errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public String getAlias() {
        return alias;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
