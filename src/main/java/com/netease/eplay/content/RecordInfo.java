package com.netease.eplay.content;

import com.netease.eplay.data.AccountStore;

/**
 * A profile change to send. The is*Changed checks compare it with the stored SelfInfo; with no
 * stored SelfInfo everything counts as changed. A null field is not being changed.
 */
public class RecordInfo {

    /** The nickname as the host gave it, before nickname was cut to length. */
    public String rawName;
    public String nickname;
    public String phoneNumber;
    public String email;
    public UserSex sex;
    public int photoHash;
    public String avatarUrl;

    public boolean isNameChanged() {
        SelfInfo self = AccountStore.getSelfInfo();
        return self == null || (nickname != null && !nickname.equals(self.nickname));
    }

    public boolean isSexChanged() {
        SelfInfo self = AccountStore.getSelfInfo();
        return self == null || self.sex == null
                || (sex != null && sex.getValue() != self.sex.getValue());
    }

    /** A hash of 0 means no photo was chosen. */
    public boolean isPhotoChanged() {
        SelfInfo self = AccountStore.getSelfInfo();
        return photoHash != 0 && (self == null || photoHash != self.photoHash);
    }

    /** Every text field being changed must be non-empty. */
    public boolean isComplete() {
        return (nickname == null || nickname.length() > 0)
                && (phoneNumber == null || phoneNumber.length() > 0)
                && (email == null || email.length() > 0);
    }
}
