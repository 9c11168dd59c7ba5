package com.elvavan.cnmeach.bean;

import java.util.List;

/**
 * The region table of assets/areas: {"provinces":[{"provinceName":..,"citys":[{"citysName":..}]}]}.
 */
public class CityArea {

    private List<Province> provinces;

    public List<Province> getProvinces() {
        // Returned as held, not copied, so changes by callers reach this table.
        return provinces;
    }
}
