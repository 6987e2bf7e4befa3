/*
 * Captures the running device's Android build properties once, at construction, into mutable
 * fields, and exposes them through public getters and package-level setters. toString joins the
 * non-null values into one string with no separators. equals and hashCode compare and hash the
 * same set of fields case-insensitively, leaving out hardware, so two snapshots that differ only
 * in letter case or in hardware compare equal. The serial is read only below Android O and
 * otherwise stays null unless a setter fills it.
 */
package com.evtetec.dtss.unid;

import android.annotation.SuppressLint;
import android.os.Build;

public final class DeviceDetails {
    private String release;
    private int sdkInt;
    private String codeName;
    private String bootLoader;
    private String display;
    private String hardware;
    private String host;
    private String id;
    private String manufacturer;
    private String model;
    private String product;
    /**
     * Null on Android O and later unless setSerial supplies a value; equals, hashCode and toString
     * each handle it being null.
     */
    private String serial;

    /**
     * Package-private, so only code in this package can take a snapshot; the lint suppression
     * covers reading hardware identifiers such as the serial.
     */
    @SuppressLint("HardwareIds")
    DeviceDetails() {
        release = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
        codeName = Build.VERSION.CODENAME;
        bootLoader = Build.BOOTLOADER;
        display = Build.DISPLAY;
        hardware = Build.HARDWARE;
        host = Build.HOST;
        id = Build.ID;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        product = Build.PRODUCT;

        // Build.SERIAL is deprecated in Android O, so it is only read on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // noinspection Deprecation
            serial = Build.SERIAL;
        }
    }

    @Override
    public String toString() {
        // Values are appended with no separator, so field boundaries are lost: release "9"
        // followed by sdkInt 28 gives a string starting "928".
        StringBuilder sb = new StringBuilder();

        if (release != null)
            sb.append(release);
        // A zero or negative sdkInt is left out rather than printed as "0".
        if (sdkInt > 0)
            sb.append(Integer.toString(sdkInt));
        if (codeName != null)
            sb.append(codeName);
        if (bootLoader != null)
            sb.append(bootLoader);
        if (display != null)
            sb.append(display);
        if (hardware != null)
            sb.append(hardware);
        if (host != null)
            sb.append(host);
        if (id != null)
            sb.append(id);
        if (manufacturer != null)
            sb.append(manufacturer);
        if (model != null)
            sb.append(model);
        if (product != null)
            sb.append(product);
        if (serial != null)
            sb.append(serial);

        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(obj instanceof DeviceDetails)) {
            return false;
        }
        // if they're the exact same memory address
        if (obj == this) {
            return true;
        }

        DeviceDetails rhs = (DeviceDetails) obj;

        // serial may be null, so compare it null-safely
        boolean equalSerial;
        // The serial gets its own null check; two null serials count as a match, and a null serial
        // never matches a non-null one.
        if (serial != null) {
            equalSerial = serial.equalsIgnoreCase(rhs.serial);
        } else {
            equalSerial = rhs.serial == null;
        }

        // Hardware is not part of this comparison, and hashCode leaves it out too, so objects that
        // are equal here still get equal hashes.
        return  release.equalsIgnoreCase(rhs.release) &&
                sdkInt == rhs.sdkInt &&
                codeName.equalsIgnoreCase(rhs.codeName) &&
                bootLoader.equalsIgnoreCase(rhs.bootLoader) &&
                display.equalsIgnoreCase(rhs.display) &&
                host.equalsIgnoreCase(rhs.host) &&
                id.equalsIgnoreCase(rhs.id) &&
                manufacturer.equalsIgnoreCase(rhs.manufacturer) &&
                model.equalsIgnoreCase(rhs.model) &&
                product.equalsIgnoreCase(rhs.product) &&
                equalSerial;
    }

    @Override
    public int hashCode() {
        // Summing per-field hashes makes the result independent of field order, and int overflow
        // simply wraps; sdkInt is added as is, so 28 adds 28.
        int result = 217;
        result += caseInsensitiveHash(release);
        result += sdkInt;
        result += caseInsensitiveHash(codeName);
        result += caseInsensitiveHash(bootLoader);
        result += caseInsensitiveHash(display);
        result += caseInsensitiveHash(host);
        result += caseInsensitiveHash(id);
        result += caseInsensitiveHash(manufacturer);
        result += caseInsensitiveHash(model);
        result += caseInsensitiveHash(product);
        // Because every field has a setter, changing one after the object is stored in a
        // hash-based collection changes this value.
        result += caseInsensitiveHash(serial);

        return result;
    }

    /** Hashes a string so that strings equalsIgnoreCase calls equal hash alike. */
    static int caseInsensitiveHash(String s) {
        // A null string hashes to 0, so two null fields contribute the same amount.
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Passing each char through upper and then lower case mirrors how equalsIgnoreCase
            // compares characters, so "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    public String getRelease() {
        return release;
    }

    void setRelease(String release) {
        this.release = release;
    }

    public int getSdkInt() {
        return sdkInt;
    }

    void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public String getCodeName() {
        return codeName;
    }

    void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getBootLoader() {
        return bootLoader;
    }

    void setBootLoader(String bootLoader) {
        this.bootLoader = bootLoader;
    }

    public String getDisplay() {
        return display;
    }

    void setDisplay(String display) {
        this.display = display;
    }

    public String getHardware() {
        return hardware;
    }

    void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getHost() {
        return host;
    }

    void setHost(String host) {
        this.host = host;
    }

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    void setProduct(String product) {
        this.product = product;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Like the other setters, package-private, so only package code can replace a captured value;
     * passing null is allowed and is handled by equals, hashCode and toString.
     */
    void setSerial(String serial) {
        this.serial = serial;
    }

}
