package com.norsarel.enterprisereporting.reportservice;

/**
 * Methods to expose all data available in error enumeration.
 */
public interface IReportServiceErrorMapping {
	/**
	 * ReportServiceErrorEnumeration assigns codes 1 to 15, one per constant, without gaps.
	 */
	public int getErrorCode();
	public String getErrorCodeString();
	public String getErrorMessage();
	public String getErrorType(); // "Business", "System", "Client"
}
