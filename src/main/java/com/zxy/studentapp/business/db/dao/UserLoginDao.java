/*
 * Tells whether a user id is already in the login table; ZXYApplication.getInstance must be set
 * when this is constructed.
 */
package com.zxy.studentapp.business.db.dao;

import com.zxy.studentapp.ZXYApplication;
import com.zxy.studentapp.business.db.DBHelper;

public class UserLoginDao {
    private final DBHelper helper = DBHelper.getInstance(ZXYApplication.getInstance());

    public boolean isFirst(String userId) {
        return !helper.contains(DBHelper.TABLE_USER_LOGIN, "user_id", userId);
    }

    public void set(String userId) {
        helper.insert(DBHelper.TABLE_USER_LOGIN, "user_id", userId);
    }
}
