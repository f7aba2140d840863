package com.norsarel.enterprisereporting.reportservice.server;

import com.norsarel.enterprisereporting.reportservice.IReportFormat;

/**IReportFactory interface class used for initializing the reportBuilder object of specified view format.
 *
 */

public interface IReportFactory
{
	/** Returns reportBuilder object of specified view format.  For example - if view format is 'pdf' reportBuilder object will be
	 * JasperPdfBuilder instance object  
	 * @param reportFormat ex:IReportFormat as PDF,HTML,XLS etc...
	 * @return IReportBuilder instance for the specified viewFormat.
	 */
	
	public IReportBuilder getReportBuilder(IReportFormat reportFormat);
	public IReportBuilder getCsvBuilder();

	public IReportBuilder getHtmlBuilder();

	public IReportBuilder getPdfBuilder();

	public IReportBuilder getRtfBuilder();

	public IReportBuilder getXlsBuilder();
}
