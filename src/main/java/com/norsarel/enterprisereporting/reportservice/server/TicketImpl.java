package com.norsarel.enterprisereporting.reportservice.server;

/*
 * Implementation class for ITicket interface.
 

 */
public class TicketImpl implements ITicket
{

	private String uniqueId;
	
	/**Constructor
	 * @param uniqueId */
	public TicketImpl(String uniqueId)
	{
		this.uniqueId = uniqueId;
	}

	public String getUniqueId() 
	{
		return uniqueId;
	}
	
}
