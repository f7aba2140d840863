package com.norsarel.enterprisereporting.reportservice.server;

/**Interface class for generated report details
 *  
 */
public interface IGeneratedReport
{
	/**Set generated report details
	 * @param generatedReport */
	public void setGeneratedReport(String generatedReport);
	/**Get generated report details 
	 * @return String */
	public String getGeneratedReport();
}
