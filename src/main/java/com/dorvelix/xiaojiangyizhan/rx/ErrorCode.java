/*
 * Holds the fixed error code and description that RxBusHelper reports on bus failures.
 */
package com.dorvelix.xiaojiangyizhan.rx;

/**
 * 描述：错误代码
 */
public class ErrorCode {

    public static String ERROR_CODE_RXBUS = "-8007";
    public static String ERROR_DESC_RXBUS = "RxBus出现异常";
}
