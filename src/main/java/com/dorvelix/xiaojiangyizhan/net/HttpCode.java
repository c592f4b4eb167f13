package com.dorvelix.xiaojiangyizhan.net;

/**
 * 服务器地址
 */
public class HttpCode {

    /**
     * 服务器地址，由本机设置 com.dorvelix.xiaojiangyizhan.net 指定
     */
    private static final String BASE_URL = System.getProperty("com.dorvelix.xiaojiangyizhan.net", "http://127.0.0.1:8765/");

    /**
     * 依次尝试的三个服务器地址
     */
    public static final String[] BASE_ONE_STR = {BASE_URL, BASE_URL, BASE_URL};
}
