package com.evtetec.wdpro.wayfindingui.utils;

import static org.junit.Assert.assertEquals;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

/**
 * The route geometry live directions rest on: the route line decoded from the directions answer,
 * distances along the earth, and the points sent to the directions service.
 */
public class GeometryTest {

    @Test
    public void polylineDecodesToItsPoints() {
        List<LatitudeLongitude> points = PolyDecoder.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");

        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-5);
        assertEquals(-120.2, points.get(0).longitude, 1e-5);
        assertEquals(43.252, points.get(2).latitude, 1e-5);
        assertEquals(-126.453, points.get(2).longitude, 1e-5);
    }

    @Test
    public void distancesAgreeWithTheHaversine() {
        LatitudeLongitude from = new LatitudeLongitude(28.4177, -81.5812);
        LatitudeLongitude to = new LatitudeLongitude(28.4187, -81.5812);

        // A thousandth of a degree of latitude is about 111 m.
        double meters = SphericalUtil.computeDistanceBetween(from, to);
        assertEquals(111.2, meters, 0.5);

        double hav = MathUtil.havDistance(Math.toRadians(from.latitude), Math.toRadians(to.latitude), 0);
        assertEquals(meters, 2 * 6371009d * Math.asin(Math.sqrt(hav)), 0.01);
        assertEquals(MathUtil.hav(meters / 6371009d), hav, 1e-15);
    }

    @Test
    public void pointsAreSentWithADotWhateverTheLanguage() {
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("28.4177,-81.5812",
                    WayFindingLatitudeLongitudeUtil.latLngToString(new LatitudeLongitude(28.4177, -81.5812)));
        } finally {
            Locale.setDefault(previous);
        }
    }
}
