/*
 * Immutable bundle of five alarm lists: standard, csa, dtc, custom and userscore. The constructor
 * rejects any null list and the accessors return the stored references. equals and hashCode
 * delegate to the lists' own equals and hashCode, so two bundles match only when every list holds
 * equal items in the same order.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_JsonMember9531 extends JsonMember9531 {

  private final List<StandardItem> standard;

  private final List<CsaItem> csa;

  private final List<DtcItem> dtc;

  private final List<CustomItem> custom;

  private final List<UserscoreItem> userscore;

  $AutoValue_JsonMember9531(
      List<StandardItem> standard,
      List<CsaItem> csa,
      List<DtcItem> dtc,
      List<CustomItem> custom,
      List<UserscoreItem> userscore) {
    // A missing list is an error rather than an empty one: null for any of the five throws a
    // NullPointerException naming that field, so whatever builds this must pass every list,
    // possibly empty.
    if (standard == null) {
      throw new NullPointerException("Null standard");
    }
    this.standard = standard;
    if (csa == null) {
      throw new NullPointerException("Null csa");
    }
    this.csa = csa;
    if (dtc == null) {
      throw new NullPointerException("Null dtc");
    }
    this.dtc = dtc;
    if (custom == null) {
      throw new NullPointerException("Null custom");
    }
    this.custom = custom;
    if (userscore == null) {
      throw new NullPointerException("Null userscore");
    }
    this.userscore = userscore;
  }

  @SerializedName("standard")
  @Override
  public List<StandardItem> standard() {
    return standard;
  }

  @SerializedName("csa")
  @Override
  public List<CsaItem> csa() {
    return csa;
  }

  @SerializedName("dtc")
  @Override
  public List<DtcItem> dtc() {
    return dtc;
  }

  @SerializedName("custom")
  @Override
  public List<CustomItem> custom() {
    return custom;
  }

  @SerializedName("userscore")
  @Override
  public List<UserscoreItem> userscore() {
    return userscore;
  }

  @Override
  public String toString() {
    // Each list is printed through its own toString, so the output lists every item and grows with
    // the list sizes.
    return "JsonMember9531{"
        + "standard=" + standard + ", "
        + "csa=" + csa + ", "
        + "dtc=" + dtc + ", "
        + "custom=" + custom + ", "
        + "userscore=" + userscore
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JsonMember9531) {
      JsonMember9531 that = (JsonMember9531) o;
      // List equality is order-sensitive, so the same alarms in a different order make two bundles
      // unequal.
      return ((this.standard.equals(that.standard()))
           && (this.csa.equals(that.csa()))
           && (this.dtc.equals(that.dtc()))
           && (this.custom.equals(that.custom()))
           && (this.userscore.equals(that.userscore())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Worked start: h = 1 * 1000003 = 1000003, and XORing an empty standard list's hash of 1
    // clears the low bit, giving 1000002 before the next multiply.
    h ^= standard.hashCode();
    h *= 1000003;
    h ^= csa.hashCode();
    h *= 1000003;
    h ^= dtc.hashCode();
    h *= 1000003;
    h ^= custom.hashCode();
    h *= 1000003;
    h ^= userscore.hashCode();
    return h;
  }

}
