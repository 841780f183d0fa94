/*
 * Holds one company entry parsed by Gson, with an id, a name and a list of VehicleData, plus an
 * isCompany flag that has no serialized name.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterItems {

    @SerializedName(value = "company_id")
    private int companyId;

    @SerializedName(value = "company_name")
    private String companyName;

    @SerializedName(value = "vehicle_data")
    private ArrayList<VehicleData> vehicleData;

    /**
     * Defaults to true for the no-arg and name-only constructors; only the four-argument
     * constructor or setCompany can make it false. By default Gson would map it under the key
     * isCompany.
     */
    private boolean isCompany = true;

    public FilterItems() {
    }

    /**
     * Leaves companyId at 0 and vehicleData null.
     */
    public FilterItems(String companyName) {
        this.companyName = companyName;
    }

    public FilterItems(String companyName, int companyId, boolean iscompany, ArrayList<VehicleData> vehicleData) {
        this.companyName = companyName;
        this.companyId = companyId;
        this.vehicleData = vehicleData;
        this.isCompany = iscompany;
    }


    public int getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public ArrayList<VehicleData> getVehicleData() {
        return this.vehicleData;
    }

    public boolean isCompany() {
        return this.isCompany;
    }

    public void setCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setVehicleData(ArrayList<VehicleData> vehicleData) {
        this.vehicleData = vehicleData;
    }
}
