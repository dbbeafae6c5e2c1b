/*
 * Holds one API response: a result code, a message and an optional payload; the constructor sets
 * only code and message, so data stays null until setData is called.
 */
package org.ralronia.model;

/**
 * 接口返回的统一结果：结果码、提示信息和数据
 */
public class Model {

    private Integer code;
    private String msg;
    private Object data;

    public Model(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
