/*
 * Refreshes restaurant menus for one destination and stores them in the local Menus and MenuItems
 * tables. performSync builds an OAuth GET with public authentication and the cached ETag as
 * If-None-Match. Its fields filter keeps only menu ids and names, groups, item names, prices and
 * short descriptions, and MenuDecoder is installed as the response decoder. MenuDecoder empties
 * both tables, walks the JSON with a streaming reader and builds Menu objects holding MenuItem
 * objects through getMenu, getMenuItem, getPrice and getDescription. It inserts them through the
 * menu DAO in batches. After execute returns, the new ETag and refresh time go into the inherited
 * cacheInfo.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Menu;
import com.evtetec.wdpro.android.mdx.contentprovider.model.MenuItem;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.collect.Lists;
import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class MenuSyncOperation extends SyncOperation {

    /**
     * One day, assigned to the inherited ttl in the constructor.
     */
    private static final long UPDATE_PERIOD = TimeUtility.days(1);

    /**
     * Sends only the action, this class name, to SyncOperationIntentService; no extras are added.
     */
    public static void startSync(final Context context) {
        DLog.i("MenuSyncOperation startSync");
        Intent intent = new Intent(context, SyncOperationIntentService.class);
        intent.setAction(MenuSyncOperation.class.getName());
        context.startService(intent);
    }

    public MenuSyncOperation(final Context context) {
        super(context);

        ttl = MenuSyncOperation.UPDATE_PERIOD;
    }

    @Override
    public void performSync(final Intent intent) {
        DLog.i("MenuSyncOperation performSync");
        // A new OkHttpClient and API client are built on each call. Only IOException is caught, so
        // any other exception from the request or the decoder propagates out of performSync.
        try {
            final MdxApplication app = ((MdxApplication) context.getApplicationContext());
            final AuthenticationManager authenticationManager = app.getApiClientRegistry()
                    .getAuthenticationManager();

            final OAuthApiClient oAuthApiClient = new OAuthApiClient(authenticationManager, new HttpApiClient(
                    new OkHttpClientAdapter(new OkHttpClient())));

            MdxConfig mdxConfig = ((MdxApplication) context.getApplicationContext()).getMdxConfig();

            // The path ends with the destination entity, and attributes and filters limit the
            // result to restaurants with menus. fields trims each activity to its id and the
            // nested menu fields MenuDecoder reads. Void.class as the result type matches decode
            // returning null.
            HttpApiClient.RequestBuilder<Void> requestBuilder = oAuthApiClient.get(mdxConfig.getServiceBaseUrl(),
                    Void.class).withPublicAuthentication().appendEncodedPath("mobile-service/public/ancestor-activities")
                    .appendEncodedPath("80007798;entityType=destination")
                    .withHeader("If-None-Match", cacheInfo.geteTag())
                    .withParam("attributes", "restaurant(menus)")
                    .withParam("filters", "restaurant")
                    .withParam("fields", "activities(.(id,menus(.(id,name,menuGroups(.(name,menuItems(.(name,prices(.(priceSpecifications(.(priceWithoutTax)))),descriptions(MobileShort)))))))))")
                    .withResponseDecoder(new MenuDecoder()).setJsonContentType().acceptsJson();

            // Only the first ETag header value is kept; a missing or empty header leaves the
            // previous ETag in place.
            List<String> eTag = requestBuilder.execute().getHeader("ETag");
            if (null != eTag && !eTag.isEmpty()) {
                cacheInfo.seteTag(eTag.get(0));
                DLog.d("ETag is %s", eTag.get(0));
            }
            // Recorded only when execute returns without an IOException; elapsedRealtime measures
            // time since boot.
            cacheInfo.setLastModified(SystemClock.elapsedRealtime());
        } catch (IOException e) {
            // On IOException lastModified is not updated and the ETag is dropped, because the menu
            // tables may already have been cleared by the decoder and must be refilled next time.
            cacheInfo.seteTag(null);
            DLog.e(e, "Error while doing MenuSyncOperation");
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing operation's context to open the
     * database. Parsing is streaming, and every begin call must be matched by its end call for
     * each object and array.
     */
    public class MenuDecoder implements Decoder {

        /**
         * Pending menus are flushed once their count exceeds 20 after a whole facility is read.
         * For example, facilities with 8 menus each bring the count to 8, 16, then 24, so the
         * first flush comes after the third facility, with 24 menus.
         */
        private static final int BULK_SIZE = 20;

        private static final String DESCRIPTIONS = "descriptions";
        private static final String ID = "id";
        private static final String MENUS = "menus";
        private static final String MENU_GROUPS = "menuGroups";
        private static final String MENU_ITEMS = "menuItems";
        private static final String MOBILE_SHORT = "MobileShort";
        private static final String NAME = "name";
        private static final String PRICES = "prices";
        private static final String PRICE_SPECIFICATIONS = "priceSpecifications";
        private static final String PRICE_WITHOUT_TAX = "priceWithoutTax";
        private static final String TEXT = "text";

        /**
         * Deletes every row from Menus and then from MenuItems; decode calls it before reading any
         * response data.
         */
        private void clearMenusFromDB() {
            SQLiteDatabase db = MainSqliteOpenHelper.getInstance(context).getWritableDatabaseWithoutForeignKeyConstraint();
            db.delete("Menus", null, null);
            db.delete("MenuItems", null, null);
        }

        @Override
        public Object decode(final InputStream source, final Type typeOfT) throws IOException {
            DLog.i("Start MenuSyncOperation decoding");
            // Clearing comes before parsing, so the response replaces the stored menus instead of
            // merging with them.
            clearMenusFromDB();
            JsonReader reader = new JsonReader(new InputStreamReader(source, "UTF-8"));
            List<Menu> batchMenus = Lists.newArrayList();
            // Expected shape: an object whose first member is an array of facility objects. Only
            // that first member is read, and the endObject call at the end requires it to be the
            // only member.
            reader.beginObject(); // {
            if (reader.hasNext()) {
                reader.nextName(); // Map name
                reader.beginArray(); // [
                while (reader.hasNext()) {
                    reader.beginObject(); // {
                    // facilityId is reset for each facility object and set only when id is read.
                    // The id must therefore come before menus in the object for those menus to
                    // carry it; otherwise they get null.
                    String facilityId = null;
                    while (reader.hasNext()) {
                        final String title = reader.nextName();
                        if (title.equals(ID)) { // Facility id
                            facilityId = reader.nextString();
                        } else if (title.equals(MENUS)) { // menu array
                            reader.beginArray(); // [
                            while (reader.hasNext()) {
                                Menu menu = getMenu(reader, facilityId);
                                batchMenus.add(menu);
                            }
                            reader.endArray(); // ]
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();

                    // Checked only after a whole facility object, so one facility's menus are
                    // never split across two batches.
                    if (batchMenus.size() > BULK_SIZE) {
                        // Save
                        MdxApplication.getGlobalContext().getDataRegistry().getMenuDAO().insertMenu(batchMenus);
                        batchMenus.clear();
                    }

                } // end of outer while
                reader.endArray(); // ]
            }

            // Save the rest of the batch
            MdxApplication.getGlobalContext().getDataRegistry().getMenuDAO().insertMenu(batchMenus);

            // The final insert just above runs even when the batch is empty or the top-level
            // object had no members.
            reader.endObject(); // }
            DLog.i("End MenuSyncOperation decoding");
            // Returns null because the request was built with Void.class; the parsed data reach
            // callers only through the database.
            return null;
        }

        /**
         * Reads one menu object. Each menu item receives the value of menu.getId() at the moment
         * it is parsed, so id must come before menuGroups for the items to carry the right menu
         * id.
         */
        private Menu getMenu(final JsonReader reader, final String facilityId) throws IOException {
            Menu menu = new Menu();
            menu.setFacilityId(facilityId);
            reader.beginObject(); // {
            while (reader.hasNext()) {
                String title = reader.nextName();
                if (title.equals(ID)) {
                    menu.setId(reader.nextString());
                } else if (title.equals(NAME)) {
                    menu.setName(reader.nextString());
                } else if (title.equals(MENU_GROUPS)) { // menu group array
                    reader.beginArray(); // [
                    while (reader.hasNext()) {
                        reader.beginObject(); // {
                        // groupName starts empty for each group and applies only to items read
                        // after that group's name field.
                        String groupName = "";
                        while (reader.hasNext()) {
                            title = reader.nextName();
                            if (title.equals(NAME)) {
                                groupName = reader.nextString();
                            } else if (title.equals(MENU_ITEMS)) { // menu items
                                                                   // array
                                reader.beginArray(); // [
                                while (reader.hasNext()) {
                                    menu.addMenuItem(getMenuItem(reader, menu.getId(), groupName));
                                }
                                reader.endArray(); // ]
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject(); // }

                    }
                    reader.endArray(); // ]
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject(); // }
            return menu;
        }

        /**
         * Starts each item with the menu id and group name passed in, then fills in name, price
         * and description; unknown fields are skipped.
         */
        private MenuItem getMenuItem(final JsonReader reader, final String menuId, final String groupName)
                throws IOException {
            MenuItem menuItem = new MenuItem();
            menuItem.setMenuId(menuId);
            menuItem.setGroupName(groupName);
            reader.beginObject(); // {
            while (reader.hasNext()) {
                String title = reader.nextName();
                if (title.equals(NAME)) {
                    menuItem.setName(reader.nextString());
                } else if (title.equals(PRICES)) { // prices array
                    menuItem.setPrice(getPrice(reader));
                } else if (title.equals(DESCRIPTIONS)) { // descriptions object
                    menuItem.setDescription(getDescription(reader));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject(); // }
            return menuItem;
        }

        /**
         * Walks every price and each of its priceSpecifications entries, overwriting price each
         * time priceWithoutTax appears, so the last one seen wins. For example, 10.00 and then
         * 12.50 give 12.50, and no entry gives null.
         */
        private String getPrice(final JsonReader reader) throws IOException {
            String price = null;
            reader.beginArray(); // [
            while (reader.hasNext()) {
                reader.beginObject(); // {
                while (reader.hasNext()) {
                    String title = reader.nextName();
                    if (title.equals(PRICE_SPECIFICATIONS)) { // priceSpecifications
                                                              // array
                        reader.beginArray(); // [
                        while (reader.hasNext()) {
                            reader.beginObject(); // {
                            while (reader.hasNext()) {
                                title = reader.nextName();
                                if (title.equals(PRICE_WITHOUT_TAX)) {
                                    // Gson's nextString also accepts a JSON number and returns its
                                    // text, so numeric prices are stored as strings.
                                    price = reader.nextString();
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        }
                        reader.endArray(); // ]
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject(); // }
            }
            reader.endArray(); // ]
            return price;
        }

        /**
         * Returns the text of the MobileShort entry inside the descriptions object, or null if
         * there is none; other description types are skipped.
         */
        private String getDescription(final JsonReader reader) throws IOException {
            String description = null;
            reader.beginObject(); // {
            while (reader.hasNext()) {
                String title = reader.nextName();
                if (title.equals(MOBILE_SHORT)) {
                    reader.beginObject(); // {
                    while (reader.hasNext()) {
                        title = reader.nextName();
                        if (title.equals(TEXT)) {
                            description = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject(); // }
            return description;
        }

    }
}
