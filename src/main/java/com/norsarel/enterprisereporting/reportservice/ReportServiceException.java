/*
 * Checked exception that carries a ReportServiceErrorEnumeration constant alongside its message,
 * so callers can read code, type and text through getErrorEnum().
 */
package com.norsarel.enterprisereporting.reportservice;

public class ReportServiceException extends Exception {
	private static final long serialVersionUID = -2468329353071701167L;

	private ReportServiceErrorEnumeration errorEnum;
	public ReportServiceException(String message,ReportServiceErrorEnumeration errorEnum) {
		// Delegates with a null cause.
		this(message,errorEnum,null);
	}
	public ReportServiceException(String message,ReportServiceErrorEnumeration errorEnum,Throwable cause) {
		super(message, cause);
		this.errorEnum = errorEnum;
	}
	public ReportServiceErrorEnumeration getErrorEnum() {
		return errorEnum;
	}
}
