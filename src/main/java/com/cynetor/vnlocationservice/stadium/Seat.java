/*
 * Holds one seat location, from level down to seat plus aisle, uuids and map coordinates, and
 * moves it between JSON, strings and other Seat objects. Instances are built from JSON, copied
 * whole or in part, and written back with toJSON, whose keys the JSON constructor reads again.
 * Display strings choose a suite, table or regular format from inSuite and isSectionOnly.
 */
package com.cynetor.vnlocationservice.stadium;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class Seat implements Serializable {
    protected String m_Level;
    protected String m_Section;
    protected String m_Row;
    protected String m_Seat;
    protected String m_Aisle;
    protected String m_AisleUuid;
    protected String m_SeatUuid;
    protected double m_MapX;
    protected double m_MapY;
    protected String m_MapId;

    public Seat(){
        clear();
    }

    /**
     * Copies every field through set; a null source leaves all fields cleared.
     */
    public Seat(Seat seat){
        set(seat);
    }

    public Seat(JSONObject seat){
        if(seat != null) {
            m_Level = Utils.JSON.optString(seat, "level", null);
            m_Section = Utils.JSON.optString(seat, "section", null);
            m_Row = Utils.JSON.optString(seat, "row", null);
            m_Seat = Utils.JSON.optString(seat, "seat", null);
            m_Aisle = Utils.JSON.optString(seat, "aisle", null);
            // Tries the camelCase key first and falls back to the snake_case one, so both toJSON
            // output and snake_case payloads load.
            m_AisleUuid = Utils.JSON.optString(seat, "aisleUuid", Utils.JSON.optString(seat, "aisle_uuid", null));
            m_SeatUuid = Utils.JSON.optString(seat, "seatUuid", Utils.JSON.optString(seat, "seat_uuid", null));
            // Missing coordinates default to 0, which hasMeridianLocation treats as no map
            // position.
            m_MapX = Utils.JSON.optDouble(seat, "map_x", 0);
            m_MapY = Utils.JSON.optDouble(seat, "map_y", 0);
            m_MapId = Utils.JSON.optString(seat, "map_id", null);
        }else{
            clear();
        }
    }

    public Seat(String section, String row, String seat){
        clear();
        m_Section = section;
        m_Row = row;
        m_Seat = seat;
    }

    /**
     * Overwrites all fields from the other seat; a null seat clears them all.
     */
    public void set(Seat seat){
        if(seat != null) {
            m_Level = seat.m_Level;
            m_Section = seat.m_Section;
            m_Row = seat.m_Row;
            m_Seat = seat.m_Seat;
            m_Aisle = seat.m_Aisle;
            m_AisleUuid = seat.m_AisleUuid;
            m_SeatUuid = seat.m_SeatUuid;
            m_MapX = seat.m_MapX;
            m_MapY = seat.m_MapY;
            m_MapId = seat.m_MapId;
        }else{
            clear();
        }
    }

    //Just seat info
    public void setSeat(Seat seat){
        // Level, section and row are kept; a null seat resets only the seat-level fields and the
        // coordinates.
        if(seat != null) {
            m_Seat = seat.m_Seat;
            m_Aisle = seat.m_Aisle;
            m_AisleUuid = seat.m_AisleUuid;
            m_SeatUuid = seat.m_SeatUuid;
            m_MapX = seat.m_MapX;
            m_MapY = seat.m_MapY;
            m_MapId = seat.m_MapId;
        }else{
            m_Seat = null;
            m_Aisle = null;
            m_AisleUuid = null;
            m_SeatUuid = null;
            m_MapX = 0;
            m_MapY = 0;
            m_MapId = null;
        }
    }

    public void clear(){
        m_Level = null;
        m_Section = null;
        m_Row = null;
        m_Seat = null;
        m_Aisle = null;
        m_AisleUuid = null;
        m_SeatUuid = null;
        m_MapX = 0;
        m_MapY = 0;
        m_MapId = null;
    }

    public String getLevel(){
        return m_Level;
    }

    public void setLevel(final String level){
        m_Level = level;
    }

    public String getSection(){
        return m_Section;
    }

    public void setSection(final String section){
        m_Section = section;
    }

    public String getRow(){
        return m_Row;
    }

    public void setRow(final String row){
        m_Row = row;
    }

    public String getSeat(){
        return m_Seat;
    }

    public void setSeat(final String seat){
        m_Seat = seat;
    }

    public String getAisle(){
        return m_Aisle;
    }

    public void setAisle(final String aisle){
        m_Aisle = aisle;
    }

    public String getAisleUuid(){
        return m_AisleUuid;
    }

    public void setAisleUuid(final String aisleUuid){
        m_AisleUuid = aisleUuid;
    }

    public String getSeatUuid(){
        return m_SeatUuid;
    }

    public void setSeatUuid(final String seatUuid){
        m_SeatUuid = seatUuid;
    }

    public double getMapX(){
        return m_MapX;
    }

    public void setMapX(double mapX){
        m_MapX = mapX;
    }

    public double getMapY(){
        return m_MapY;
    }

    public void setMapY(double mapY){
        m_MapY = mapY;
    }

    public String getMapId(){
        return m_MapId;
    }

    public void setMapId(final String mapId){
        m_MapId = mapId;
    }

    /**
     * True only with a non-empty map id and both coordinates nonzero, so a seat at x = 0 or y = 0
     * counts as having no map position.
     */
    public boolean hasMeridianLocation(){
        return    getMapId() != null && getMapId().length() > 0
                && getMapX() != 0
                && getMapY() != 0
                ;
    }

    /**
     * Suite level gives "SUITE A | SEAT 5"; a section with no row or seat gives "TABLE 12";
     * otherwise "SECTION 101 | ROW B | SEAT 7". Null fields print as "null".
     */
    @Override
    public String toString(){
        final String SECTION = "SECTION";
        final String ROW     = "ROW";
        final String SEAT    = "SEAT";

        return (!inSuite() ?
                (!isSectionOnly() ? String.format("%s %s | %s %s | %s %s", SECTION, m_Section, ROW, m_Row, SEAT, m_Seat)
                                  : String.format("TABLE %s", m_Section)
                ) : String.format("SUITE %s | %s %s", m_Section, SEAT, m_Seat));
    }

    /**
     * Unlike toString there is no table case, so a section-only seat prints as "SECTION 12" then
     * "ROW 0 | SEAT 0".
     */
    public String toMultiLineString(){
        final String SECTION = "SECTION";
        final String ROW     = "ROW";
        final String SEAT    = "SEAT";

        return (!inSuite() ? String.format("%s %s\n%s %s | %s %s", SECTION, m_Section, ROW, m_Row, SEAT, m_Seat)
                           : String.format("SUITE %s\nSEAT %s", m_Section, m_Seat));
    }

    public String toShortString(){
        return toShortString("-");
    }

    /**
     * Joins the parts with the divider, e.g. "101-B-7" by default or "A-5" for a suite;
     * section-only seats still give "TABLE 12".
     */
    public String toShortString(String divider){
        return (!inSuite() ?
                    (!isSectionOnly() ? String.format("%s%s%s%s%s", m_Section, divider, m_Row, divider, m_Seat)
                                      : String.format("TABLE %s", m_Section)
                    )
                 : String.format("%s%s%s", m_Section, divider, m_Seat));
    }

    public boolean inSuite(){
        return m_Level != null && m_Level.equalsIgnoreCase("suite");
    }

    /**
     * Section-only means the section is set and row and seat are each null or "0", e.g. section
     * "12", row "0", seat null.
     */
    public boolean isSectionOnly(){
        return (   m_Section != null
                && (m_Seat == null || m_Seat.equals("0"))
                && (m_Row == null || m_Row.equals("0"))
        );
    }

    /**
     * Orders by level, then section, row and seat, moving on only when the current field ties; a
     * field counts as equal when either side is null. Plain string order applies, so "10" sorts
     * before "9". The argument must not be null.
     */
    public int compare(Seat seat){
        int value;

        value = (m_Level != null && seat.m_Level != null) ? m_Level.compareTo(seat.m_Level) : 0;
        if(value == 0) {
            value = (m_Section != null && seat.m_Section != null) ? m_Section.compareTo(seat.m_Section) : 0;
            if (value == 0) {
                value = (m_Row != null && seat.m_Row != null) ? m_Row.compareTo(seat.m_Row) : 0;
                if (value == 0) {
                    value = (m_Seat != null && seat.m_Seat != null) ? m_Seat.compareTo(seat.m_Seat) : 0;
                }
            }
        }

        return value;
    }

    /**
     * Null strings are written as JSONObject.NULL so every key is present; each put is wrapped so
     * one failure does not stop the rest, and the uuid keys use the camelCase names the JSON
     * constructor reads first.
     */
    public JSONObject toJSON(){
        JSONObject data = new JSONObject();
        try{ data.put("level", m_Level != null ? m_Level : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("section", m_Section != null ? m_Section : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("row", m_Row != null ? m_Row : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("seat", m_Seat != null ? m_Seat : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("aisle", m_Aisle != null ? m_Aisle : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("aisleUuid", m_AisleUuid != null ? m_AisleUuid : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("seatUuid", m_SeatUuid != null ? m_SeatUuid : JSONObject.NULL); }catch (Exception e){  }
        try{ data.put("map_x", m_MapX); }catch (Exception e){  }
        try{ data.put("map_y", m_MapY); }catch (Exception e){  }
        try{ data.put("map_id", m_MapId != null ? m_MapId : JSONObject.NULL); }catch (Exception e){  }
        return data;
    }

    public static Seat fromJSON(JSONObject jsonObject){
        return jsonObject != null ? new Seat(jsonObject) : null;
    }

    /**
     * Serializes through New Relic's JSONObjectInstrumentation wrapper instead of calling
     * JSONObject.toString directly.
     */
    public String toJSONString() {
        JSONObject object = toJSON();
        return object instanceof JSONObject ? JSONObjectInstrumentation.toString(object) : object.toString();
    }

    /**
     * Returns null for null input or for any parse failure, since exceptions are swallowed.
     */
    public static Seat fromJSONString(String json){
        Seat data = null;
        try{ if(json != null) data = fromJSON(JSONObjectInstrumentation.init(json)); }catch (Exception e){  }
        return data;
    }
}
