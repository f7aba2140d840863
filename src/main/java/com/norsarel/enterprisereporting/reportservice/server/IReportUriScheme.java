/*
 * Contract for turning a generated report's location string into a URI, and for telling whether an
 * implementation serves a given scheme name.
 */
package com.norsarel.enterprisereporting.reportservice.server;

import com.norsarel.enterprisereporting.reportservice.ReportServiceException;

import java.net.URI;

 /*
 * 
 * @param generatedReport
 * @return URI
 * @throws ReportServiceException
 */


public interface IReportUriScheme
{
 //~ Methods ================================================================

	public URI makeUri(IGeneratedReport generatedReport) throws ReportServiceException;
	public boolean isMatchScheme(String scheme);

}
