/*
 * Snapshots the device's build properties from android.os.Build when an instance is constructed
 * and compares snapshots by value. The field initializers fill most values, and then the
 * constructor adds the serial on releases before Android O. Package-private setters let code in
 * this package overwrite most fields afterwards, while the public API only reads. equals and
 * hashCode ignore case and both leave out the hardware field, so two snapshots that differ only in
 * hardware are equal and hash alike; toString does include hardware.
 */
package com.evtetec.dtss.unid;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * A mostly immutable version of the Build class properties of the device
 *
 */
public final class DeviceFingerprint {
	/**
	 * Every initializer runs at construction time, so a fingerprint reflects the build of the
	 * device it was created on; osRelease, codename and model have no setter and keep these
	 * values.
	 */
	private String osRelease = android.os.Build.VERSION.RELEASE;
	private int sdkInt = android.os.Build.VERSION.SDK_INT;
	private String codename = android.os.Build.VERSION.CODENAME;
	private String bootloader = android.os.Build.BOOTLOADER;
	private String display = android.os.Build.DISPLAY;
	private String hardware = android.os.Build.HARDWARE;
	private String host = android.os.Build.HOST;
	private String buildId = android.os.Build.ID;
	private String manufacturer = android.os.Build.MANUFACTURER;
	private String model = android.os.Build.MODEL;
	private String product = android.os.Build.PRODUCT;
	/**
	 * Left null on Android O and later, where the constructor does not read Build.SERIAL; equals
	 * and toString both handle a null serial explicitly.
	 */
	private String serial;

	@SuppressLint("HardwareIds")
	DeviceFingerprint() {
		// Build.SERIAL is read only below API 26 (Android O); on newer releases serial stays null
		// unless setSerial is called.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			serial = android.os.Build.SERIAL;
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// The instanceof test also returns false for a null argument, so it must stay ahead of the
		// cast below.
		if (!(obj instanceof DeviceFingerprint)) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		final DeviceFingerprint rhs = (DeviceFingerprint) obj;
		// Two null serials are equal, a null on only one side makes the fingerprints differ, and
		// non-null serials are compared without regard to case.
		final boolean serialEqual = this.serial != null ? this.serial.equalsIgnoreCase(rhs.serial) : rhs.serial == null;
		// hardware is not compared here, matching hashCode, which also leaves it out.
		return this.osRelease.equalsIgnoreCase(rhs.osRelease) && this.sdkInt == rhs.sdkInt &&
				this.codename.equalsIgnoreCase(rhs.codename) && this.bootloader.equalsIgnoreCase(rhs.bootloader) &&
				this.display.equalsIgnoreCase(rhs.display) && this.host.equalsIgnoreCase(rhs.host) &&
				this.buildId.equalsIgnoreCase(rhs.buildId) && this.manufacturer.equalsIgnoreCase(rhs.manufacturer) &&
				this.model.equalsIgnoreCase(rhs.model) && this.product.equalsIgnoreCase(rhs.product) && serialEqual;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// A plain sum means the result does not depend on the order the fields are added in;
		// sdkInt enters as its raw value.
		int result = 0;
		result += DeviceDetails.caseInsensitiveHash(osRelease);
		result += sdkInt;
		result += DeviceDetails.caseInsensitiveHash(codename);
		result += DeviceDetails.caseInsensitiveHash(bootloader);
		result += DeviceDetails.caseInsensitiveHash(display);
		result += DeviceDetails.caseInsensitiveHash(host);
		result += DeviceDetails.caseInsensitiveHash(buildId);
		result += DeviceDetails.caseInsensitiveHash(manufacturer);
		result += DeviceDetails.caseInsensitiveHash(model);
		result += DeviceDetails.caseInsensitiveHash(product);
		result += DeviceDetails.caseInsensitiveHash(serial);

		// The constant added is 31 * 7 = 217, the same offset for every fingerprint, so it does
		// not change which fingerprints collide.
		return result + prime * 7;
	}

	@Override
	public String toString() {
		// Values are concatenated with no separators, so field boundaries cannot be recovered; for
		// example, osRelease "9" followed by sdkInt 28 contributes "928".
		final StringBuilder fingerprint = new StringBuilder();
		if (this.osRelease != null) {
			fingerprint.append(this.osRelease);
		}
		// An sdkInt of zero or less is left out entirely rather than printed.
		if (this.sdkInt > 0) {
			fingerprint.append(Integer.toString(this.sdkInt));
		}
		if (this.codename != null) {
			fingerprint.append(this.codename);
		}
		if (this.bootloader != null) {
			fingerprint.append(this.bootloader);
		}
		if (this.display != null) {
			fingerprint.append(this.display);
		}
		// Unlike equals and hashCode, the string includes hardware, so two equal fingerprints can
		// still produce different strings.
		if (this.hardware != null) {
			fingerprint.append(this.hardware);
		}
		if (this.host != null) {
			fingerprint.append(this.host);
		}
		if (this.buildId != null) {
			fingerprint.append(this.buildId);
		}
		if (this.manufacturer != null) {
			fingerprint.append(this.manufacturer);
		}
		if (this.model != null) {
			fingerprint.append(this.model);
		}
		if (this.product != null) {
			fingerprint.append(this.product);
		}
		if (this.serial != null) {
			fingerprint.append(this.serial);
		}
		return fingerprint.toString();
	}

	/**
	 * @return the bootloader
	 */
	public String getBootloader() {
		return bootloader;
	}

	/**
	 * @return the codename
	 */
	public String getCodename() {
		return codename;
	}

	/**
	 * @return the display
	 */
	public String getDisplay() {
		return display;
	}

	/**
	 * @return the hardware
	 */
	public String getHardware() {
		return hardware;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @return the buildId
	 */
	public String getBuildId() {
		return buildId;
	}

	/**
	 * @return the manufacturer
	 */
	public String getManufacturer() {
		return manufacturer;
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @return the osRelease
	 */
	public String getOsRelease() {
		return osRelease;
	}

	/**
	 * @return the sdkInt
	 */
	public int getSdkInt() {
		return sdkInt;
	}

	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * @param bootloader
	 *            the bootloader to set
	 */
	void setBootloader(final String bootloader) {
		this.bootloader = bootloader;
	}

	/**
	 * @param display
	 *            the display to set
	 */
	void setDisplay(final String display) {
		this.display = display;
	}

	/**
	 * @param hardware
	 *            the hardware to set
	 */
	void setHardware(final String hardware) {
		this.hardware = hardware;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	void setHost(final String host) {
		this.host = host;
	}

	/**
	 * @param buildId
	 *            the buildId to set
	 */
	void setBuildId(final String buildId) {
		this.buildId = buildId;
	}

	/**
	 * @param manufacturer
	 *            the manufacturer to set
	 */
	void setManufacturer(final String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	void setProduct(final String product) {
		this.product = product;
	}

	/**
	 * @param sdkInt
	 *            the sdkInt to set
	 */
	void setSdkInt(final int sdkInt) {
		this.sdkInt = sdkInt;
	}

	/**
	 * @param serial
	 *            the serial to set
	 */
	void setSerial(final String serial) {
		this.serial = serial;
	}
}
