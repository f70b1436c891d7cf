/*
 * Checks which base URL the Retrofit client gets, first the api.domain entry of the bundled
 * app.properties asset and then a domain stored in shared preferences, and how the
 * domestic-environment check follows the stored country code.
 */
package com.brirolio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirolio.engine.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

/** Which server the app calls, and whether it counts as the domestic environment. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    @Test
    public void serverIsTheStoredOneElseTheShippedSetting() throws Exception {
        Properties shipped = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("app.properties")) {
            shipped.load(in);
        }
        String shippedDomain = shipped.getProperty("api.domain").trim();
        assertEquals(shippedDomain, ApiClient.getRetrofitInstance().baseUrl().toString());

        SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, "http://localhost:8686/");
        // The test stores both the domain and the isChangeIP flag before asking for the client
        // again.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP, "true");
        assertEquals("http://localhost:8686/", ApiClient.getRetrofitInstance().baseUrl().toString());
    }

    @Test
    public void domesticMeansTheStoredCountryElseTheDefaultIsChina() {
        // With no country stored the check counts as domestic; storing another code turns it off,
        // and storing CN turns it back on.
        assertTrue(ApiUtils.isDomesticEnvironment());
        SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode, "US");
        assertFalse(ApiUtils.isDomesticEnvironment());
        SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode, "CN");
        assertTrue(ApiUtils.isDomesticEnvironment());
    }
}
