package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout;

import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_base_lib.business.SettablePersonName;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * A guest a ticket can be assigned to: the purchaser, a friend or family member, or a guest only
 * known by a local id. Two containers are the same guest when their ids all match.
 */
public final class UserDataContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kinds of ids a guest can be known by.
     */
    public enum IdType {
        SWID,
        XID,
        GUID,
        GUEST_LOCAL_ID
    }

    public final SettablePersonName personName;
    public final String email;
    public final Avatar avatar;
    private final ImmutableMap<IdType, String> idTypeToIdMap;

    private UserDataContainer(final UserDataContainerBuilder builder) {
        this.personName = builder.personName != null ? builder.personName
                : new SettablePersonName(null, null, null, null, null);
        this.email = builder.email;
        this.avatar = builder.avatar;
        this.idTypeToIdMap = ImmutableMap.copyOf(builder.ids);
    }

    public static UserDataContainerBuilder newBuilder() {
        return new UserDataContainerBuilder();
    }

    public final SettablePersonName getPersonName() {
        return personName;
    }

    /**
     * The guest's ids by kind; a kind the guest has no id of is missing.
     */
    public final Map<IdType, String> getIdTypeToIdMap() {
        return idTypeToIdMap;
    }

    @Override
    public final boolean equals(final Object object) {
        return object instanceof UserDataContainer && idTypeToIdMap.equals(((UserDataContainer) object).idTypeToIdMap);
    }

    @Override
    public final int hashCode() {
        return idTypeToIdMap.hashCode();
    }

    /**
     * Holder of the guest's data; every value may stay unset.
     */
    public static final class UserDataContainerBuilder {
        public SettablePersonName personName;
        public String email;
        public Avatar avatar;
        private final EnumMap<IdType, String> ids = new EnumMap<>(IdType.class);

        private UserDataContainerBuilder setId(final IdType type, final String id) {
            if (Strings.isNullOrEmpty(id)) {
                ids.remove(type);
            } else {
                ids.put(type, id);
            }
            return this;
        }

        public final UserDataContainerBuilder setSwid(final String swid) {
            return setId(IdType.SWID, swid);
        }

        public final UserDataContainerBuilder setXid(final String xid) {
            return setId(IdType.XID, xid);
        }

        public final UserDataContainerBuilder setGuid(final String guid) {
            return setId(IdType.GUID, guid);
        }

        public final UserDataContainerBuilder setGuestLocalId(final String guestLocalId) {
            return setId(IdType.GUEST_LOCAL_ID, guestLocalId);
        }

        public final UserDataContainer build() {
            return new UserDataContainer(this);
        }
    }
}
