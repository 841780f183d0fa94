/*
 * Holds one saved login, fixed at construction. toString returns only the user name, so a widget
 * that shows items through toString displays the name and never the password.
 */
package com.welratec.btrackmanager.model;

/**
 * A saved login (LoginDbHelper row) offered by the user-name autocomplete.
 */
public class AutoCorrectItem {
    private final String id;
    private final String userName;
    private final String password;

    public AutoCorrectItem(String id, String userName, String password) {
        this.id = id;
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return userName;
    }
}
