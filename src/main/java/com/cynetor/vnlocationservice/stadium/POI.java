/*
 * Holds one point of interest parsed from a JSON search hit, and fetches lists of them over HTTP.
 * A Request parses the response body into a List, which walks hits.hits and builds a POI from each
 * object. Each POI reads either a _source object or a fields object of one-element arrays into the
 * same members. Crowdedness strings become Crowdedness ints, and a colon-separated description
 * splits into category and section; lists can then be searched by stand or aisle uuid.
 */
package com.cynetor.vnlocationservice.stadium;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.http.OAuthJsonRequest;
import com.cynetor.vncoredata.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class POI {
    /**
     * Raw "_id" of the hit; getMapId takes the text before its first underscore.
     */
    protected String m_Identifier;

    protected String m_StandUuid;
    protected String m_AisleUuid;
    protected String m_Name;
    protected PointF m_Point;

    protected String m_Category;
    protected String m_Section;

    protected int m_WalkupCrowdedness;
    protected int m_ExpressCrowdedness;
    /**
     * Records whether the JSON carried an "active" value at all, since m_ActiveStand alone cannot
     * tell false from absent.
     */
    protected boolean m_HasActiveStand;
    protected boolean m_ActiveStand;

    public POI(){
    }

    public POI(JSONObject poi) {
        load(poi);
    }

    protected static POI fromJSON(JSONObject poi){
        return poi != null ? new POI(poi) : null;
    }

    /**
     * Reads the hit in one of two shapes: with _source, values are plain keys; with fields, each
     * value is an array whose first element is used. If neither key exists, only the identifier
     * and a (0,0) point are set, and category and section end up null.
     */
    protected void load(JSONObject poi){
        m_Identifier = Utils.JSON.optString(poi, "_id", null);

        m_Point = new PointF();

        String standDescription = null;
        if(poi.has("_source")) {
            JSONObject source = poi.optJSONObject("_source");

            m_StandUuid = Utils.JSON.optString(source, "stand_uuid", null);
            m_AisleUuid = Utils.JSON.optString(source, "aisle_uuid", null);
            m_Name = Utils.JSON.optString(source, "name", null);
            // org.json's optDouble yields NaN for a missing or non-numeric key here, unlike the
            // fields branch, which falls back to 0.
            m_Point.x = (float)source.optDouble("x");
            m_Point.y = (float)source.optDouble("y");

            String crowdedness = Utils.JSON.optString(source, "crowdedness", null);
            m_WalkupCrowdedness = Crowdedness.fromString(crowdedness);

            crowdedness = Utils.JSON.optString(source, "express_crowdedness", null);
            m_ExpressCrowdedness = Crowdedness.fromString(crowdedness);

            if(source.has("active")){
                m_ActiveStand = Utils.JSON.optBoolean(source, "active", false);
                m_HasActiveStand = true;
            }else{
                m_HasActiveStand = false;
            }

            standDescription = Utils.JSON.optString(source, "description", null);
        }else if(poi.has("fields")) {
            JSONObject fields = poi.optJSONObject("fields");

            // A missing or empty array leaves strings null and coordinates 0; for example
            // "x":[12.5] gives x = 12.5.
            JSONArray a = null;
            a = fields.optJSONArray("stand_uuid");
            m_StandUuid = a != null && a.length() > 0 ? a.optString(0) : null;

            a = fields.optJSONArray("aisle_uuid");
            m_AisleUuid = a != null && a.length() > 0 ? a.optString(0) : null;

            a = fields.optJSONArray("x");
            m_Point.x = a != null && a.length() > 0 ? (float)a.optDouble(0) : 0;
            a = fields.optJSONArray("y");
            m_Point.y = a != null && a.length() > 0 ? (float)a.optDouble(0) : 0;

            a = fields.optJSONArray("name");
            m_Name = a != null && a.length() > 0 ? a.optString(0) : null;

            a = fields.optJSONArray("crowdedness");
            String crowdedness = a != null && a.length() > 0 ? a.optString(0) : null;
            m_WalkupCrowdedness = Crowdedness.fromString(crowdedness);

            a = fields.optJSONArray("express_crowdedness");
            crowdedness = a != null && a.length() > 0 ? a.optString(0) : null;
            m_ExpressCrowdedness = Crowdedness.fromString(crowdedness);

            a = fields.optJSONArray("active");
            if(a != null && a.length() > 0){
                m_ActiveStand = a.optBoolean(0);
                m_HasActiveStand = true;
            }else{
                m_HasActiveStand = false;
            }

            a = fields.optJSONArray("description");
            standDescription = a != null && a.length() > 0 ? a.optString(0) : null;
        }

        // For example "Food:101" gives category "Food" and section "101"; "Food" alone leaves the
        // section null, and a null description leaves both null.
        String standDetails[] = standDescription != null ? standDescription.split(":") : null;

        m_Category = standDetails != null && standDetails.length > 0 ? standDetails[0] : null;
        m_Section = standDetails != null && standDetails.length > 1 ? standDetails[1] : null;
    }

    public String getIdentifier(){
        return m_Identifier;
    }

    public String getAisleUuid(){
        return m_AisleUuid;
    }

    public String getStandUuid(){
        return m_StandUuid;
    }

    public String getName(){
        return m_Name;
    }

    public PointF getPoint(){
        return m_Point;
    }

    public String getCategory(){
        return m_Category;
    }

    public String getSection(){
        return m_Section;
    }

    public int getWalkupCrowdedness(){
        return m_WalkupCrowdedness;
    }

    public int getExpressCrowdedness(){
        return m_ExpressCrowdedness;
    }

    public boolean getHasActiveStand(){
        return m_HasActiveStand;
    }

    public boolean getActiveStand(){
        return m_ActiveStand;
    }

    /**
     * For an identifier such as "m1_42" this returns "m1"; with no underscore the whole identifier
     * is returned, and a null identifier gives null.
     */
    public String getMapId(){
        String id[] = m_Identifier != null ? m_Identifier.split("_") : null;
        return id != null ? id[0] : null;
    }

    /**
     * Multi-line debug dump of every member; crowdedness prints as its int code, not its name.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString(){
        return String.format("[\n" +
                "Identifier:%s\n" +
                "StandUuid:%s\n" +
                "AisleUuid:%s\n" +
                "Name:%s\n" +
                "Point:%s\n" +
                "Category:%s\n" +
                "Section:%s\n" +
                "WalkupCrowdedness:%d\n" +
                "ExpressCrowdedness:%d\n" +
                "HasActiveStand:%b\n" +
                "ActiveStand:%b\n" +
                "]",
                m_Identifier,
                m_StandUuid,
                m_AisleUuid,
                m_Name,
                m_Point,
                m_Category,
                m_Section,
                m_WalkupCrowdedness,
                m_ExpressCrowdedness,
                m_HasActiveStand,
                m_ActiveStand
        );
    }

    /**
     * ArrayList of POIs that builds itself from a JSON array and looks entries up by uuid.
     */
    public static class List extends ArrayList<POI> {
        private static final long serialVersionUID = 1L;

        public List(){ }

        protected List(JSONArray poi_list){
            load(poi_list);
        }

        protected static List fromJSON(JSONArray poi_list){
            return poi_list != null ? new List(poi_list) : null;
        }

        /**
         * Expects the nested shape {"hits":{"hits":[...]}}; a null input or a missing outer or
         * inner hits gives null rather than an empty list.
         */
        public static List fromJSON(JSONObject poi_list){
            JSONObject result = poi_list != null ? poi_list.optJSONObject("hits") : null;
            return result != null ? fromJSON(result.optJSONArray("hits")) : null;
        }

        /**
         * Clears first so the list holds only this array's entries; elements that are not JSON
         * objects are skipped, and a null array leaves the list empty.
         */
        protected void load(JSONArray poi_list){
            clear();

            int poi_list_length = poi_list != null ? poi_list.length() : 0;
            for(int i = 0; i < poi_list_length; i++){
                JSONObject poi_data = poi_list.optJSONObject(i);
                POI poi = poi_data != null ? POI.fromJSON(poi_data) : null;

                if(poi != null)
                    add(poi);
            }
        }

        /**
         * Linear scan returning the first POI whose stand uuid matches ignoring case; a null uuid
         * or no match gives null.
         */
        protected POI getStandPOI(final String stand_uuid){
            if(stand_uuid != null)
                for(POI poi : this)
                    if(poi.getStandUuid() != null && poi.getStandUuid().compareToIgnoreCase(stand_uuid) == 0)
                        return poi;

            return null;
        }

        protected POI getAislePOI(final String aisle_uuid){
            if(aisle_uuid != null)
                for(POI poi : this)
                    if(poi.getAisleUuid() != null && poi.getAisleUuid().compareToIgnoreCase(aisle_uuid) == 0)
                        return poi;

            return null;
        }
    }

    /**
     * Volley request sent with the current user's auth provider, delivering a parsed POI.List to
     * the listener.
     */
    public static class Request extends OAuthJsonRequest<List> {
        public Request(Response.Listener<List> listener, String url) {
            super(url, null, User.getInstance().getUserAuthProvider(), listener, null);
        }

        /**
         * Errors are not reported separately: the listener receives null, so callers must treat a
         * null list as failure or no data.
         */
        @Override
        public void deliverError(VolleyError error) {
            deliverResponse(null);
        }

        /**
         * A body without hits.hits still succeeds with a null list, while encoding or JSON errors
         * become a ParseError, which Volley routes to deliverError and so reaches the listener as
         * null.
         */
        @Override
        protected Response<List> parseNetworkResponse(NetworkResponse response) {
            try {
                JSONObject jsonString = parseResponseJsonObject(response);
                List poiList = List.fromJSON(jsonString);
                return Response.success(poiList, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }
}
