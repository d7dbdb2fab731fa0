package com.vallator.dvr.enums;

/**
 * Row types of the settings list: an option dialog row or a seek bar row.
 */
public enum SettingLayoutTypeEnums {
    TYPE_DIALOG(0),
    TYPE_SEEKBAR(1);

    private final int value;

    SettingLayoutTypeEnums(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
