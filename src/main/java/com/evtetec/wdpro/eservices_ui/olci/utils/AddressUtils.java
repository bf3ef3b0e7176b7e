package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.service.model.Address;

/**
 * Address utils helper to combine the identity of one address with the fields of another.
 */
public final class AddressUtils {

	/**
	 * @param currentAddress current address
	 * @param newAddress     new address
	 * @return address with the id and type of the current address and the remaining fields of the new address
	 */
	public static Address mixAddress(Address currentAddress, Address newAddress) {
		Address.AddressBuilder builder = new Address.AddressBuilder();

		// A null currentAddress leaves id and type unset, and a null newAddress leaves every other
		// field unset, so two nulls build an address with no fields set.
		if (currentAddress != null) {
			builder.setAddressId(currentAddress.getId() != null ? currentAddress.getId() : null);
			builder.setType(currentAddress.getType() != null ? currentAddress.getType() : null);
		}

		if (newAddress != null) {
			builder.setLine1(newAddress.getLine1() != null ? newAddress.getLine1() : null);
			builder.setLine2(newAddress.getLine2() != null ? newAddress.getLine2() : null);
			builder.setLine3(newAddress.getLine3() != null ? newAddress.getLine3() : null);
			builder.setPostalCode(newAddress.getPostalCode() != null ? newAddress.getPostalCode() : null);
			builder.setCountry(newAddress.getCountry() != null ? newAddress.getCountry() : null);
			builder.setCity(newAddress.getCity() != null ? newAddress.getCity() : null);
			builder.setStateOrProvince(newAddress.getStateOrProvince() != null ? newAddress.getStateOrProvince() : null);
		}

		// The result always comes from the builder and is never null, whatever the inputs.
		return builder.build();
	}
}
