/*
 * Hands out the DAOs through getters, each calling get on an injected Lazy handle, so a DAO is
 * created only when first requested rather than when the registry is built. The fields are
 * package-private so the generated adapter in this package can assign them after construction; a
 * getter called before injection fails with a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO;
import com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO;
import com.evtetec.wdpro.android.mdx.dao.AvatarDAO;
import com.evtetec.wdpro.android.mdx.dao.CharacterDAO;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.ScheduleDAO;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the business layer lazily created access to the DAOs, detaching it from the actual
 * persistence.
 */
@Singleton
public class DataRegistry {

    public MenuDAO getMenuDAO() {
        return menuDAO.get();
    }

    public DiningFacilityDAO getDiningFacilityDAO() {
        return diningFacilityDAO.get();
    }

    public FacilityDAO getFacilityDAO() {
        return facilityDAO.get();
    }

    public CharacterDAO getCharacterDAO() {
        return characterDAO.get();
    }

    public FacetDAO getFacetDAO() {
        return facetDAO.get();
    }

    public ScheduleDAO getScheduleDAO() {
        return scheduleDAO.get();
    }

    public AvatarDAO getAvatarDAO() {
        return avatarDAO.get();
    }

    /**
     * Dagger's Lazy returns the same instance on every get, so repeated getter calls reuse one DAO
     * per field.
     */
    @Inject
    Lazy<MenuDAO> menuDAO;

    @Inject
    Lazy<DiningFacilityDAO> diningFacilityDAO;

    @Inject
    Lazy<FacilityDAO> facilityDAO;

    @Inject
    Lazy<CharacterDAO> characterDAO;

    @Inject
    Lazy<FacetDAO> facetDAO;

    @Inject
    Lazy<ScheduleDAO> scheduleDAO;

    @Inject
    Lazy<AvatarDAO> avatarDAO;

}
