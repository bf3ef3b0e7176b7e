/*
 * Response holding the list of product-type entries, each an EntryItem.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import java.util.List;

public class ProductTypesResponse {

	public List<EntryItem> entries;

}
