package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;

import java.io.Serializable;

/**
 * A guest a ticket can be assigned to: the purchaser, a friend or family member, or a guest only
 * known by a local id. Two containers are the same guest when their swid, local id and guid match.
 */
public final class UserDataContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UserData userData;
    public final SettablePersonName personName;
    public final Avatar avatar;

    private UserDataContainer(final UserDataContainerBuilder builder) {
        this.userData = new UserData(builder.swid, builder.personName, builder.email, builder.guestLocalId, builder.guid);
        this.personName = builder.personName != null ? builder.personName
                : new SettablePersonName(null, null, null, null, null);
        this.avatar = builder.avatar;
    }

    public static UserDataContainerBuilder newBuilder() {
        return new UserDataContainerBuilder();
    }

    public final String getSwid() {
        return userData.swid;
    }

    public final String getEmail() {
        return userData.email;
    }

    public final String getGuid() {
        return userData.guid;
    }

    @Override
    public final boolean equals(final Object object) {
        return object instanceof UserDataContainer && userData.equals(((UserDataContainer) object).userData);
    }

    @Override
    public final int hashCode() {
        return userData.hashCode();
    }

    /**
     * Plain holder of the guest's data; every field may stay null.
     */
    public static final class UserDataContainerBuilder {
        public String swid;
        public SettablePersonName personName;
        public String email;
        public String guestLocalId;
        public String guid;
        public Avatar avatar;

        public final UserDataContainer build() {
            return new UserDataContainer(this);
        }
    }
}
