/*
 * Pairs a port name with a selection flag that starts false when the object is built.
 */
package com.welratec.btrackmanager.model;

public class PortSettingModel {

    /**
     * Boxed Boolean: the constructor sets false, but setIsSelect(null) is accepted, and
     * getIsSelect then returns null.
     */
    private Boolean isSelect;
    private String portName;

    public PortSettingModel(String portName) {
        this.portName = portName;
        isSelect = false;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public String getPortName() {
        return portName;
    }

    public void setIsSelect(Boolean select) {
        isSelect = select;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }


}
