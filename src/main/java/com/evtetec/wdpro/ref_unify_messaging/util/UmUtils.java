package com.evtetec.wdpro.ref_unify_messaging.util;

import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;
import com.google.common.base.Function;
import com.google.common.base.Throwables;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class UmUtils {

    public static final int UM_DEFAULT_LIMIT = 1000;

    /**
     * Turns a <code>BuList</code> into the <code>SubscriptionList</code> handed to callers: its
     * externalId as id, name, tags, description, BU properties (none gives an empty map) and
     * enabled state.
     */
    public static final Function<BuList, SubscriptionList> BUL_SUBLIST_TRANSFORM = new Function<BuList, SubscriptionList>() {
        @Override
        public SubscriptionList apply(BuList buList) {
            SubscriptionList.Builder builder = new SubscriptionList.Builder(buList.externalId, buList.name, buList.tags,
                    buList.description);
            if (buList.buProperties != null) {
                for (Map.Entry<String, String> property : buList.buProperties.entrySet()) {
                    builder.withProperty(property.getKey(), property.getValue());
                }
            }
            builder.enabled = buList.enabled;
            return builder.build();
        }
    };

    /**
     * Converts a list of <code>BuList</code>s to their corresponding <code>String</code> IDs.
     *
     * @param buLists
     *         the <code>List</code> of <code>BuList</code>s to convert.
     * @return a <code>String</code> <code>List</code> of the passed-in <code>BuList</code>s' <code>"externalId"</code> fields.
     */
    public static List<String> buListsToExternalIdLists(List<BuList> buLists) {
        // toList builds an immutable list, so a null external ID makes this call throw.
        return FluentIterable.from(buLists).transform(new Function<BuList, String>() {
            @Override
            public String apply(BuList buList) {
                return buList.externalId;
            }
        }).toList();
    }

    /**
     * Small utility method for parsing the resulting value from a {@code Future<T>}. This method blocks
     * until the {@code Future} is complete.
     *
     * @param result
     *         the resulting {@code Future<T>}
     * @return T the value produced by the {@code Future}
     * @throws Exception
     *         any exception that may have been thrown upon executing of {@code Future}
     */
    public static <T> T unwrapResult(Future<T> result) throws Exception {
        T value;
        try {
            value = result.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw e;
        } catch (ExecutionException e) {
            // The cause is unwrapped so callers see the original failure rather than the
            // ExecutionException wrapper.
            Throwable t = e.getCause();
            // Rethrows the cause unchanged when it is an Exception or an Error. Only other
            // Throwable kinds go on to be wrapped by propagate below.
            Throwables.propagateIfPossible(t, Exception.class);
            throw Throwables.propagate(t);
        }
        return value;
    }
}
