/*
 * Holds one immutable record of twenty-five values: the same eight as the DataItem record plus
 * seventeen more nullable strings. It gives the abstract DataItemAllCar type value semantics. The
 * constructor stores every argument as given, and the accessors hand the stored values back
 * unchanged. toString, equals and hashCode each cover all twenty-five fields in declaration order,
 * so a field added to one of them must be added to the constructor and the other two as well, or
 * equal objects could hash differently.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_DataItemAllCar extends DataItemAllCar {

  /**
   * Fields are final and set only in the constructor; groupinfo holds the caller's own list, not a
   * copy, so mutating that list afterwards changes how this object prints, compares and hashes.
   */
  private final String vehicleno;
  private final String bindtag;
  private final List<List<String>> groupinfo;
  private final int vehicleid;
  private final String deviceno;
  private final String deviceid;
  private final String vehicleprefdata;
  private final String devicetype;
  /**
   * The seventeen values from uts to add are kept as raw strings with no parsing or validation, so
   * any numeric or format handling is left to whoever reads them.
   */
  private final String uts;
  private final String gts;
  private final String kts;
  private final String vp;
  private final String lt;
  private final String ln;
  private final String sp;
  private final String dr;
  private final String cb;
  private final String db;
  private final String im;
  private final String ta;
  private final String od;
  private final String ig;
  private final String nc;
  private final String mil;
  private final String add;

  /**
   * Arguments are positional and twenty-four of them are reference types, mostly String, so
   * swapping two neighbouring String arguments still compiles but silently stores values in the
   * wrong fields; keep any call matched to this exact order.
   */
  $AutoValue_DataItemAllCar(
      @Nullable String vehicleno,
      @Nullable String bindtag,
      @Nullable List<List<String>> groupinfo,
      int vehicleid,
      @Nullable String deviceno,
      @Nullable String deviceid,
      @Nullable String vehicleprefdata,
      @Nullable String devicetype,
      @Nullable String uts,
      @Nullable String gts,
      @Nullable String kts,
      @Nullable String vp,
      @Nullable String lt,
      @Nullable String ln,
      @Nullable String sp,
      @Nullable String dr,
      @Nullable String cb,
      @Nullable String db,
      @Nullable String im,
      @Nullable String ta,
      @Nullable String od,
      @Nullable String ig,
      @Nullable String nc,
      @Nullable String mil,
      @Nullable String add) {
    // No argument is checked, so every reference field may be null; only vehicleid, being a
    // primitive int, always has a value.
    this.vehicleno = vehicleno;
    this.bindtag = bindtag;
    this.groupinfo = groupinfo;
    this.vehicleid = vehicleid;
    this.deviceno = deviceno;
    this.deviceid = deviceid;
    this.vehicleprefdata = vehicleprefdata;
    this.devicetype = devicetype;
    this.uts = uts;
    this.gts = gts;
    this.kts = kts;
    this.vp = vp;
    this.lt = lt;
    this.ln = ln;
    this.sp = sp;
    this.dr = dr;
    this.cb = cb;
    this.db = db;
    this.im = im;
    this.ta = ta;
    this.od = od;
    this.ig = ig;
    this.nc = nc;
    this.mil = mil;
    this.add = add;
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

  @SerializedName("uts")
  @Nullable
  @Override
  public String uts() {
    return uts;
  }

  @SerializedName("gts")
  @Nullable
  @Override
  public String gts() {
    return gts;
  }

  @SerializedName("kts")
  @Nullable
  @Override
  public String kts() {
    return kts;
  }

  @SerializedName("vp")
  @Nullable
  @Override
  public String vp() {
    return vp;
  }

  @SerializedName("lt")
  @Nullable
  @Override
  public String lt() {
    return lt;
  }

  @SerializedName("ln")
  @Nullable
  @Override
  public String ln() {
    return ln;
  }

  @SerializedName("sp")
  @Nullable
  @Override
  public String sp() {
    return sp;
  }

  @SerializedName("dr")
  @Nullable
  @Override
  public String dr() {
    return dr;
  }

  @SerializedName("cb")
  @Nullable
  @Override
  public String cb() {
    return cb;
  }

  @SerializedName("db")
  @Nullable
  @Override
  public String db() {
    return db;
  }

  @SerializedName("im")
  @Nullable
  @Override
  public String im() {
    return im;
  }

  @SerializedName("ta")
  @Nullable
  @Override
  public String ta() {
    return ta;
  }

  @SerializedName("od")
  @Nullable
  @Override
  public String od() {
    return od;
  }

  @SerializedName("ig")
  @Nullable
  @Override
  public String ig() {
    return ig;
  }

  @SerializedName("nc")
  @Nullable
  @Override
  public String nc() {
    return nc;
  }

  @SerializedName("mil")
  @Nullable
  @Override
  public String mil() {
    return mil;
  }

  @SerializedName("add")
  @Nullable
  @Override
  public String add() {
    return add;
  }

  @Override
  public String toString() {
    // Concatenation prints each null field as null and groupinfo as a nested list such as [[a,
    // b]]; the output grows with every field, so long values make it very wide.
    return "DataItemAllCar{"
        + "vehicleno=" + vehicleno + ", "
        + "bindtag=" + bindtag + ", "
        + "groupinfo=" + groupinfo + ", "
        + "vehicleid=" + vehicleid + ", "
        + "deviceno=" + deviceno + ", "
        + "deviceid=" + deviceid + ", "
        + "vehicleprefdata=" + vehicleprefdata + ", "
        + "devicetype=" + devicetype + ", "
        + "uts=" + uts + ", "
        + "gts=" + gts + ", "
        + "kts=" + kts + ", "
        + "vp=" + vp + ", "
        + "lt=" + lt + ", "
        + "ln=" + ln + ", "
        + "sp=" + sp + ", "
        + "dr=" + dr + ", "
        + "cb=" + cb + ", "
        + "db=" + db + ", "
        + "im=" + im + ", "
        + "ta=" + ta + ", "
        + "od=" + od + ", "
        + "ig=" + ig + ", "
        + "nc=" + nc + ", "
        + "mil=" + mil + ", "
        + "add=" + add
        + "}";
  }

  /**
   * Identity is checked first so comparing an object with itself skips all twenty-five field
   * checks.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DataItemAllCar is accepted and read through its accessors, so equality does not depend
    // on which concrete subclass the other object is.
    if (o instanceof DataItemAllCar) {
      DataItemAllCar that = (DataItemAllCar) o;
      // The chain stops at the first field that differs, in declaration order; each reference
      // field matches when both are null or equals holds, and vehicleid compares as a plain int.
      return ((this.vehicleno == null) ? (that.vehicleno() == null) : this.vehicleno.equals(that.vehicleno()))
           && ((this.bindtag == null) ? (that.bindtag() == null) : this.bindtag.equals(that.bindtag()))
           && ((this.groupinfo == null) ? (that.groupinfo() == null) : this.groupinfo.equals(that.groupinfo()))
           && (this.vehicleid == that.vehicleid())
           && ((this.deviceno == null) ? (that.deviceno() == null) : this.deviceno.equals(that.deviceno()))
           && ((this.deviceid == null) ? (that.deviceid() == null) : this.deviceid.equals(that.deviceid()))
           && ((this.vehicleprefdata == null) ? (that.vehicleprefdata() == null) : this.vehicleprefdata.equals(that.vehicleprefdata()))
           && ((this.devicetype == null) ? (that.devicetype() == null) : this.devicetype.equals(that.devicetype()))
           && ((this.uts == null) ? (that.uts() == null) : this.uts.equals(that.uts()))
           && ((this.gts == null) ? (that.gts() == null) : this.gts.equals(that.gts()))
           && ((this.kts == null) ? (that.kts() == null) : this.kts.equals(that.kts()))
           && ((this.vp == null) ? (that.vp() == null) : this.vp.equals(that.vp()))
           && ((this.lt == null) ? (that.lt() == null) : this.lt.equals(that.lt()))
           && ((this.ln == null) ? (that.ln() == null) : this.ln.equals(that.ln()))
           && ((this.sp == null) ? (that.sp() == null) : this.sp.equals(that.sp()))
           && ((this.dr == null) ? (that.dr() == null) : this.dr.equals(that.dr()))
           && ((this.cb == null) ? (that.cb() == null) : this.cb.equals(that.cb()))
           && ((this.db == null) ? (that.db() == null) : this.db.equals(that.db()))
           && ((this.im == null) ? (that.im() == null) : this.im.equals(that.im()))
           && ((this.ta == null) ? (that.ta() == null) : this.ta.equals(that.ta()))
           && ((this.od == null) ? (that.od() == null) : this.od.equals(that.od()))
           && ((this.ig == null) ? (that.ig() == null) : this.ig.equals(that.ig()))
           && ((this.nc == null) ? (that.nc() == null) : this.nc.equals(that.nc()))
           && ((this.mil == null) ? (that.mil() == null) : this.mil.equals(that.mil()))
           && ((this.add == null) ? (that.add() == null) : this.add.equals(that.add()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies h by 1000003 and then XORs in that field's hash, with
    // null adding 0 and int overflow wrapping. With vehicleno and bindtag both null, h is 1000003
    // after the first step and 1000003 * 1000003 = 1000006000009 after the second, which wraps to
    // -721379959 as an int.
    int h = 1;
    h *= 1000003;
    h ^= (vehicleno == null) ? 0 : this.vehicleno.hashCode();
    h *= 1000003;
    h ^= (bindtag == null) ? 0 : this.bindtag.hashCode();
    h *= 1000003;
    h ^= (groupinfo == null) ? 0 : this.groupinfo.hashCode();
    h *= 1000003;
    // vehicleid is used directly as its own hash, so a change of vehicleid from 0 to 5 changes h
    // at this step by XOR with 5.
    h ^= this.vehicleid;
    h *= 1000003;
    h ^= (deviceno == null) ? 0 : this.deviceno.hashCode();
    h *= 1000003;
    h ^= (deviceid == null) ? 0 : this.deviceid.hashCode();
    h *= 1000003;
    h ^= (vehicleprefdata == null) ? 0 : this.vehicleprefdata.hashCode();
    h *= 1000003;
    h ^= (devicetype == null) ? 0 : this.devicetype.hashCode();
    h *= 1000003;
    h ^= (uts == null) ? 0 : this.uts.hashCode();
    h *= 1000003;
    h ^= (gts == null) ? 0 : this.gts.hashCode();
    h *= 1000003;
    h ^= (kts == null) ? 0 : this.kts.hashCode();
    h *= 1000003;
    h ^= (vp == null) ? 0 : this.vp.hashCode();
    h *= 1000003;
    h ^= (lt == null) ? 0 : this.lt.hashCode();
    h *= 1000003;
    h ^= (ln == null) ? 0 : this.ln.hashCode();
    h *= 1000003;
    h ^= (sp == null) ? 0 : this.sp.hashCode();
    h *= 1000003;
    h ^= (dr == null) ? 0 : this.dr.hashCode();
    h *= 1000003;
    h ^= (cb == null) ? 0 : this.cb.hashCode();
    h *= 1000003;
    h ^= (db == null) ? 0 : this.db.hashCode();
    h *= 1000003;
    h ^= (im == null) ? 0 : this.im.hashCode();
    h *= 1000003;
    h ^= (ta == null) ? 0 : this.ta.hashCode();
    h *= 1000003;
    h ^= (od == null) ? 0 : this.od.hashCode();
    h *= 1000003;
    h ^= (ig == null) ? 0 : this.ig.hashCode();
    h *= 1000003;
    h ^= (nc == null) ? 0 : this.nc.hashCode();
    h *= 1000003;
    h ^= (mil == null) ? 0 : this.mil.hashCode();
    h *= 1000003;
    h ^= (add == null) ? 0 : this.add.hashCode();
    // Every field that equals checks also feeds this hash, so objects that are equal always
    // produce the same value.
    return h;
  }

}
