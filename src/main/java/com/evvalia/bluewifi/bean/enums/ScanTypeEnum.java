package com.evvalia.bluewifi.bean.enums;

/**
 * 扫描类型; value equals the constant name, so valueOf(getValue()) gives the constant back.
 */
public enum ScanTypeEnum {
    WIFI("WIFI");

    private final String value;

    ScanTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
