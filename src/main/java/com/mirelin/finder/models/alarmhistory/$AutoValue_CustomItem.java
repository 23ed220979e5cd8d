/*
 * Immutable custom alarm entry holding type, longitude, time, latitude and speed, none of which
 * changes after construction. equals, hashCode and toString all read the same five fields.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_CustomItem extends CustomItem {

  private final String alarmtype;

  private final double lng;

  private final long time;

  private final double lat;

  private final int speed;

  $AutoValue_CustomItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    // alarmtype must be non-null since equals and hashCode call methods on it without a check; the
    // primitives need no check.
    if (alarmtype == null) {
      throw new NullPointerException("Null alarmtype");
    }
    this.alarmtype = alarmtype;
    this.lng = lng;
    this.time = time;
    this.lat = lat;
    this.speed = speed;
  }

  @SerializedName("alarmtype")
  @Override
  public String alarmtype() {
    return alarmtype;
  }

  @SerializedName("lng")
  @Override
  public double lng() {
    return lng;
  }

  @SerializedName("time")
  @Override
  public long time() {
    return time;
  }

  @SerializedName("lat")
  @Override
  public double lat() {
    return lat;
  }

  @SerializedName("speed")
  @Override
  public int speed() {
    return speed;
  }

  @Override
  public String toString() {
    return "CustomItem{"
        + "alarmtype=" + alarmtype + ", "
        + "lng=" + lng + ", "
        + "time=" + time + ", "
        + "lat=" + lat + ", "
        + "speed=" + speed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CustomItem) {
      CustomItem that = (CustomItem) o;
      // instanceof admits any CustomItem, so equality holds across subclasses whenever all five
      // values match; doubles go through doubleToLongBits, making NaN equal to itself.
      return ((this.alarmtype.equals(that.alarmtype()))
           && (Double.doubleToLongBits(this.lng) == Double.doubleToLongBits(that.lng()))
           && (this.time == that.time())
           && (Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(that.lat()))
           && (this.speed == that.speed()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= alarmtype.hashCode();
    h *= 1000003;
    // A double's 64 bits are folded to 32 by XORing the high half onto the low half. lng 1.0 has
    // bits 0x3FF0000000000000, whose low half is zero, so only the shifted high half 0x3FF00000
    // reaches h.
    h ^= (Double.doubleToLongBits(lng) >>> 32) ^ Double.doubleToLongBits(lng);
    h *= 1000003;
    h ^= (time >>> 32) ^ time;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(lat) >>> 32) ^ Double.doubleToLongBits(lat);
    h *= 1000003;
    h ^= speed;
    return h;
  }

}
