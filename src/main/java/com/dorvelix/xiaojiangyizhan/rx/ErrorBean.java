/*
 * Pairs an error code with a description, both strings, which are set only in the constructor.
 */
package com.dorvelix.xiaojiangyizhan.rx;

/**
 * 事件总线的错误信息
 */
public class ErrorBean {

    private String code;
    private String desc;

    public ErrorBean(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
