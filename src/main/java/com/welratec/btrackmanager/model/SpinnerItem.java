/*
 * Pairs an id and display text, mapped from the JSON keys id and name, with a checked flag and an
 * image id that only the constructors and setters fill.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class SpinnerItem {
  @SerializedName("id")
  private String spinnerId;
  @SerializedName("name")
  private String spinnerText;
  private boolean isChecked;
  private int imageId;

  /**
   * Leaves every field at its starting value (null strings, false, 0) for Gson or a caller to fill
   * later.
   */
  public SpinnerItem() {
  }

  public SpinnerItem(String spinnerId, String spinnerText) {
    this.spinnerId = spinnerId;
    this.spinnerText = spinnerText;
  }

  /**
   * The only constructor that sets imageId; the two-argument form leaves it at 0.
   */
  public SpinnerItem(String spinnerId, String spinnerText, int imageId) {
    this.spinnerId = spinnerId;
    this.spinnerText = spinnerText;
    this.imageId = imageId;
  }

  public int getImageId() {
    return imageId;
  }

  public String getSpinnerId() {
    return spinnerId;
  }

  public String getSpinnerText() {
    return spinnerText;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public void setImageId(int imageId) {
    this.imageId = imageId;
  }

  public void setSpinnerId(String spinnerId) {
    this.spinnerId = spinnerId;
  }

  public void setSpinnerText(String spinnerText) {
    this.spinnerText = spinnerText;
  }

}
