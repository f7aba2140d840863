package com.norsarel.enterprisereporting.reportservice.server;

import com.norsarel.enterprisereporting.reportservice.ReportServiceException;

import java.util.Map;

import javax.sql.DataSource;

/**
 * Interface class for ReportService
 *
 */

public interface IReportService
{	
	/**
	* call  this method as soon as you get 'control' into the thread.
	* @param requesterTrackingId
	 */
	public void setRequesterTrackingIdForCurrentThread(String requesterTrackingId);
	/**Returns the requester tracking id for the current thread
	 * @return String requester tracking id.
	 */
	public String getRequesterTrackingIdForCurrentThread();
	
	/**
	 * generateReport  api t o generate the jrxml reports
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
	 * @return
	 * @throws ReportServiceException
	 */
	public IGeneratedReport generateReport(String reportName, String viewFormat,
			String requestTrackingId, String databaseConnString,
			String uriSchema, String reportGenerationPath,
			String imageLogoPath, String jasperReportFilePath,
			String reportLocale, Map reportParamsMap) 
	throws ReportServiceException;
	/**
	 * Call this method as soon as you get into the ReportService.generateReport()
	 * @return Service Tracking Id 
	 */
	public String getServiceTrackingIdForCurrentThread();
	
	public DataSource getDataSourceFromConnString(String databaseConnString) 
	throws ReportServiceException;
	
}
