package com.dorvelix.xiaojiangyizhan.net;

/**
 * 服务器地址
 */
public class HttpCode {

    /**
     * 服务器地址，由本机设置 com.dorvelix.xiaojiangyizhan.net 指定，最多三个，以逗号分隔
     */
    private static final String[] BASE_URL = System.getProperty("com.dorvelix.xiaojiangyizhan.net", "http://127.0.0.1:8765/").split(",");

    /**
     * 依次尝试的三个服务器地址，不足三个时以最后一个补齐
     */
    public static final String[] BASE_ONE_STR = {BASE_URL[0], BASE_URL[Math.min(1, BASE_URL.length - 1)], BASE_URL[Math.min(2, BASE_URL.length - 1)]};
}
