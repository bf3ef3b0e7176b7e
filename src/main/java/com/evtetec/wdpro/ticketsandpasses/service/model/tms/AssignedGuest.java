/*
 * Guest names for the ticket model, each an Optional starting absent; nickname is private and has
 * no accessor.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class AssignedGuest implements Serializable {

	public Optional<String> firstName = Optional.absent();
	public Optional<String> lastName = Optional.absent();
	private Optional<String> nickname = Optional.absent();

}
