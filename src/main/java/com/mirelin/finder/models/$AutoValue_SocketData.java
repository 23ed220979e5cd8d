/*
 * Immutable snapshot of seventeen readings, all set once in the constructor: the add string plus
 * numeric position, timestamp, counter and state values. Each accessor carries the short JSON key
 * it is read from or written as, and the accessor has the same short name; for example, ln()
 * returns the longitude field under "ln". equals and hashCode walk the fields in the same order.
 * They compare doubles by bit pattern and fold longs and doubles into 32 bits so the two stay
 * consistent.
 */
package com.mirelin.finder.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_SocketData extends SocketData {

  private final String add;
  private final double longitude;
  private final int immobiliser;
  private final long gpsTimestamp;
  private final double latitude;
  private final long keyTimestamp;
  private final int tamper;
  private final int doorState;
  private final int milage;
  private final long updateTimestamp;
  private final double odometer;
  private final int networkCount;
  private final int vehiclePower;
  private final int speed;
  private final double deviceBattery;
  private final int ignition;
  private final double cellBattery;

  $AutoValue_SocketData(
    String add,
    double longitude,
    int immobiliser,
    long gpsTimestamp,
    double latitude,
    long keyTimestamp,
    int tamper,
    int doorState,
    int milage,
    long updateTimestamp,
    double odometer,
    int networkCount,
    int vehiclePower,
    int speed,
    double deviceBattery,
    int ignition,
    double cellBattery) {
    // Only add is a reference, so it is the one value checked for null; the other sixteen are
    // primitives and cannot be null.
    if (add == null) {
      throw new NullPointerException("Null add");
    }
    this.add = add;
    this.longitude = longitude;
    this.immobiliser = immobiliser;
    this.gpsTimestamp = gpsTimestamp;
    this.latitude = latitude;
    this.keyTimestamp = keyTimestamp;
    this.tamper = tamper;
    this.doorState = doorState;
    this.milage = milage;
    this.updateTimestamp = updateTimestamp;
    this.odometer = odometer;
    this.networkCount = networkCount;
    this.vehiclePower = vehiclePower;
    this.speed = speed;
    this.deviceBattery = deviceBattery;
    this.ignition = ignition;
    this.cellBattery = cellBattery;
  }

  @SerializedName("add")
  @Override
  public String add() {
    return add;
  }

  /**
   * The accessor and its JSON key use the short form while the field keeps the long name; every
   * accessor below pairs them the same way.
   */
  @SerializedName("ln")
  @Override
  public double ln() {
    return longitude;
  }

  @SerializedName("im")
  @Override
  public int im() {
    return immobiliser;
  }

  @SerializedName("gts")
  @Override
  public long gts() {
    return gpsTimestamp;
  }

  @SerializedName("lt")
  @Override
  public double lt() {
    return latitude;
  }

  @SerializedName("kts")
  @Override
  public long kts() {
    return keyTimestamp;
  }

  @SerializedName("ta")
  @Override
  public int ta() {
    return tamper;
  }

  @SerializedName("dr")
  @Override
  public int dr() {
    return doorState;
  }

  @SerializedName("mil")
  @Override
  public int mil() {
    return milage;
  }

  @SerializedName("uts")
  @Override
  public long uts() {
    return updateTimestamp;
  }

  @SerializedName("od")
  @Override
  public double od() {
    return odometer;
  }

  @SerializedName("nc")
  @Override
  public int nc() {
    return networkCount;
  }

  @SerializedName("vp")
  @Override
  public int vp() {
    return vehiclePower;
  }

  @SerializedName("sp")
  @Override
  public int sp() {
    return speed;
  }

  @SerializedName("db")
  @Override
  public double db() {
    return deviceBattery;
  }

  @SerializedName("ig")
  @Override
  public int ig() {
    return ignition;
  }

  @SerializedName("cb")
  @Override
  public double cb() {
    return cellBattery;
  }

  @Override
  public String toString() {
    // The labels use the short accessor names rather than the field names, so the output matches
    // the JSON keys.
    return "SocketData{"
        + "add=" + add + ", "
        + "ln=" + longitude + ", "
        + "im=" + immobiliser + ", "
        + "gts=" + gpsTimestamp + ", "
        + "lt=" + latitude + ", "
        + "kts=" + keyTimestamp + ", "
        + "ta=" + tamper + ", "
        + "dr=" + doorState + ", "
        + "mil=" + milage + ", "
        + "uts=" + updateTimestamp + ", "
        + "od=" + odometer + ", "
        + "nc=" + networkCount + ", "
        + "vp=" + vehiclePower + ", "
        + "sp=" + speed + ", "
        + "db=" + deviceBattery + ", "
        + "ig=" + ignition + ", "
        + "cb=" + cellBattery
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SocketData) {
      SocketData that = (SocketData) o;
      // Doubles are compared with Double.doubleToLongBits rather than ==, so two NaN readings
      // count as equal and 0.0 differs from -0.0. This keeps equals in line with hashCode, which
      // hashes the same bit patterns. ints and longs use plain ==.
      return (this.add.equals(that.add()))
           && (Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.ln()))
           && (this.immobiliser == that.im())
           && (this.gpsTimestamp == that.gts())
           && (Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.lt()))
           && (this.keyTimestamp == that.kts())
           && (this.tamper == that.ta())
           && (this.doorState == that.dr())
           && (this.milage == that.mil())
           && (this.updateTimestamp == that.uts())
           && (Double.doubleToLongBits(this.odometer) == Double.doubleToLongBits(that.od()))
           && (this.networkCount == that.nc())
           && (this.vehiclePower == that.vp())
           && (this.speed == that.sp())
           && (Double.doubleToLongBits(this.deviceBattery) == Double.doubleToLongBits(that.db()))
           && (this.ignition == that.ig())
           && (Double.doubleToLongBits(this.cellBattery) == Double.doubleToLongBits(that.cb()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, before each field, multiplies by 1000003 and XORs in that field's bits. The
    // order of fields therefore changes the result, and overflow just wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= add.hashCode();
    h$ *= 1000003;
    // A double's bits are folded by XORing the high 32 bits into the low 32; the compound ^= then
    // keeps only the low 32 bits. Example: bits 0x100000002 give 0x1 ^ 0x100000002 = 0x100000003,
    // of which 3 is mixed in.
    h$ ^= (Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude);
    h$ *= 1000003;
    // int fields are XORed in as they are, with no folding.
    h$ ^= immobiliser;
    h$ *= 1000003;
    // Same high-into-low fold for a plain long, without the doubleToLongBits step.
    h$ ^= (gpsTimestamp >>> 32) ^ gpsTimestamp;
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude);
    h$ *= 1000003;
    h$ ^= (keyTimestamp >>> 32) ^ keyTimestamp;
    h$ *= 1000003;
    h$ ^= tamper;
    h$ *= 1000003;
    h$ ^= doorState;
    h$ *= 1000003;
    h$ ^= milage;
    h$ *= 1000003;
    h$ ^= (updateTimestamp >>> 32) ^ updateTimestamp;
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(odometer) >>> 32) ^ Double.doubleToLongBits(odometer);
    h$ *= 1000003;
    h$ ^= networkCount;
    h$ *= 1000003;
    h$ ^= vehiclePower;
    h$ *= 1000003;
    h$ ^= speed;
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(deviceBattery) >>> 32) ^ Double.doubleToLongBits(deviceBattery);
    h$ *= 1000003;
    h$ ^= ignition;
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(cellBattery) >>> 32) ^ Double.doubleToLongBits(cellBattery);
    return h$;
  }

}
