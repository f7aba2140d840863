/*
 * Catalogues the report service's error conditions, each constant supplying a numeric code, a
 * string code, a readable message and a category of Business, System or Client. Each constant
 * overrides all four interface methods in its own body, so adding a constant means writing all
 * four. ReportServiceException carries one of these constants, and the JAR endpoint raises
 * DEFAULT_ERROR when a required request parameter is empty.
 */
package com.norsarel.enterprisereporting.reportservice;

public enum ReportServiceErrorEnumeration implements IReportServiceErrorMapping {
	/**
	 * Codes run 1 to 15 in declaration order, so each getErrorCode() equals ordinal()+1; inserting
	 * a constant mid-list without renumbering would break that match. Each getErrorCodeString()
	 * returns the same text as name().
	 */
	REPORT_CLIENT_BAD_REQUEST_VALUE {
		public String getErrorCodeString() {return "REPORT_CLIENT_BAD_REQUEST_VALUE";}
		public int getErrorCode() {return 1;}
		public String getErrorMessage() {return "BadRequestParameterValue";}
		public String getErrorType() {return "Business";}
	},
	REPORT_CLIENT_VERSION_MISMATCH {
		public String getErrorCodeString() {return "REPORT_CLIENT_VERSION_MISMATCH";}
		public int getErrorCode() {return 2;}
		public String getErrorMessage() {return "Application Version Mismatch Between Cleint And Server";}
		public String getErrorType() {return "Business";}
	},
	URI_CONSTRUCTION_FAILED {
		public String getErrorCodeString() {return "URI_CONSTRUCTION_FAILED";}
		public int getErrorCode() {return 3;}
		public String getErrorMessage() {return "Bad URI Scheme or Improper Scheme Syntax Provided" ;}
		public String getErrorType() {return "Business";}
	},
	/**
	 * The first three constants are Business errors; from here through DEFAULT_ERROR the type is
	 * System, only CLIENT_REQUEST_CONSTRUCTION_FAILED is Client, and the last two return to
	 * System.
	 */
	REPORT_GENERATION_FAILED {
		public String getErrorCodeString() {return "REPORT_GENERATION_FAILED";}
		public int getErrorCode() {return 4;}
		public String getErrorMessage() {return "JasperEngine Failed to Generate the Report" ;}
		public String getErrorType() {return "System";}
	},
	JRXML_FILE_NOTFOUND {
		public String getErrorCodeString() {return "JRXML_FILE_NOTFOUND";}
		public int getErrorCode() {return 5;}
		public String getErrorMessage() {return "JRXML File Not Found At Specified Path" ;}
		public String getErrorType() {return "System";}
	},
	FILE_NOTFOUND {
		public String getErrorCodeString() {return "FILE_NOTFOUND";}
		public int getErrorCode() {return 6;}
		public String getErrorMessage() {return "File Not Found At Specified Path" ;}
		public String getErrorType() {return "System";}
	},
	ILLIGAL_ARGUMENT_EXCEPTION {
		public String getErrorCodeString() {return "ILLIGAL_ARGUMENT_EXCEPTION";}
		public int getErrorCode() {return 7;}
		public String getErrorMessage() {return "Illigal Argument Provided" ;}
		public String getErrorType() {return "System";}
	},
	CONFIGURATION_PARAM_EXCEPTION {
		public String getErrorCodeString() {return "CONFIGURATION_PARAM_EXCEPTION";}
		public int getErrorCode() {return 8;}
		public String getErrorMessage() {return "Error In Getting The Configuration Parameter Value For The Specified Key" ;}
		public String getErrorType() {return "System";}
	},
	CONNECTION_TO_DATABASE_FAILED {
		public String getErrorCodeString() {return "CONNECTION_TO_DATABASE_FAILED";}
		public int getErrorCode() {return 9;}
		public String getErrorMessage() {return "Failed To Access The Database" ;}
		public String getErrorType() {return "System";}
	},
	REPORTSERVICE_UNAVAILABLE {
		public String getErrorCodeString() {return "REPORTSERVICE_UNAVAILABLE";}
		public int getErrorCode() {return 10;}
		public String getErrorMessage() {return "Report WebService Unavailable" ;}
		public String getErrorType() {return "System";}
	},
	REPORTSERVICE_REQUEST_RESPONSE_PARRSING_EXCEPTION {
		public String getErrorCodeString() {return "REPORTSERVICE_REQUEST_RESPONSE_PARRSING_EXCEPTION";}
		public int getErrorCode() {return 11;}
		public String getErrorMessage() {return "Error In Parsign the Request" ;}
		public String getErrorType() {return "System";}
	},
	/**
	 * DEFAULT_ERROR is the catch-all the JAR endpoint uses for an empty report name, view format,
	 * connection string or URI scheme.
	 */
	DEFAULT_ERROR {
		public String getErrorCodeString() {return "DEFAULT_ERROR";}
		public int getErrorCode() {return 12;}
		public String getErrorMessage() {return "Default error" ;}
		public String getErrorType() {return "System";}
	},
	
	CLIENT_REQUEST_CONSTRUCTION_FAILED {
		public String getErrorCodeString() {return "CLIENT_REQUEST_CONSTRUCTION_FAILED";}
		public int getErrorCode() {return 13;}
		public String getErrorMessage() {return "error constructing client request" ;}
		public String getErrorType() {return "Client";}
	},
	LOW_DISK_SPACE {
		public String getErrorCodeString() {return "LOW_DISK_SPACE";}
		public int getErrorCode() {return 14;}
		public String getErrorMessage() {return "No enough space on the disk to generate the report";}
		public String getErrorType() {return "System";}
	},
	/**
	 * Last constant, code 15; a constant appended after it would take code 16 to keep codes
	 * matching declaration order.
	 */
	UNKNOWN_HOST_NAME {
		public String getErrorCodeString() {return "UNKNOWN_HOST_NAME";}
		public int getErrorCode() {return 15;}
		public String getErrorMessage() {return "Unable to find local host name";}
		public String getErrorType() {return "System";}
	}
}
