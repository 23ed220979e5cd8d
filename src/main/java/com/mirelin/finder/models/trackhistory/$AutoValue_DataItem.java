/*
 * Holds one decoded track-history point as twelve immutable primitive values, read back through
 * the accessors that the `DataItem` class declares. Equality and hashing cover all twelve fields,
 * so two points with matching values are interchangeable as map keys or set members. Instances are
 * only built through the `AutoValue_DataItem` subclass, which passes every field up to this
 * constructor. No validation happens here, since primitives cannot be null and no range is
 * checked.
 */
package com.mirelin.finder.models.trackhistory;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_DataItem extends DataItem {

  private final double altitude;
  private final double devbattery;
  private final double odometer;
  private final double carbattery;
  private final double heading;
  private final double latitude;
  private final int ignstatus;
  private final int numsat;
  private final long time;
  private final int mobili;
  private final double speed;
  private final double longitude;

  /**
   * Stores each argument as given. Parameter order must match the `super` call in
   * `AutoValue_DataItem` and the `read` method's constructor call, because adjacent parameters
   * share a type and a swap would compile silently.
   */
  $AutoValue_DataItem(
      double altitude,
      double devbattery,
      double odometer,
      double carbattery,
      double heading,
      double latitude,
      int ignstatus,
      int numsat,
      long time,
      int mobili,
      double speed,
      double longitude) {
    this.altitude = altitude;
    this.devbattery = devbattery;
    this.odometer = odometer;
    this.carbattery = carbattery;
    this.heading = heading;
    this.latitude = latitude;
    this.ignstatus = ignstatus;
    this.numsat = numsat;
    this.time = time;
    this.mobili = mobili;
    this.speed = speed;
    this.longitude = longitude;
  }

  @SerializedName("altitude")
  @Override
  public double altitude() {
    return altitude;
  }

  @SerializedName("devbattery")
  @Override
  public double devbattery() {
    return devbattery;
  }

  @SerializedName("odometer")
  @Override
  public double odometer() {
    return odometer;
  }

  @SerializedName("carbattery")
  @Override
  public double carbattery() {
    return carbattery;
  }

  @SerializedName("heading")
  @Override
  public double heading() {
    return heading;
  }

  @SerializedName("latitude")
  @Override
  public double latitude() {
    return latitude;
  }

  @SerializedName("ignstatus")
  @Override
  public int ignstatus() {
    return ignstatus;
  }

  @SerializedName("numsat")
  @Override
  public int numsat() {
    return numsat;
  }

  @SerializedName("time")
  @Override
  public long time() {
    return time;
  }

  @SerializedName("mobili")
  @Override
  public int mobili() {
    return mobili;
  }

  @SerializedName("speed")
  @Override
  public double speed() {
    return speed;
  }

  @SerializedName("longitude")
  @Override
  public double longitude() {
    return longitude;
  }

  @Override
  public String toString() {
    // The text lists fields in declaration order. Doubles are printed with `Double.toString`, so a
    // coordinate prints in full precision.
    return "DataItem{"
        + "altitude=" + altitude + ", "
        + "devbattery=" + devbattery + ", "
        + "odometer=" + odometer + ", "
        + "carbattery=" + carbattery + ", "
        + "heading=" + heading + ", "
        + "latitude=" + latitude + ", "
        + "ignstatus=" + ignstatus + ", "
        + "numsat=" + numsat + ", "
        + "time=" + time + ", "
        + "mobili=" + mobili + ", "
        + "speed=" + speed + ", "
        + "longitude=" + longitude
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any `DataItem` subclass, not just this class, and compares through its accessors.
    // Equality therefore stays symmetric across implementations that honour the same fields.
    if (o instanceof DataItem) {
      DataItem that = (DataItem) o;
      // Doubles are compared by bit pattern rather than `==`. So `NaN` equals `NaN`, while `0.0`
      // and `-0.0` are unequal, which keeps `equals` consistent with `hashCode` below.
      return (Double.doubleToLongBits(this.altitude) == Double.doubleToLongBits(that.altitude()))
           && (Double.doubleToLongBits(this.devbattery) == Double.doubleToLongBits(that.devbattery()))
           && (Double.doubleToLongBits(this.odometer) == Double.doubleToLongBits(that.odometer()))
           && (Double.doubleToLongBits(this.carbattery) == Double.doubleToLongBits(that.carbattery()))
           && (Double.doubleToLongBits(this.heading) == Double.doubleToLongBits(that.heading()))
           && (Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude()))
           && (this.ignstatus == that.ignstatus())
           && (this.numsat == that.numsat())
           && (this.time == that.time())
           && (this.mobili == that.mobili())
           && (Double.doubleToLongBits(this.speed) == Double.doubleToLongBits(that.speed()))
           && (Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing in the
    // field's int hash. Fields are visited in declaration order, so reordering them changes every
    // hash.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.altitude) >>> 32) ^ Double.doubleToLongBits(this.altitude));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.devbattery) >>> 32) ^ Double.doubleToLongBits(this.devbattery));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.odometer) >>> 32) ^ Double.doubleToLongBits(this.odometer));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.carbattery) >>> 32) ^ Double.doubleToLongBits(this.carbattery));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.heading) >>> 32) ^ Double.doubleToLongBits(this.heading));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.latitude) >>> 32) ^ Double.doubleToLongBits(this.latitude));
    h *= 1000003;
    h ^= this.ignstatus;
    h *= 1000003;
    h ^= this.numsat;
    h *= 1000003;
    // A long is reduced to an int by XOR-ing its high and low 32-bit halves. For example, time =
    // (1 << 32) | 5 gives 1 ^ ((1 << 32) | 5), whose low 32 bits are 4. The doubles above use the
    // same fold on their bit patterns.
    h ^= (int) ((this.time >>> 32) ^ this.time);
    h *= 1000003;
    h ^= this.mobili;
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.speed) >>> 32) ^ Double.doubleToLongBits(this.speed));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.longitude) >>> 32) ^ Double.doubleToLongBits(this.longitude));
    return h;
  }

}
