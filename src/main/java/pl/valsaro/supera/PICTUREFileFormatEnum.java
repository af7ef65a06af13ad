/*
 * Lists the picture formats that PictureFileDataType's fileFormat field can take, with each
 * constant written to XML as its exact Java name.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This enumeration defines allowed picture format.
 * 
 */
@XmlType(name = "PICTUREFileFormatEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum PICTUREFileFormatEnum {

	PDF, JPG, JPEG, BMP, PNG, GIF, TIFF;

	public String value() {
		return name();
	}

	public static PICTUREFileFormatEnum fromValue(String v) {
		// valueOf matches case-sensitively, so "jpg" throws IllegalArgumentException while "JPG"
		// maps to JPG.
		return valueOf(v);
	}

}
