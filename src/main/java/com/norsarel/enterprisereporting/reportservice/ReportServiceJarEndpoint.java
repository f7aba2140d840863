package com.norsarel.enterprisereporting.reportservice;

import com.norsarel.enterprisereporting.reportservice.server.FileUriScheme;
import com.norsarel.enterprisereporting.reportservice.server.IGeneratedReport;
import com.norsarel.enterprisereporting.reportservice.server.IReportService;
import com.norsarel.enterprisereporting.reportservice.server.IReportUriScheme;
import com.norsarel.enterprisereporting.reportservice.server.ReportServiceImpl;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoint for invoking report generation from a JAR.
 * On invocation the report will be
 * 1. Generated at the specified location using the report service
 * 2. Described in a response map sent to the caller with the
 *    requester, tracking ids, URI and name of the generated report
 */

public class ReportServiceJarEndpoint {

	/**
	 * 
	 * @param reportRequesterName
	 * @param reportName
	 * @param viewFormat
	 * @param requestTrackingId
	 * @param databaseConnString
	 * @param uriSchema
	 * @param reportGenerationPath
	 * @param imageLogoPath
	 * @param jasperReportFilePath
	 * @param reportLocale
	 * @param reportParamsMap
	 * @return Map contains generated report attributes for performing actions
	 * @throws ReportServiceException if a required parameter is empty
	 */
	@SuppressWarnings("all")
	public static Map ExecuteReport(String reportRequesterName, 
			          String reportName,
			          String viewFormat, 
			          String requestTrackingId,
			          String databaseConnString,
			          String uriSchema,
			          String reportGenerationPath,
					  String imageLogoPath,
					  String jasperReportFilePath,
					  String reportLocale,
					  Map reportParamsMap) throws ReportServiceException,Exception{
		// Only these four parameters are checked, and only against the empty string.
		// reportParamsMap must be non-null on this path, because the message calls toString on it.
		if(reportName.equals("")||viewFormat.equals("")||databaseConnString.equals("")||uriSchema.equals("")){
				String msg="The report request Parameters should not be null:" + reportRequesterName +reportName +viewFormat+requestTrackingId+databaseConnString+uriSchema+reportParamsMap.toString();
				throw  new ReportServiceException(msg, ReportServiceErrorEnumeration.DEFAULT_ERROR);
		}else{
			
			IReportService serviceImpl = new ReportServiceImpl();
			IGeneratedReport generatedReport = serviceImpl.generateReport(reportName, viewFormat, requestTrackingId, databaseConnString, 
					                     uriSchema, reportGenerationPath, imageLogoPath, jasperReportFilePath, reportLocale, reportParamsMap); 
			// Built from the same uriSchema that was passed to generateReport.
			IReportUriScheme reportUriScheme = new FileUriScheme(uriSchema);
			URI reportUri = reportUriScheme.makeUri(generatedReport);
			// Both IDs are read per thread, so they must be fetched on this thread after
			// generateReport returns.
			String requesterTrackingId = serviceImpl.getRequesterTrackingIdForCurrentThread();
			String serviceTrackingId = serviceImpl.getServiceTrackingIdForCurrentThread();
			String uriOfReport = reportUri.toString();
			String generatedReportName = getReportNameFromReportPath(reportUri);
			
			// Only five keys are set; URI_SCHEME_OF_GENERATED_REPORT and the other constants stay
			// absent.
			Map responseMap = new HashMap();
			
			responseMap.put(ReportServiceConstants.REQUESTER_PRINCIPAL, reportRequesterName);
			responseMap.put(ReportServiceConstants.REQUESTER_TRACKING_ID, requesterTrackingId);
			responseMap.put(ReportServiceConstants.SERVICE_TRACKING_ID, serviceTrackingId);
			responseMap.put(ReportServiceConstants.URI_OF_GENERATED_REPORT, uriOfReport);
			responseMap.put(ReportServiceConstants.GENERATED_REPORT_NAME, generatedReportName);
            
			return responseMap; 
		}
	}
	
	/**
	 * Queries report path to get GeneratedReportName
	 * @param reportUri
	 * @return last segment of the report path
	 */
	
	private static String getReportNameFromReportPath(URI reportUri) {
        String reportName = null;
        if (!reportUri.equals(null)) {
            String generatedReportPath = reportUri.getPath();
            // For the path "/reports/out/sales.pdf", split gives ["", "reports", "out",
            // "sales.pdf"] and "sales.pdf" is returned. split drops trailing empty strings, so
            // "/reports/out/" yields "out".
            String[] pathSegments = generatedReportPath.split("/"); 
            int length=pathSegments.length;
            reportName = pathSegments[length-1]; 
        }
        return reportName;
    }
}
