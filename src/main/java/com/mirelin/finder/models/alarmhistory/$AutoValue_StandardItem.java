/*
 * Immutable standard alarm entry: the constructor stores type, longitude, time, latitude and
 * speed, the accessors return them unchanged, and equals, hashCode and toString derive from all
 * five.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_StandardItem extends StandardItem {

  private final String alarmtype;

  private final double lng;

  private final long time;

  private final double lat;

  private final int speed;

  $AutoValue_StandardItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    // Only alarmtype can be null, and it is rejected with a NullPointerException naming the field.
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
    return "StandardItem{"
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
    if (o instanceof StandardItem) {
      StandardItem that = (StandardItem) o;
      // Two entries are equal only when all five values match, with the doubles compared as bits
      // so NaN matches NaN.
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
    h ^= (Double.doubleToLongBits(lng) >>> 32) ^ Double.doubleToLongBits(lng);
    h *= 1000003;
    // Folding with time >>> 32 lets the high half count: time 2^32 gives 1 ^ 2^32, whose low 32
    // bits are 1, while without the shift it would add 0, the same as time 0.
    h ^= (time >>> 32) ^ time;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(lat) >>> 32) ^ Double.doubleToLongBits(lat);
    h *= 1000003;
    h ^= speed;
    return h;
  }

}
