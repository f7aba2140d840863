/*
 * Holds the one string a builder sets after generation, the exported file's path, which
 * FileUriScheme can then turn into a file URI.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import com.norsarel.enterprisereporting.reportservice.server.IGeneratedReport;

/**Implementation class for IGeneratedReport interface class.
 */
public class JasperGeneratedReport implements IGeneratedReport{
	
	/**generatedReport*/
	private String generatedReport;

	
	 public void setGeneratedReport(String generatedReport)
	 {
		 this.generatedReport = generatedReport;
		 
	 }
	 public String getGeneratedReport()
	 {
		 return  generatedReport;
		 
	 }
	

}
