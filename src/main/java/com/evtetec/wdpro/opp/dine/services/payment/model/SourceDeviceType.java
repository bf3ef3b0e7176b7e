/*
 * Mutable description of a device: IP address, make, id, type and OS version, all public and null
 * until set. equals and hashCode both cover exactly these five fields, so two instances with the
 * same values, nulls included, compare equal and hash alike.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class SourceDeviceType  {
  
  public String ipAddress = null;
  public String make = null;
  public String id = null;
  public String type = null;
  public String OSversion = null;


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison rejects null and any other type before the cast.
    if (o == null || getClass() != o.getClass()) return false;
    SourceDeviceType sourceDeviceType = (SourceDeviceType) o;
    return Objects.equals(this.ipAddress, sourceDeviceType.ipAddress) &&
        Objects.equals(this.make, sourceDeviceType.make) &&
        Objects.equals(this.id, sourceDeviceType.id) &&
        Objects.equals(this.type, sourceDeviceType.type) &&
        Objects.equals(this.OSversion, sourceDeviceType.OSversion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ipAddress, make, id, type, OSversion);
  }


  @Override
  public String toString()  {
    // Null fields print as the text null inside quotes, e.g. ipAddress='null'.
    return "SourceDeviceType{" +
        "ipAddress='" + ipAddress + '\'' +
        ", make='" + make + '\'' +
        ", id='" + id + '\'' +
        ", type='" + type + '\'' +
        ", OSversion='" + OSversion + '\'' +
        '}';
  }

  /**
   * Setters return void, so unlike ShippingInfo.Builder they cannot be chained.
   */
  public void setType(final String type) {
      this.type = type;
  }

  public void setId(final String id) {
      this.id = id;
  }

  public void setIpAddress(final String ipAddress) {
      this.ipAddress = ipAddress;
  }

  public void setMake(final String make) {
      this.make = make;
  }

  public void setOSversion(final String OSversion) {
      this.OSversion = OSversion;
  }
}
