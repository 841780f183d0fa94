/*
 * Carries one student's attendance, division, class and name as strings read by Gson. The JSON
 * keys "studentClass" and "studentName" differ in case from the Java field names, so the fields
 * can be renamed as long as the annotation values stay the same.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class Students {
    @SerializedName("attendance")
    private String attendance;
    @SerializedName("division")
    private String division;
    @SerializedName("studentClass")
    private String studentclass;
    @SerializedName("studentName")
    private String studentname;

    public String getAttendance() {
        return attendance;
    }

    public String getDivision() {
        return division;
    }

    public String getStudentclass() {
        return studentclass;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setStudentclass(String studentclass) {
        this.studentclass = studentclass;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }
}
