/*
 * Records which download file names have been reported to the backend, one row per name in the
 * shared database.
 */
package com.zxy.studentapp.business.db.dao;

import android.content.Context;

import com.zxy.studentapp.business.db.DBHelper;

public class UploadDownloadInfoDao {
    private final DBHelper helper;

    public UploadDownloadInfoDao(Context context) {
        helper = DBHelper.getInstance(context);
    }

    public boolean isUploaded(String fileName) {
        return helper.contains(DBHelper.TABLE_UPLOAD_DOWNLOAD_INFO, "file_name", fileName);
    }

    public void setUploaded(String fileName) {
        helper.insert(DBHelper.TABLE_UPLOAD_DOWNLOAD_INFO, "file_name", fileName);
    }
}
