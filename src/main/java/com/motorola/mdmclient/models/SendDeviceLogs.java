/*
 * Models a device-status report serialised with Gson; the outer class has no members of its own
 * and only groups four static classes. DeviceData holds Wi-Fi, mobile data, SIM, roaming and time
 * settings, plus a list of Accounts, a BatteryStatus and a PowerStatus. Each @SerializedName fixes
 * the JSON key, so renaming a Java field leaves the wire format unchanged. Every nested class
 * compares all its fields with null-safe equality and folds their hashes with multiplier 31. The
 * no-argument constructors leave every field null until setters, the two-argument Accounts
 * constructor or Gson fill them.
 */
package com.motorola.mdmclient.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming these classes and members, which Gson
 * reaches through reflection.
 */
@Keep
public final class SendDeviceLogs {

    /**
     * Has no getters or setters, so values arrive only through the two-argument constructor or
     * Gson's reflective field writes.
     */
    public static final class Accounts {

        @SerializedName("account_type")
        private String accountType;

        @SerializedName("account_name")
        private String accountName;

        /**
         * Gives Gson a no-argument constructor; both fields start null and null values are left
         * out of Gson output unless null serialisation is enabled.
         */
        public Accounts() {
            this.accountType = null;
            this.accountName = null;
        }

        public Accounts(String accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }

        /**
         * Prints null fields as the text "null", for example Accounts(accountType=null,
         * accountName=x).
         */
        @Override
        public final String toString() {
            return "Accounts(accountType=" + this.accountType + ", accountName=" + this.accountName + ')';
        }

        /**
         * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
         * Accounts(null, "a") equals another Accounts(null, "a").
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Accounts)) {
                return false;
            }
            Accounts accounts = (Accounts) obj;
            if (!Intrinsics.areEqual(this.accountType, accounts.accountType)) {
                return false;
            }
            return Intrinsics.areEqual(this.accountName, accounts.accountName);
        }

        /**
         * A null field contributes 0; for example, accountType "a" and accountName null give 97 *
         * 31 + 0 = 3007.
         */
        @Override
        public final int hashCode() {
            String accountType = this.accountType;
            int hash = (accountType == null ? 0 : accountType.hashCode()) * 31;
            String accountName = this.accountName;
            return hash + (accountName != null ? accountName.hashCode() : 0);
        }
    }

    /**
     * Integer and String fields rather than primitives, so a value that was never set stays null
     * and is distinct from 0.
     */
    public static final class BatteryStatus {

        @SerializedName("battery_level")
        private Integer batteryLevel;

        @SerializedName("battery_health")
        private String batteryHealth;

        @SerializedName("battery_temperature")
        private Integer batteryTemperature;

        /**
         * 7 is binary 111, one bit for each of the three value parameters; the delegated
         * constructor ignores it, so all fields stay null.
         */
        public BatteryStatus() {
            this(null, null, null, 7, null);
        }

        @Override
        public final String toString() {
            return "BatteryStatus(batteryLevel=" + this.batteryLevel + ", batteryHealth=" + this.batteryHealth + ", batteryTemperature=" + this.batteryTemperature + ')';
        }

        public final String getBatteryHealth() {
            return this.batteryHealth;
        }

        public final Integer getBatteryLevel() {
            return this.batteryLevel;
        }

        public final Integer getBatteryTemperature() {
            return this.batteryTemperature;
        }

        public final void setBatteryHealth(String batteryHealth) {
            this.batteryHealth = batteryHealth;
        }

        public final void setBatteryLevel(Integer batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        /**
         * Fields are compared in declaration order and the first mismatch returns false; Integer
         * equality compares values, not object identity.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BatteryStatus)) {
                return false;
            }
            BatteryStatus batteryStatus = (BatteryStatus) obj;
            if (!Intrinsics.areEqual(this.batteryLevel, batteryStatus.batteryLevel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.batteryHealth, batteryStatus.batteryHealth)) {
                return false;
            }
            return Intrinsics.areEqual(this.batteryTemperature, batteryStatus.batteryTemperature);
        }

        /**
         * Unlike the other setters, this one is declared after equals; placement has no effect on
         * behaviour.
         */
        public final void setBatteryTemperature(Integer batteryTemperature) {
            this.batteryTemperature = batteryTemperature;
        }

        /**
         * Integer.hashCode is the value itself, so level 50, null health and temperature 30 give
         * ((50 * 31 + 0) * 31) + 30 = 48080.
         */
        @Override
        public final int hashCode() {
            Integer batteryLevel = this.batteryLevel;
            int hash = (batteryLevel == null ? 0 : batteryLevel.hashCode()) * 31;
            String batteryHealth = this.batteryHealth;
            int hash2 = (hash + (batteryHealth == null ? 0 : batteryHealth.hashCode())) * 31;
            Integer batteryTemperature = this.batteryTemperature;
            return hash2 + (batteryTemperature != null ? batteryTemperature.hashCode() : 0);
        }

        // Kotlin default-arguments constructor; the fields keep their initial values.
        public BatteryStatus(Integer batteryLevel, String batteryHealth, Integer batteryTemperature, int mask, DefaultConstructorMarker marker) {
        }
    }

    /**
     * Boolean fields are wrapper objects, so each has three states: true, false, or null when
     * never set.
     */
    public static final class DeviceData {

        @SerializedName("wifi_status")
        private String wifiStatus;

        @SerializedName("mobile_data_status")
        private String mobileDataStatus;

        @SerializedName("simcard_status")
        private String simCardStatus;

        @SerializedName("roaming_status")
        private Boolean roamingStatus;

        @SerializedName("current_time_date")
        private String currentTimeDateStatus;

        @SerializedName("auto_time")
        private Boolean autoTimeStatus;

        @SerializedName("auto_time_zone")
        private Boolean autoTimeZoneStatus;

        /**
         * Serialised as a JSON array of Accounts objects; null means the list was never set, which
         * differs from an empty list.
         */
        @SerializedName("accounts")
        private List<Accounts> accounts;

        @SerializedName("battery_status")
        private BatteryStatus batteryStatus;

        @SerializedName("power_status")
        private PowerStatus powerStatus;

        /**
         * 1023 is binary 1111111111, one bit for each of the ten value parameters; the delegated
         * constructor ignores it, so every field stays null.
         */
        public DeviceData() {
            this(null, null, null, null, null, null, null, null, null, null, 1023, null);
        }

        @Override
        public final String toString() {
            // The output starts with "Data(" and lists all ten fields in declaration order,
            // nesting the toString of the list, BatteryStatus and PowerStatus.
            return "Data(wifiStatus=" + this.wifiStatus + ", mobileDataStatus=" + this.mobileDataStatus + ", simCardStatus=" + this.simCardStatus + ", roamingStatus=" + this.roamingStatus + ", currentTimeDateStatus=" + this.currentTimeDateStatus + ", autoTimeStatus=" + this.autoTimeStatus + ", autoTimeZoneStatus=" + this.autoTimeZoneStatus + ", accounts=" + this.accounts + ", batteryStatus=" + this.batteryStatus + ", powerStatus=" + this.powerStatus + ')';
        }

        public final Boolean getAutoTimeStatus() {
            return this.autoTimeStatus;
        }

        public final Boolean getAutoTimeZoneStatus() {
            return this.autoTimeZoneStatus;
        }

        public final String getCurrentTimeDateStatus() {
            return this.currentTimeDateStatus;
        }

        public final String getMobileDataStatus() {
            return this.mobileDataStatus;
        }

        public final PowerStatus getPowerStatus() {
            return this.powerStatus;
        }

        /**
         * Equality is deep: the accounts list is compared element by element with Accounts.equals,
         * and the nested battery and power objects use their own equals.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeviceData)) {
                return false;
            }
            DeviceData deviceData = (DeviceData) obj;
            if (!Intrinsics.areEqual(this.wifiStatus, deviceData.wifiStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.mobileDataStatus, deviceData.mobileDataStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.simCardStatus, deviceData.simCardStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.roamingStatus, deviceData.roamingStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currentTimeDateStatus, deviceData.currentTimeDateStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.autoTimeStatus, deviceData.autoTimeStatus)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.autoTimeZoneStatus, deviceData.autoTimeZoneStatus)) {
                return false;
            }
            // List equality needs the same size, order and equal elements, so the same accounts in
            // another order make two reports unequal.
            if (!Intrinsics.areEqual(this.accounts, deviceData.accounts)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.batteryStatus, deviceData.batteryStatus)) {
                return false;
            }
            return Intrinsics.areEqual(this.powerStatus, deviceData.powerStatus);
        }

        public final Boolean getRoamingStatus() {
            return this.roamingStatus;
        }

        public final String getSimCardStatus() {
            return this.simCardStatus;
        }

        public final String getWifiStatus() {
            return this.wifiStatus;
        }

        /**
         * Ten fields are folded, so the first field's hash is multiplied by 31 nine times and int
         * overflow wraps silently; an all-null instance hashes to 0, and one with only powerStatus
         * set hashes to powerStatus.hashCode().
         */
        @Override
        public final int hashCode() {
            String wifiStatus = this.wifiStatus;
            int hash = (wifiStatus == null ? 0 : wifiStatus.hashCode()) * 31;
            String mobileDataStatus = this.mobileDataStatus;
            int hash2 = (hash + (mobileDataStatus == null ? 0 : mobileDataStatus.hashCode())) * 31;
            String simCardStatus = this.simCardStatus;
            int hash3 = (hash2 + (simCardStatus == null ? 0 : simCardStatus.hashCode())) * 31;
            Boolean roamingStatus = this.roamingStatus;
            int hash4 = (hash3 + (roamingStatus == null ? 0 : roamingStatus.hashCode())) * 31;
            String currentTimeDateStatus = this.currentTimeDateStatus;
            int hash5 = (hash4 + (currentTimeDateStatus == null ? 0 : currentTimeDateStatus.hashCode())) * 31;
            Boolean autoTimeStatus = this.autoTimeStatus;
            int hash6 = (hash5 + (autoTimeStatus == null ? 0 : autoTimeStatus.hashCode())) * 31;
            Boolean autoTimeZoneStatus = this.autoTimeZoneStatus;
            int hash7 = (hash6 + (autoTimeZoneStatus == null ? 0 : autoTimeZoneStatus.hashCode())) * 31;
            List<Accounts> accounts = this.accounts;
            // List.hashCode combines element hashes in order, so this part depends on
            // Accounts.hashCode and on the order of accounts.
            int hash8 = (hash7 + (accounts == null ? 0 : accounts.hashCode())) * 31;
            BatteryStatus batteryStatus = this.batteryStatus;
            int hash9 = (hash8 + (batteryStatus == null ? 0 : batteryStatus.hashCode())) * 31;
            PowerStatus powerStatus = this.powerStatus;
            return hash9 + (powerStatus != null ? powerStatus.hashCode() : 0);
        }

        public final void setAccounts(List<Accounts> accounts) {
            this.accounts = accounts;
        }

        public final void setAutoTimeStatus(Boolean autoTimeStatus) {
            this.autoTimeStatus = autoTimeStatus;
        }

        public final void setAutoTimeZoneStatus(Boolean autoTimeZoneStatus) {
            this.autoTimeZoneStatus = autoTimeZoneStatus;
        }

        public final void setBatteryStatus(BatteryStatus batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public final void setCurrentTimeDateStatus(String currentTimeDateStatus) {
            this.currentTimeDateStatus = currentTimeDateStatus;
        }

        public final void setMobileDataStatus(String mobileDataStatus) {
            this.mobileDataStatus = mobileDataStatus;
        }

        public final void setPowerStatus(PowerStatus powerStatus) {
            this.powerStatus = powerStatus;
        }

        public final void setRoamingStatus(Boolean roamingStatus) {
            this.roamingStatus = roamingStatus;
        }

        public final void setSimCardStatus(String simCardStatus) {
            this.simCardStatus = simCardStatus;
        }

        public final void setWifiStatus(String wifiStatus) {
            this.wifiStatus = wifiStatus;
        }

        // Kotlin default-arguments constructor; the fields keep their initial values.
        public DeviceData(String wifiStatus, String mobileDataStatus, String simCardStatus, Boolean roamingStatus, String currentTimeDateStatus, Boolean autoTimeStatus, Boolean autoTimeZoneStatus, List accounts, BatteryStatus batteryStatus, PowerStatus powerStatus, int mask, DefaultConstructorMarker marker) {
        }
    }

    /**
     * Both power timestamps are kept as strings exactly as supplied; nothing here parses or checks
     * their format.
     */
    public static final class PowerStatus {

        @SerializedName("last_power_on")
        private String lastPowerOn;

        @SerializedName("last_power_off")
        private String lastPowerOff;

        /**
         * Gives Gson a no-argument constructor and sets both fields explicitly to null, matching
         * the other classes' defaults.
         */
        public PowerStatus() {
            this.lastPowerOn = null;
            this.lastPowerOff = null;
        }

        @Override
        public final String toString() {
            // Built with StringBuilder, but the output follows the same Name(field=value, ...)
            // form as the sibling classes, with null printed as "null".
            StringBuilder builder = new StringBuilder("PowerStatus(lastPowerOn=");
            builder.append(this.lastPowerOn);
            builder.append(", lastPowerOff=");
            builder.append(this.lastPowerOff);
            builder.append(')');
            return builder.toString();
        }

        public final String getLastPowerOff() {
            return this.lastPowerOff;
        }

        public final String getLastPowerOn() {
            return this.lastPowerOn;
        }

        public final void setLastPowerOff(String lastPowerOff) {
            this.lastPowerOff = lastPowerOff;
        }

        public final void setLastPowerOn(String lastPowerOn) {
            this.lastPowerOn = lastPowerOn;
        }

        /**
         * Two instances are equal when both timestamps match under null-safe comparison, so two
         * instances with both fields null are equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PowerStatus)) {
                return false;
            }
            PowerStatus powerStatus = (PowerStatus) obj;
            if (!Intrinsics.areEqual(this.lastPowerOn, powerStatus.lastPowerOn)) {
                return false;
            }
            return Intrinsics.areEqual(this.lastPowerOff, powerStatus.lastPowerOff);
        }

        /**
         * Same 31-multiplier scheme, for example lastPowerOn null and lastPowerOff "a" give 0 * 31
         * + 97 = 97.
         */
        @Override
        public final int hashCode() {
            String lastPowerOn = this.lastPowerOn;
            int hash = (lastPowerOn == null ? 0 : lastPowerOn.hashCode()) * 31;
            String lastPowerOff = this.lastPowerOff;
            return hash + (lastPowerOff != null ? lastPowerOff.hashCode() : 0);
        }

        // Kotlin default-arguments constructor; the fields keep their initial values.
        public PowerStatus(String lastPowerOn, String lastPowerOff, int mask, DefaultConstructorMarker marker) {
        }
    }
}
