package com.norsarel.enterprisereporting.reportservice.server;

import java.util.Properties;

import org.hibernate.Hibernate;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.UUIDHexGenerator;

/**
 * Implementation class for generating the UniqueId ticket from hibernate .
 *
 */




public class TicketGenerator 
{

	private IdentifierGenerator hibernateGenerator;

	public TicketGenerator()
	{
		Properties props = new Properties();
		props.setProperty("separator", "-");
		hibernateGenerator = new UUIDHexGenerator();
		((Configurable)hibernateGenerator).configure(Hibernate.STRING, props, null);
	}

	/** Generates the ticket and returns the generated ticket Id from the hibernate
	 * @return ITicket instance with the generated ticketId
	 */
	 public ITicket makeTicket()
	 {
		 ITicket ticket = new TicketImpl(getId());
		 return ticket;
	 }

	 private String getId() 
	 { 
		 return (String)hibernateGenerator.generate(null, null);	
	 }
}
