/*
 * Drives one Jasper report from name to exported file: makeReport turns the report name into a
 * .jasper path under the template folder, compiles the matching .jrxml when the .jasper is
 * missing, fills the compiled report over a connection from the given DataSource, and exports the
 * result through the exporter and parameter keys each subclass supplies. Both the template path
 * and the output path are checked to stay inside their base folders. The output path and file name
 * are held in instance fields that every generateReport call overwrites, and makeReport reads back
 * the value its own call produced.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import com.norsarel.enterprisereporting.reportservice.ReportServiceConstants;
import com.norsarel.enterprisereporting.reportservice.ReportServiceErrorEnumeration;
import com.norsarel.enterprisereporting.reportservice.ReportServiceException;
import com.norsarel.enterprisereporting.reportservice.server.IGeneratedReport;
import com.norsarel.enterprisereporting.reportservice.server.IReportBuilder;
import com.norsarel.enterprisereporting.reportservice.server.ITicket;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.fill.JRAbstractLRUVirtualizer;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import net.sf.jasperreports.engine.fill.JRSwapFileVirtualizer;
import net.sf.jasperreports.engine.util.JRSwapFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.MDC;

/**
 * JasperBuilder abstract class implementation of IReportBuilder interface
 *
 */
public abstract class JasperBuilder implements IReportBuilder 
{
	private static Log logger = LogFactory.getLog(JasperBuilder.class);
	private static final String VIRTUALIZER_NONE = "none";
	private static final String VIRTUALIZER_FILE = "file";
	private static final String VIRTUALIZER_SWAP_FILE = "swapFile";
	private static final String VIRTUALIZER_GZIP = "gZip"; 
	/**
	 * Fixed to the swap-file strategy; "none" or any unknown value leaves the fill without a
	 * virtualizer, so all pages stay in memory.
	 */
	private String virtualizerType = VIRTUALIZER_SWAP_FILE;
	/**
	 * Path of the last exported file; generateReport returns it and leaves it unchanged when a
	 * fill produces nothing.
	 */
	private String generatedReportPath;

	
	/** Returns newly created IGeneratedReport object with the generated report for the specified view format.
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
	 * @return IGeneratedReport instance for the specified view format, which having report address
	 * @throws ReportServiceException , when caught exception in generating the report.
	 */
	public IGeneratedReport makeReport(String reportName, String viewFormat, String requestTrackingId, String uriSchema, 
			ITicket ticket, DataSource dataSourceUser,
			String reportGenerationPath, String imageLogoPath,
			String jasperReportFilePath, String reportLocale, Map reportParamsMap) 
			throws ReportServiceException
	{
		// The path must be resolved and, if needed, compiled before generateReport runs, because
		// the fill reads the .jasper file directly.
		IGeneratedReport generatedReport = new JasperGeneratedReport();
		String diskFileName = getDiskFileName(reportName, jasperReportFilePath);
		diskFileName = doCheckReport(diskFileName);
		String uriOfGeneratedReport = generateReport(reportName , viewFormat, requestTrackingId,
				diskFileName, dataSourceUser, ticket,reportGenerationPath, imageLogoPath, jasperReportFilePath, reportLocale, reportParamsMap);
		logger.debug("Successfully Generated the Report :" +  uriOfGeneratedReport);
		generatedReport.setGeneratedReport(uriOfGeneratedReport);
		return generatedReport;
	}
	
	private String getDiskFileName(String reportName, String jasperReportFilePath)
	throws ReportServiceException
	{
		String[] splitedReportName;
		// Spaces are removed rather than replaced, so "Monthly Sales" looks up
		// "MonthlySales.jasper".
		if(reportName.contains(" "))
		{
			  splitedReportName = reportName.split(" ");
			  reportName="";
			  for(int i=0; i<splitedReportName.length; i++)
			  {
					reportName = reportName+splitedReportName[i];
			  }
		}
		logger.debug("Trying To Get The DiskFileName By Using The Report ID: " + reportName);
		
		// Plain concatenation, so jasperReportFilePath must end with a separator: "/reports/" plus
		// "Sales" gives "/reports/Sales.jasper".
		String diskFileName = jasperReportFilePath + reportName + ".jasper";
		// Rejects a name such as "../x" whose canonical path leaves the template folder, before
		// any file is opened or compiled.
		checkInsideBase(jasperReportFilePath, diskFileName);
		logger.info("The DiskFileName Is : " + diskFileName);
		logger.debug("The DiskFileName Is : " + diskFileName);
		return diskFileName;
	}
	
	private String doCheckReport(String diskFileName)
	throws ReportServiceException
	{
		String[] tmpFile = null;
		// A name from getDiskFileName always ends in .jasper, so makeReport takes this branch; a
		// missing "/r/Sales.jasper" leads to compiling "/r/Sales.jrxml".
		if (diskFileName.contains(".jasper"))
		{
			if (!isFileExist(diskFileName))
			{
				tmpFile = diskFileName.split("\\.jasper$");
				compileReport(tmpFile[0] + ".jrxml");
			}
		}
		else
			if (diskFileName.contains(".jrxml"))
			{
				// This branch compiles only when the compiled twin is absent, and it always hands
				// back the .jasper name.
				if (!isFileExist(diskFileName.split("\\.jrxml$")[0] + ".jasper")) {
					compileReport(diskFileName);
				}

				diskFileName = diskFileName.split("\\.jrxml$")[0] + ".jasper";
			}
		return (diskFileName);
	}

	private void compileReport(String jrxmlFile)
	throws ReportServiceException
	{
		try
		{
			// The compiled file is written beside its source under the same base name; a missing
			// source stops the request with JRXML_FILE_NOTFOUND.
			if (isFileExist(jrxmlFile))
			{
				String[] compiledFileName = jrxmlFile.split("\\.jrxml$");
				JasperCompileManager.compileReportToFile(jrxmlFile, compiledFileName[0] + ".jasper");
			}
			else
			{
				String msg = new StringBuilder().append("[").append(jrxmlFile).append("]")
				.append("file source not found at location! Please upload the source file.").toString();	
				throw new ReportServiceException(msg, ReportServiceErrorEnumeration.JRXML_FILE_NOTFOUND);
			}
		}
		catch (JRException e)
		{
			String msg = "Error in compiling jrxml file :[" + jrxmlFile + "]";
			throw new ReportServiceException(msg, ReportServiceErrorEnumeration.REPORT_GENERATION_FAILED, e);
		}
	}
	
	/** Set the jrxml report parameter values 
	 * @param reportParamsMap parameters Map having the jrxml report parameters 
	 * @param imageLogoPath 
	 * @param jasperReportFilePath 
	 * @throws ReportServiceException , when caught exception in setting the report parameter values.
	 * */
	public Map setParameters(Map reportParamsMap, String imageLogoPath, String jasperReportFilePath)
	throws ReportServiceException 
	{
		try{
			// Adds the image folder to the caller's own map and returns that same map, so the
			// virtualizer and locale that generateReport adds later also land in the caller's map.
			reportParamsMap.put(ReportServiceConstants.JASPER_REPORT_IMAGE_DIR, imageLogoPath);
			return reportParamsMap;
		}
		catch (IllegalArgumentException e)
		{
			String msg = "Error in setParameters() with the parameter values :" + reportParamsMap;
			throw new ReportServiceException(msg, ReportServiceErrorEnumeration.DEFAULT_ERROR, e);
		}
	}
	/**
	 * @param viewFormat 
	 * @param reportGenerationPath 
	 * @param jasperPrint 
	 * @throws ReportServiceException 
	 */
	 private void doGenerateReport(String viewFormat,
			String reportGenerationPath, JasperPrint jasperPrint)
			throws ReportServiceException {
		try {
			logger.debug("Start Export " + viewFormat + " Report");
			// A new exporter from the subclass receives the filled print and the output file name
			// under the subclass's own keys, then writes the file in one exportReport call.
			JRExporter reportExporter = getExporterType();
			reportExporter.setParameter(getExporterParameterPrintType(),
					jasperPrint);
			reportExporter.setParameter(getExporterParameterOutFileNameType(),
					reportGenerationPath);
			reportExporter.exportReport();
			logger.debug("Export Completed At : " + reportGenerationPath);
		} catch (JRException e) {
			String msg = viewFormat + "report export Failed at location:"
					+ reportGenerationPath;
			throw new ReportServiceException(msg,
					ReportServiceErrorEnumeration.REPORT_GENERATION_FAILED, e);
		}
	}

	public String generateReport(String reportName, String viewFormat, String requesterTrackingId,
			String diskFileName, DataSource dataSourceUser, ITicket ticket, String reportGenerationPath,
			String imageLogoPath, String jasperReportFilePath, String reportLocale, Map reportParameters)
			throws ReportServiceException
	{
		Map jasperReportParameters = setParameters(reportParameters, imageLogoPath, jasperReportFilePath);

		JRAbstractLRUVirtualizer virtualizer = null;
		try
		{
			// Each strategy keeps at most two pages in memory; the file-based ones page the rest
			// out under the template folder, and the gzip one keeps them compressed in memory.
			if(VIRTUALIZER_FILE.equals(virtualizerType))
			{
				String tempDir = jasperReportFilePath;
				virtualizer = new JRFileVirtualizer(2, tempDir);
				jasperReportParameters.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);
			}

			else if(VIRTUALIZER_SWAP_FILE.equals(virtualizerType))
			{
				String tempDir = jasperReportFilePath;
				// Swap file with 1024-byte blocks that grows by at least 1024 blocks; the true
				// flag makes the virtualizer own the swap file and dispose of it on cleanup.
				JRSwapFile swapFile = new JRSwapFile(tempDir, 1024, 1024);
				virtualizer = new JRSwapFileVirtualizer(2,swapFile, true);
				jasperReportParameters.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);
			}
			else if(VIRTUALIZER_GZIP.equals(virtualizerType))
			{
				virtualizer = new JRGzipVirtualizer(2);
				jasperReportParameters.put(JRParameter.REPORT_VIRTUALIZER, virtualizer);
			}
			
			// reportLocale is used as a language only, so "fr" gives French with no country part.
			jasperReportParameters.put(JRParameter.REPORT_LOCALE, new Locale(reportLocale));


			logger.debug("Start Generating " + reportName + "Report In"
					+ viewFormat + " Format For The Requester Tracking ID: "
					+ requesterTrackingId);
			JasperPrint jasperPrint = runReport(reportName, diskFileName,
					dataSourceUser, jasperReportParameters);
			if (virtualizer != null)
			{
				// Filling is finished at this point, so the virtualizer is switched to read-only
				// before the export reads its pages.
				virtualizer.setReadOnly(true);
			}
			// A null print comes from a DataSource that returned no connection; in that case
			// nothing is exported.
			if (jasperPrint != null)
			{
				String currentDate = getCurrentDate();
				String uniqueId = ticket.getUniqueId();
				// The file name is the yyyyMMdd-HHmmss timestamp, the ticket id, the report name
				// without spaces and the view format as extension, e.g.
				// "<timestamp>-<ticket>-MonthlySales.pdf"; the ticket id keeps apart names made in
				// the same second.
				setReportTimeStamp(currentDate + "-" + uniqueId + "-" + getTrimmedReportName(reportName) + "." + viewFormat);
				
				// reportGenerationPath is joined without a separator, so it must end with one; the
				// check rejects a report name that would climb out of that folder.
				generatedReportPath = reportGenerationPath + getReportTimeStamp();
				checkInsideBase(reportGenerationPath, generatedReportPath);
				doGenerateReport(viewFormat, generatedReportPath, jasperPrint);
				if (virtualizer != null)
				{
					virtualizer.cleanup();
				}
			}
		}
		catch (Exception ex)
		{
				// Any failure in the try block, including a ReportServiceException from the path
				// check, fill or export, is rewrapped as REPORT_GENERATION_FAILED with the
				// original kept as cause.
				String msg = "Failed to generate the Report: " ;
				throw new ReportServiceException(msg, ReportServiceErrorEnumeration.REPORT_GENERATION_FAILED, ex);
		} finally {
			// Releases the virtualizer's paged data on every exit path, including failures before
			// the export.
			if (virtualizer != null) {
				virtualizer.cleanup();
			}
		}
		return generatedReportPath;
	}
	

	private JasperPrint runReport(String reportName, String jasperFile,
			DataSource dataSourceUser, Map jrxmlReportParams)
	throws ReportServiceException 
	{
		Connection databaseConnection=null;
		JasperPrint jasperPrint = null;
		String mdcKeyJasperFile = "jasperFile";
		try {
			// One connection is borrowed per fill and closed in finally, which hands it back to
			// the pool the caller created.
			databaseConnection = dataSourceUser.getConnection();

			if (databaseConnection != null) {

				// Tags log lines written during the fill with the template path; the key is
				// removed in finally so it does not carry over to later work on this thread.
				MDC.put(mdcKeyJasperFile, jasperFile);
				logger.debug("Start Filling " + reportName
						+ " Report With Parameters :" + jrxmlReportParams
						+ " Having DataBase Connection :" + databaseConnection);

				jasperPrint = JasperFillManager.fillReport(jasperFile,
						jrxmlReportParams, databaseConnection);

				logger.debug("Successfully Filled The Jasper Report" + reportName);

			}
		} catch (JRException e) {
			// Fill errors map to REPORT_GENERATION_FAILED, while failing to get a connection maps
			// to CONNECTION_TO_DATABASE_FAILED.
			String msg = " Failed to fill" + reportName
					+ " Report with parameters: " + jrxmlReportParams
					+ " Having DataBase Connection: " + databaseConnection;
			throw new ReportServiceException(msg,
					ReportServiceErrorEnumeration.REPORT_GENERATION_FAILED, e);
		} catch (SQLException e) {
			String msg = "Failed to Get DataBase Connection From The DataSourceUser: "
					+ dataSourceUser;
			throw new ReportServiceException(msg,
					ReportServiceErrorEnumeration.CONNECTION_TO_DATABASE_FAILED, e);
		} finally {
			if (null != databaseConnection) {
				try {
					databaseConnection.close();
				} catch (Exception e) {
					throw new ReportServiceException("Database Exception",
							ReportServiceErrorEnumeration.CONNECTION_TO_DATABASE_FAILED, e);
				}
			}
			/*
			 * Remove the MDC key of jasper file which is added to MDC earlier in
			 * this thread
			 */
			MDC.remove(mdcKeyJasperFile);
			logger.debug("Database Connection Closed Succeessfully");
		}
		return jasperPrint;
	}

	private String getTrimmedReportName(String reportName) {
		// Trims the ends, then removes each remaining space one at a time: " Q1 Sales Summary "
		// becomes "Q1SalesSummary".
		reportName = reportName.trim();
		while (reportName.indexOf(" ") != -1) {
			reportName=(reportName.substring(0,reportName.indexOf(" "))+reportName.substring(reportName.indexOf(" ")+1,reportName.length()));	
		}
		return reportName;
}
	
	private String getCurrentDate()
	{
		  // Local time to the second: eight date digits, a dash and six time digits.
		  DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
		  Date date = new Date();
		  String currentDate = dateFormat.format(date);
		  return currentDate;
		  
	}

	private void checkInsideBase(String basePath, String filePath)
	throws ReportServiceException
	{
		try
		{
			// Appending "x" and taking the parent resolves the folder part of basePath:
			// "/data/reports/" yields "/data/reports", while "/data/reports" without a trailing
			// separator yields "/data".
			File baseDir = new File(basePath + "x").getCanonicalFile().getParentFile();
			File file = new File(filePath).getCanonicalFile();
			// Walks up the canonical file's ancestors and passes on any match, so subfolders are
			// allowed, but "/data/reports/../etc/a.pdf" becomes "/data/etc/a.pdf" and fails.
			for (File parent = file.getParentFile(); parent != null; parent = parent.getParentFile())
			{
				if (parent.equals(baseDir))
				{
					return;
				}
			}
		}
		catch (IOException e)
		{
			// Canonicalization can fail on an unusable path, and that is reported as a bad request
			// value too.
			throw new ReportServiceException("Invalid report file location: " + filePath,
					ReportServiceErrorEnumeration.REPORT_CLIENT_BAD_REQUEST_VALUE, e);
		}
		throw new ReportServiceException("Report file location is outside of its folder: " + filePath,
				ReportServiceErrorEnumeration.REPORT_CLIENT_BAD_REQUEST_VALUE);
	}

	 private boolean isFileExist(final String filename) {
	        return new File(filename).exists();
	    }

	/**
	 * Name of the last exported file, set by generateReport just before the output path is built
	 * from it.
	 */
	String reportTimeStamp = null;
	
	public void setReportTimeStamp(String reportTimeStamp) {
		this.reportTimeStamp = reportTimeStamp;
		
	}
	public String getReportTimeStamp() {
		return this.reportTimeStamp;
		
	}
	
}
