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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileEncryptUtils {
    /**
     * 在子线程中把下载目录中尚未上报的文件上报给后台（POST backendUrl/download-info），
     * 后台接受后记录到数据库
     */
    public static void uploadDownloadInfo(Context context, UploadDownloadInfoDao dao) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            List<Map<String, Object>> infos = new ArrayList<>();
            File[] all = new File(PhoneUtils.getDownloadPath(context)).listFiles();
            for (File file : all == null ? new File[0] : all) {
                if (file.isFile() && !dao.isUploaded(file.getName())) {
                    Map<String, Object> info = new HashMap<>();
                    info.put("name", file.getName());
                    info.put("size", file.length());
                    infos.add(info);
                    files.add(file);
                }
            }
            if (files.isEmpty()) {
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(GlobalConstants.backendUrl + "/download-info").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.setRequestProperty("token", GlobalConstants.token);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GsonInstance.getIntance().toJson(infos).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() / 100 == 2) {
                    for (File file : files) {
                        dao.setUploaded(file.getName());
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.e("FileEncryptUtils", "uploadDownloadInfo", e);
            }
        }).start();
    }
}
