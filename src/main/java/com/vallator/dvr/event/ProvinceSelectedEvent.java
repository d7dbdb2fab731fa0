package com.vallator.dvr.event;

/**
 * Posted through EventBus when a province is picked in ShowProvinceDialog.
 */
public class ProvinceSelectedEvent {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
