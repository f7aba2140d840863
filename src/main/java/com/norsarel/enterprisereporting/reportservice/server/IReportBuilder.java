package com.norsarel.enterprisereporting.reportservice.server;

import com.norsarel.enterprisereporting.reportservice.ReportServiceException;

import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;

/**
 * Interface class for generating report.
 *
 */


public interface IReportBuilder
{
	/** Set the jrxml report parameter values 
	 * @param reportParamsMap parameters Map having the jrxml report parameters 
	 * @param imageLogoPath 
	 * @param jasperReportFilePath 
	 * @throws ReportServiceException , when caught exception in setting the report parameter values.
	 * */
	public Map setParameters(Map reportParamsMap, String imageLogoPath,
			String jasperReportFilePath)
	throws ReportServiceException;

	/**Generates the report in specified format for the given report name
	 * @param reportName
	 * @param viewFormat
	 * @param requesterTrackingId
	 * @param uriSchema 
	 * @param ticket 
	 * @param dataSourceUser
	 * @param reportGenerationPath 
	 * @param imageLogoPath 
	 * @param jasperReportFilePath 
	 * @param reportLocale 
	 * @param reportParamsMap 
	 * @return IGeneratedReport for the given report
	 * @throws ReportServiceException , when caught exception in generating the report.
	 */
	
	public IGeneratedReport makeReport(String reportName, String viewFormat,
			String requesterTrackingId, String uriSchema, ITicket ticket,
			DataSource dataSourceUser, String reportGenerationPath,
			String imageLogoPath, String jasperReportFilePath,
			String reportLocale, Map reportParamsMap) 
	throws ReportServiceException;
	
	public String getFilenameExtension();

	public JRExporter getExporterType()
	throws ReportServiceException;

	public JRExporterParameter getExporterParameterPrintType();

	public JRExporterParameter getExporterParameterOutFileNameType();
}
