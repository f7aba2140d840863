/*
 * Describes one report output format: its two content-type strings, its filename extension, and
 * which builder a given report factory supplies for it.
 */
package com.norsarel.enterprisereporting.reportservice;

import com.norsarel.enterprisereporting.reportservice.server.IReportBuilder;
import com.norsarel.enterprisereporting.reportservice.server.IReportFactory;

public interface IReportFormat {
	public String getResponseContentType();
	public String getHeaderContentType();
	public String getFilenameExtension();
	public IReportBuilder getBuilder(IReportFactory reportFactory);
}
