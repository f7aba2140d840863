package com.norsarel.enterprisereporting.reportservice.server;

import com.norsarel.enterprisereporting.reportservice.ReportServiceErrorEnumeration;
import com.norsarel.enterprisereporting.reportservice.ReportServiceException;

import java.net.URI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File URI Scheme implementation of IReportUriScheme interface.
 * This class  generates the URI for the report in file String schema
 * 
 */


 public class FileUriScheme implements IReportUriScheme
 {
	 private static Log logger = LogFactory.getLog(FileUriScheme.class);
	/**URI Schema for the file type of URI : file*/
	private String uriScheme;
	/**Constructor
	 * @param uriScheme */
	public FileUriScheme(String uriScheme)
	 {
		 this.uriScheme = uriScheme;   
	 }
	 
	public URI makeUri(IGeneratedReport generatedReport)
	throws ReportServiceException
	{
		try
		{
			String reportName = generatedReport.getGeneratedReport(); 
			logger.debug("Start Of URI Scheme Constructor For The Report:" + reportName);
			if (reportName.contains("\\"))
			{
				reportName = reportName.replace('\\','/');
			}
			URI generatedReportUri = URI.create(uriScheme + ":///" + reportName);
			logger.debug("Successfully Constructed URI Scheme :" + generatedReportUri);
			return generatedReportUri;
		}
		catch(IllegalArgumentException e)
			{
				String msg = "Error in constructing the URI for the report " + generatedReport.getGeneratedReport();
				throw new ReportServiceException(msg, ReportServiceErrorEnumeration.URI_CONSTRUCTION_FAILED, e);
			}
	}
	
	/** Returns true, if this uri scheme matches the one provided by the current scheme.
	 * @param scheme 
	 * */
	public boolean isMatchScheme(String scheme) 
	{
		if(scheme.equalsIgnoreCase("file"))
			return true;
		return false;
	}
	
 }
