package com.norsarel.enterprisereporting.reportservice.server;

/**
 * ITicket interface class representing the generated report Unique ID
 *
 */


public interface ITicket
{ 
	/**Returns uniqueID given by hibernate to the reports
	 * @return String uniqueId
	 * */
	  
	public String getUniqueId();
   
}
