/*
 * Adapts the app's CartEntry objects to a library cart that FMDataFacade creates for one order,
 * stand and menu. Each add or delete first converts the entry with VnCart2Mapper against this same
 * cart. Both operations report the outcome as an Optional VNErrorWrapper, where absent means
 * success.
 */
package com.evtetec.wdpro.opp.dine.services.order.wrapper;

import com.evtetec.wdpro.opp.dine.services.order.mappers.VnCart2Mapper;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.google.common.base.Optional;
import com.cynetor.vncore.error.VNError;
import com.cynetor.vndisneywrapper.FMDataFacade;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;

import java.io.Serializable;

public final class VNCart2Wrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Cart2 vnCart;

    public VNCart2Wrapper(final String orderUuid, final Stand stand, final Menu menu) {
        vnCart = FMDataFacade.getInstance()
                .createCart(orderUuid, stand, menu);
    }

    /**
     * A non-null error other than the alcohol warning is wrapped with its mapped code. For
     * example, Cart2ValidationError_InvalidQuantity comes back as a wrapper whose errorCode is
     * 205.
     */
    public Optional<VNErrorWrapper> addEntry(final CartEntry cartEntryToAdd) {
        final Cart2Entry vnCartEntry = VnCart2Mapper.mapToVnCartEntry(cartEntryToAdd, vnCart);
        final VNError vnError = vnCart.addEntry(vnCartEntry);
        if ((vnError != null) && !VNErrorWrapper.isVNAlcoholWarning(vnError)) {
            // In case of warning confirmation we should not treat it as an error
            return Optional.of(new VNErrorWrapper(vnError));
        } else {
            return Optional.absent();
        }
    }

    /**
     * hasEntry returns the matching entry already held by the cart, and that instance, not the
     * freshly mapped one, is removed. When there is no match, the result carries a custom message
     * with errorCode -1 and a null vnError.
     */
    public Optional<VNErrorWrapper> deleteCartEntry(final CartEntry cartEntry) {
        final Optional<VNErrorWrapper> errorWrapper;
        final Cart2Entry vnCartEntry = VnCart2Mapper.mapToVnCartEntry(cartEntry, vnCart);
        final Cart2Entry alreadyExistingCartEntry = vnCart.hasEntry(vnCartEntry);
        if (alreadyExistingCartEntry != null) {
            vnCart.removeEntry(alreadyExistingCartEntry);
            errorWrapper = Optional.absent();
        } else {
            errorWrapper = Optional.of(new VNErrorWrapper("Failed to remove the item. Unable to find in Cart."));
        }
        return errorWrapper;
    }
}
