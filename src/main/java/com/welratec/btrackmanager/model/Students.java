package com.welratec.btrackmanager.model;

import c.c.c.x.c_2;

/**
 * Every getter returns null for a value never set. None falls back the way Stoppages.getPointName
 * does.
 */
public class Students {
    @c_2("attendance")
    private String attendance;
    @c_2("division")
    private String division;
    @c_2("studentClass")
    private String studentclass;
    @c_2("studentName")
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
