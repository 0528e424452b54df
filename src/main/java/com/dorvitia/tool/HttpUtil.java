/*
 * Fetches one text value from a URL on a background thread and stores it under onlineNumName with
 * RecordOperate, where MessageUtil.getOnlineNumName reads it back. Callers learn of success only
 * by polling hasTakeNum.
 */
package com.dorvitia.tool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Takes the number name from the number server. hasTakeNum stays false when the server does not
 * answer.
 */
public class HttpUtil {
    public static final String onlineNumName = "onlineNumName";
    public static HttpUtil instance;
    public volatile boolean hasTakeNum;

    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void takeNum(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Five seconds each for connect and read, so a silent server ends the thread
                    // with an exception instead of blocking it.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        // The whole body is the name, trimmed of surrounding whitespace such as a
                        // trailing newline.
                        String name = new String(in.readAllBytes(), "UTF-8").trim();
                        RecordOperate.getInstance().saveData(onlineNumName, name);
                        hasTakeNum = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
