/*
 * Reports to the backend the names of files in the download directory that the database has not
 * recorded yet. The names are marked in the database once the server answers with a 2xx status.
 * The work runs on a new thread and sends a JSON array with the token header. Errors are only
 * logged, so unsent names go again on the next call.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.util.Log;

import com.zxy.studentapp.business.db.dao.UploadDownloadInfoDao;
import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class FileEncryptUtils {
    /**
     * 在子线程中把下载目录中尚未上报的文件上报给后台（POST backendUrl/download-info，文件名的JSON数组），
     * 后台接受后记录到数据库
     */
    public static void uploadDownloadInfo(Context context, UploadDownloadInfoDao dao) {
        new Thread(() -> {
            JSONArray names = new JSONArray();
            File[] files = new File(PhoneUtils.getDownloadPath(context)).listFiles();
            // A null listing, from a missing or unreadable directory, is treated as empty.
            for (File file : files == null ? new File[0] : files) {
                if (file.isFile() && !dao.isUploaded(file.getName())) {
                    names.put(file.getName());
                }
            }
            // No request is made when every file is already recorded.
            if (names.length() == 0) {
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(GlobalConstants.backendUrl + "/download-info").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.setRequestProperty("token", GlobalConstants.token);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(names.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Integer division accepts the whole 200–299 range: 204 / 100 = 2 is recorded,
                // while 302 / 100 = 3 is not.
                if (connection.getResponseCode() / 100 == 2) {
                    for (int i = 0; i < names.length(); i++) {
                        dao.setUploaded(names.getString(i));
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.e("FileEncryptUtils", "uploadDownloadInfo", e);
            }
        }).start();
    }
}
