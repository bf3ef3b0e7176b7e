/*
 * Turns a list of affiliations into an immutable list of strings, in input order. One method gives
 * every affiliation's type. The other keeps only passholder affiliations and gives origin joined
 * to pass type. Both copy into an ImmutableList, which throws if any resulting element is null.
 */
package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.service.model.Affiliations.Affiliation;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MembershipsAndPassesUtils {

	public static ImmutableList<String> getAffiliationsTypes(List<Affiliation> affiliations) {

		return ImmutableList
				.copyOf(FluentIterable.from(affiliations)
						.transform(new Function<Affiliation, String>() {

							@Override
							public String apply(Affiliation input) {
								return input.getAffiliationType();
							}
						}));

	}

	public static ImmutableList<String> getAffiliationsTypeAndOriginFilteredByPassholder(List<Affiliation> affiliations) {

		return ImmutableList
				.copyOf(FluentIterable.from(affiliations)
						.filter(new Predicate<Affiliation>() {

							@Override
							public boolean apply(Affiliation input) {
								// The type's equals is called, so the value is compared to the
								// PASSHOLDER enum's string value, not to the enum itself.
								return input.getAffiliationType().equals(Affiliation.AffiliationType.PASSHOLDER
										.getValue());
							}

						})
						.transform(new Function<Affiliation, String>() {

							@Override
							public String apply(Affiliation input) {
								// There is no separator. For example, origin "A" and pass type "B"
								// give "AB", and a null part becomes the text "null".
								return input.getOrigin() + input.getPassType();
							}
						}));

	}
}
