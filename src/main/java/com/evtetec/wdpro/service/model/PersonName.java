/*
 * Holds a person's name as five nullable parts and returns each as a Guava Optional, so callers
 * test for presence instead of null. A name is built from the five parts, copied from another
 * name, or, in subclasses, built from a Builder whose setters return the subclass builder so calls
 * can be chained without casts. The fields are final, so a name never changes once built.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * A person's name in its parts. Each part is absent when unknown.
 */
public class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String suffix;

    public PersonName(final String title, final String firstName, final String middleName, final String lastName,
            final String suffix) {
        this.title = title;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.suffix = suffix;
    }

    /**
     * Copies the name parts of another name.
     */
    public PersonName(final PersonName name) {
        // Reading the fields of a null name throws a NullPointerException here, before anything is
        // assigned.
        this(name.title, name.firstName, name.middleName, name.lastName, name.suffix);
    }

    /**
     * Protected, so only subclasses build from a builder; any part left unset stays null and reads
     * as absent.
     */
    protected PersonName(final Builder<?> builder) {
        this(builder.title, builder.firstName, builder.middleName, builder.lastName, builder.suffix);
    }

    public Optional<String> getTitle() {
        // fromNullable turns a null part into Optional.absent(); an empty string is still present.
        return Optional.fromNullable(title);
    }

    public Optional<String> getFirstName() {
        return Optional.fromNullable(firstName);
    }

    public Optional<String> getMiddleName() {
        return Optional.fromNullable(middleName);
    }

    public Optional<String> getLastName() {
        return Optional.fromNullable(lastName);
    }

    public Optional<String> getSuffix() {
        return Optional.fromNullable(suffix);
    }

    /**
     * Sets the name parts of a subclass; each setter returns the subclass's own builder.
     *
     * @param <B> the builder of the subclass
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        private String title;
        private String firstName;
        private String middleName;
        private String lastName;
        private String suffix;

        public B setTitle(String title) {
            this.title = title;
            // The unchecked cast is correct only when a subclass builder names itself as B, as in
            // class X extends Builder<X>. Otherwise a ClassCastException can appear where the
            // caller uses the returned builder.
            return (B) this;
        }

        public B setFirstName(String firstName) {
            this.firstName = firstName;
            return (B) this;
        }

        public B setMiddleName(String middleName) {
            this.middleName = middleName;
            return (B) this;
        }

        public B setLastName(String lastName) {
            this.lastName = lastName;
            return (B) this;
        }

        public B setSuffix(String suffix) {
            this.suffix = suffix;
            return (B) this;
        }
    }
}
