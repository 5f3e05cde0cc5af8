package com.zalveza.first.cut.dynamic.models;

/**
 * A content language: its name, its code (the "lang" of every request), and for voice search the
 * speech locale and the prompt spoken to the user.
 */
public class Language {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSpeakCode() {
        return speakCode;
    }

    public void setSpeakCode(String speakCode) {
        this.speakCode = speakCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String name;
    private String code;
    private String speakCode;
    private String msg;
}
