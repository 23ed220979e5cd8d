/*
 * Immutable record of one dtc alarm: type, position, time and speed, fixed at construction. equals
 * and hashCode compare and mix all five values in one order, so equal records share a hash.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_DtcItem extends DtcItem {

  private final String alarmtype;

  private final double lng;

  private final long time;

  private final double lat;

  private final int speed;

  $AutoValue_DtcItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    // A null alarmtype is refused up front; otherwise equals and hashCode would throw later on
    // this instance.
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
    return "DtcItem{"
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
    if (o instanceof DtcItem) {
      DtcItem that = (DtcItem) o;
      // Latitude and longitude match only when their bit patterns do, so 0.0 and -0.0 count as
      // different positions here.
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
    // Each field is mixed in after multiplying by 1000003, so order matters: the first step turns
    // h=1 into 1000003 before alarmtype's hash is XORed in, and swapping the lng and lat values
    // usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= alarmtype.hashCode();
    h *= 1000003;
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
