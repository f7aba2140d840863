/*
 * Runs one report request end to end: it issues a ticket, stores the caller's id and the ticket's
 * id in per-thread slots, resolves the view format to a builder from a fresh JasperReportFactory,
 * builds a c3p0 pool from the encoded connection string and hands everything to the builder's
 * makeReport. The pool lives only for that call and is closed in a finally block whether the
 * report succeeds or fails. The two ThreadLocals are static, so every instance shares them but
 * each thread sees only its own values.
 */
package com.norsarel.enterprisereporting.reportservice.server;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.norsarel.enterprisereporting.reportservice.IReportFormat;
import com.norsarel.enterprisereporting.reportservice.ReportFormatEnum;
import com.norsarel.enterprisereporting.reportservice.ReportServiceErrorEnumeration;
import com.norsarel.enterprisereporting.reportservice.ReportServiceException;
import com.norsarel.enterprisereporting.reportservice.server.jasper.JasperReportFactory;

import java.net.URLDecoder;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

 /**
 * ReportService implementation of IReportService interface.
 *
 */  

public class ReportServiceImpl implements IReportService
{

	private static ThreadLocal<String> requesterTrackingId = new ThreadLocal<String>();
	private static ThreadLocal<String> serviceTrackingId = new ThreadLocal<String>();
	private static Log logger = LogFactory.getLog(ReportServiceImpl.class);

	private IReportFactory reportFactory;

	private TicketGenerator ticketGenerator;

	public void setTicketGenerator(TicketGenerator ticketGenerator) {
		this.ticketGenerator = ticketGenerator;
	}

	public TicketGenerator getTicketGenerator() {
		return ticketGenerator;
	}
		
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
	 * @throws ReportServiceException ,when caught exception in generating the report.
	 *  */
	
	public IGeneratedReport generateReport(String reportName, String viewFormat,
			String requestTrackingId, String databaseConnString,
			String uriSchema, String reportGenerationPath,
			String imageLogoPath, String jasperReportFilePath,
			String reportLocale, Map reportParamsMap) 
	throws ReportServiceException
	{
		ticketGenerator = new TicketGenerator();
		// The ticket id becomes this thread's service tracking id and is also passed to the
		// builder, where it goes into the output file name.
		ITicket ticket = ticketGenerator.makeTicket();
		setRequesterTrackingIdForCurrentThread(requestTrackingId);
		setServiceTrackingId(ticket.getUniqueId());
		
		// The format is upper-cased and trimmed before lookup, so " pdf " is looked up as "PDF".
		IReportFormat reportFormat = ReportFormatEnum.valueOf(viewFormat.toUpperCase().trim());
		reportFactory = new JasperReportFactory();
		IReportBuilder reportBuilder= reportFactory.getReportBuilder(reportFormat);
		logger.debug("Call To makeReport()");
		// The pool is built before the try block, so a failure while building it leaves nothing to
		// close.
		DataSource dataSource = getDataSourceFromConnString(databaseConnString);
		IGeneratedReport generatedReport;
		try {
			generatedReport = reportBuilder.makeReport(reportName, viewFormat, requestTrackingId, 
					uriSchema, ticket, dataSource, reportGenerationPath, 
					imageLogoPath, jasperReportFilePath, reportLocale, reportParamsMap);
		} finally {
			// the pool made for this request is released with its helper threads
			((ComboPooledDataSource) dataSource).close();
		}
		logger.debug("End Of Call To makeReport()");
		return generatedReport;	
	} 

	public DataSource getDataSourceFromConnString(String databaseConnString) throws ReportServiceException
	{
		ComboPooledDataSource dataSource = null;
		try
		{
			String[] userParts;
			String[] passwordParts;
			String[] driverParts;
			if(databaseConnString == null)
				{
					throw new ReportServiceException("Unsupported Database Connection String Provided :" + 
								databaseConnString, ReportServiceErrorEnumeration.REPORT_CLIENT_BAD_REQUEST_VALUE );
				}
			// the connection string carries the password, so it is not logged
			logger.debug("Database connection string before decoding");
			// The string is URL-decoded as UTF-8 first, so the separators ';' and '=' may arrive
			// percent-encoded, for example %3B for ';'.
			databaseConnString = URLDecoder.decode(databaseConnString, "UTF-8");
			logger.debug("Database connection string after decoding");
			// expected form: driver=...;jdbcUrl=...;user=...;password=...
			String[] connParts = databaseConnString.split(";");
			// Segments are taken by position, so the driver, URL, user and password must appear in
			// exactly that order.
			String dBdriverClass = connParts[0];
			String dBurl = connParts[1];
			String dBUser = connParts[2];
			String dBPassword = connParts[3];
			driverParts = dBdriverClass.split("=");
			// The driver split has no limit, so only the text between the first and second '=' is
			// kept.
			dBdriverClass = driverParts[1];
			dBurl = dBurl.substring(8);
			// A limit of 2 keeps any '=' inside the value, so "password=a=b" yields "a=b".
			userParts = dBUser.split("=", 2);
			dBUser = userParts[1];
			passwordParts = dBPassword.split("=", 2);
			dBPassword = passwordParts[1];

			dataSource = new ComboPooledDataSource();
			/* Create a c3p0 data source pool for the request */

			dataSource.setDriverClass(dBdriverClass);
			dataSource.setJdbcUrl(dBurl);
			dataSource.setUser(dBUser);
			dataSource.setPassword(dBPassword);
		}
		catch (Exception e) 
		{
			// A string with fewer than four segments, or a segment with nothing after '=', fails
			// on an array index and ends up here as DEFAULT_ERROR with the cause attached.
			String msg = "Error in decoding the database connection string";
			throw new ReportServiceException(msg, ReportServiceErrorEnumeration.DEFAULT_ERROR, e);
		}
		return (dataSource);

	}
	
	/**
	 * Returns the factory created by the most recent generateReport call, or null before the first
	 * call.
	 */
	public IReportFactory getReportFactory()
	{
		return reportFactory;
	}
	
	public void setRequesterTrackingIdForCurrentThread(
			String requesterTrackingId) 
		{
			ReportServiceImpl.requesterTrackingId.set(requesterTrackingId);
		}
	public String getRequesterTrackingIdForCurrentThread() 
	{
		return requesterTrackingId.get();
	}
	
	/**
    * call  this method as soon as you get into the ReportService.generateReport()
    * Use getServiceTrackingIdForCurrentThread to get this id 
     */
	private void setServiceTrackingId(String serviceTrackingId) { 
		// Set only from generateReport, so the id a thread reads is the ticket of the last report
		// that thread started.
		ReportServiceImpl.serviceTrackingId.set(serviceTrackingId);
	}
	public String getServiceTrackingIdForCurrentThread() {
		return serviceTrackingId.get();
	}
	
}
