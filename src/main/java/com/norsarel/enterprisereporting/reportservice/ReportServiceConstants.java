/*
 * Holds string keys shared across the report service; five of them (requester principal, both
 * tracking ids, report URI and generated report name) key the response map the JAR endpoint
 * builds.
 */
package com.norsarel.enterprisereporting.reportservice;

public class ReportServiceConstants {

	public static final String REQUESTER_PRINCIPAL = "requesterPrincipal";
	public static final String REQUESTER_TRACKING_ID = "requesterTrackingId";
	public static final String SERVICE_TRACKING_ID = "serviceTrackingId";
	public static final String REQUESTER_AGENT = "requesterAgent";
    public static final String URI_SCHEME_OF_GENERATED_REPORT = "uriSchemeOfGeneratedReport";
    public static final String URI_OF_GENERATED_REPORT = "uriOfGeneratedReport";
    public static final String DATABASE_CONNECTION_STRING = "dataBaseConnectionString";
    /**
     * The key text is "generateReportName", not the constant's name, so code reading the map by a
     * literal string must use that spelling.
     */
    public static final String GENERATED_REPORT_NAME = "generateReportName";
    public static final String TITLE = "title";
	public static final String REPORT_ID = "reportId";
    public static final String REPORT_NAME = "reportName";
    public static final String VIEW_FORMAT = "viewFormat";
    public static final String JASPER_REPORT_IMAGE_DIR = "image_dir";
}
