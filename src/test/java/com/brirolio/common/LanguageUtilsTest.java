package com.brirolio.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language type sent as x-lang: the chosen one, else the one matching the system. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    @Test
    public void languageTypeFollowsTheSystemUntilOneIsChosen() {
        String[][] cases = {
                {"zh-rCN", "zh_CN"}, {"zh", "zh_CN"}, {"zh-rTW", "zh_TW"}, {"zh-rHK", "zh_HK"},
                {"zh-rMO", "zh_HK"}, {"ja-rJP", "JP"}, {"en-rUS", "EN"}, {"fr-rFR", "EN"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            assertEquals(c[0], c[1], LanguageUtils.getCurLangType());
        }
        SharedPreferencesUtils.setStringValue(StaticDataUtils.langType, "zh_TW");
        assertEquals("zh_TW", LanguageUtils.getCurLangType()); // the chosen type wins over the system (fr)
    }
}
