/*
 * Holds one immutable record of eight values (seven nullable references plus the int vehicleid)
 * and gives the abstract DataItem type value semantics. The constructor fills every final field
 * and the accessors return them as stored. toString, equals and hashCode walk the same eight
 * fields in the same order, so a new field has to be added to the constructor and all three
 * methods together.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_DataItem extends DataItem {

  /**
   * Each field is assigned once in the constructor and never reassigned, but groupinfo keeps the
   * caller's list reference, so later changes to that list show up in equals and hashCode.
   */
  private final String vehicleno;
  private final String bindtag;
  private final List<List<String>> groupinfo;
  private final int vehicleid;
  private final String deviceno;
  private final String deviceid;
  private final String vehicleprefdata;
  private final String devicetype;

  $AutoValue_DataItem(
      @Nullable String vehicleno,
      @Nullable String bindtag,
      @Nullable List<List<String>> groupinfo,
      int vehicleid,
      @Nullable String deviceno,
      @Nullable String deviceid,
      @Nullable String vehicleprefdata,
      @Nullable String devicetype) {
    this.vehicleno = vehicleno;
    this.bindtag = bindtag;
    this.groupinfo = groupinfo;
    this.vehicleid = vehicleid;
    this.deviceno = deviceno;
    this.deviceid = deviceid;
    this.vehicleprefdata = vehicleprefdata;
    this.devicetype = devicetype;
  }

  @SerializedName("vehicleno")
  @Nullable
  @Override
  public String vehicleno() {
    return vehicleno;
  }

  @SerializedName("bindtag")
  @Nullable
  @Override
  public String bindtag() {
    return bindtag;
  }

  @SerializedName("groupinfo")
  @Nullable
  @Override
  public List<List<String>> groupinfo() {
    return groupinfo;
  }

  @SerializedName("vehicleid")
  @Override
  public int vehicleid() {
    return vehicleid;
  }

  @SerializedName("deviceno")
  @Nullable
  @Override
  public String deviceno() {
    return deviceno;
  }

  @SerializedName("deviceid")
  @Nullable
  @Override
  public String deviceid() {
    return deviceid;
  }

  @SerializedName("vehicleprefdata")
  @Nullable
  @Override
  public String vehicleprefdata() {
    return vehicleprefdata;
  }

  @SerializedName("devicetype")
  @Nullable
  @Override
  public String devicetype() {
    return devicetype;
  }

  @Override
  public String toString() {
    // String concatenation prints a null field as null and renders the nested list in List form,
    // for example groupinfo=[[a, b]].
    return "DataItem{"
        + "vehicleno=" + vehicleno + ", "
        + "bindtag=" + bindtag + ", "
        + "groupinfo=" + groupinfo + ", "
        + "vehicleid=" + vehicleid + ", "
        + "deviceno=" + deviceno + ", "
        + "deviceid=" + deviceid + ", "
        + "vehicleprefdata=" + vehicleprefdata + ", "
        + "devicetype=" + devicetype
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DataItem and reads the other side through its accessors, so two different
    // subclasses holding equal values compare equal.
    if (o instanceof DataItem) {
      DataItem that = (DataItem) o;
      // A reference field matches when both sides are null or equals holds; groupinfo is compared
      // list by list and string by string in order, and vehicleid as a plain int.
      return ((this.vehicleno == null) ? (that.vehicleno() == null) : this.vehicleno.equals(that.vehicleno()))
           && ((this.bindtag == null) ? (that.bindtag() == null) : this.bindtag.equals(that.bindtag()))
           && ((this.groupinfo == null) ? (that.groupinfo() == null) : this.groupinfo.equals(that.groupinfo()))
           && (this.vehicleid == that.vehicleid())
           && ((this.deviceno == null) ? (that.deviceno() == null) : this.deviceno.equals(that.deviceno()))
           && ((this.deviceid == null) ? (that.deviceid() == null) : this.deviceid.equals(that.deviceid()))
           && ((this.vehicleprefdata == null) ? (that.vehicleprefdata() == null) : this.vehicleprefdata.equals(that.vehicleprefdata()))
           && ((this.devicetype == null) ? (that.devicetype() == null) : this.devicetype.equals(that.devicetype()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, h is multiplied by 1000003 and then XORed with that
    // field's hash, with null counting as 0; with vehicleno null, h is 1000003 after the first
    // step.
    int h = 1;
    h *= 1000003;
    h ^= (vehicleno == null) ? 0 : this.vehicleno.hashCode();
    h *= 1000003;
    h ^= (bindtag == null) ? 0 : this.bindtag.hashCode();
    h *= 1000003;
    h ^= (groupinfo == null) ? 0 : this.groupinfo.hashCode();
    h *= 1000003;
    // The int itself serves as its hash, so vehicleid 5 flips the low bits of h by XOR with 5.
    h ^= this.vehicleid;
    h *= 1000003;
    h ^= (deviceno == null) ? 0 : this.deviceno.hashCode();
    h *= 1000003;
    h ^= (deviceid == null) ? 0 : this.deviceid.hashCode();
    h *= 1000003;
    h ^= (vehicleprefdata == null) ? 0 : this.vehicleprefdata.hashCode();
    h *= 1000003;
    h ^= (devicetype == null) ? 0 : this.devicetype.hashCode();
    return h;
  }

}
