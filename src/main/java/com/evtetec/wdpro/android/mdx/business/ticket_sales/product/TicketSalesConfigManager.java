package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

/**
 * This interface provides access to configurations for ticket sales.
 */
public interface TicketSalesConfigManager {

   /**
    * Returns the maximum number of adult tickets supported.
    * @return the maximum number of adult tickets supported.
    */
   int getMaxNumberOfAdultTicketsSupported();

   /**
    * Returns the maximum number of child tickets supported.
    * @return the maximum number of child tickets supported.
    */
   int getMaxNumberOfChildTicketsSupported();

   /**
    * Returns the lower bound for child age.
    * @return the lower bound for child age.
    */
   int getLowerBoundForChildAge();

   /**
    * Returns the upper bound for child age.
    * @return the upper bound for child age.
    */
   int getUpperBoundForChildAge();

   /**
    * Returns the lower bound for adult age.
    * @return the lower bound for adult age.
    */
   int getLowerBoundForAdultAge();

   /**
    * Returns the default number of adult tickets.
    * @return the default number of adult tickets.
    */
   int getDefaultNumberOfAdultTickets();

   /**
    * Returns the default number of child tickets.
    * @return the default number of child tickets.
    */
   int getDefaultNumberOfChildTickets();

   /**
    * Returns the default number of days.
    * @return the default number of days.
    */
   int getDefaultNumberOfDays();

}
