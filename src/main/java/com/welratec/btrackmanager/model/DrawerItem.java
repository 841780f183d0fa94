/*
 * Holds one drawer row: an image id and a name set by the constructor, plus an optional group id
 * and section title.
 */
package com.welratec.btrackmanager.model;

public class DrawerItem {
    private int groupId;
    private int imageId;
    private String name;
    private String sectionTitle;

    /**
     * Only imageId and name are set here. groupId stays 0 and sectionTitle stays null until their
     * setters run.
     */
    public DrawerItem(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
}
