package com.brirolio.view.usageGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.GuideListModel;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Usage guides by product, model and type; the app's own questions; searching the guides. */
public class HelpJobsTest extends AppTestBase {
    private int feeder;

    @Before
    public void publishGuides() {
        feeder = backend.me.addProduct("FeedingTrough", "Smart feeder");
        backend.me.addProduct("AirPurifier", "Air purifier");
        backend.me.addModel(feeder, "F1", "Feeder F1");
        int setup = backend.me.addGuideType(feeder, "Setup"), cleaning = backend.me.addGuideType(feeder, "Cleaning");
        backend.me.addGuide(setup, "Connect the feeder to Wi-Fi", "http://127.0.0.1/guides/wifi.html");
        backend.me.addGuide(cleaning, "Wash the bowl", "http://127.0.0.1/guides/bowl.html");
        backend.me.addGuide(backend.me.addGuideType(0, "Account"), "Reset your password", "http://127.0.0.1/guides/password.html");
    }

    private InstructionActivity guides() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000401", md5("goodpass1"))));
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        tap(home, R.id.action_2);
        return follow(home, InstructionActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static String title(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        return ((GuideListModel.DataDTO.ListDTO) ((com.chad.library.adapter.base.BaseQuickAdapter<Object, ?>) list.getAdapter()).getData().get(position)).getTitle();
    }

    /** The web page a tapped guide opened. */
    private static String openedPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** Product, then model, then a type of guides, then a guide's page. */
    @Test
    public void readAUsageGuide() {
        InstructionActivity products = guides();
        waitFor("the products", () -> rows(products, R.id.recycler_view) == 1);
        tapItem(products, R.id.recycler_view, 0);
        InstructionListActivity models = follow(products, InstructionListActivity.class);
        waitFor("the models", () -> rows(models, R.id.recycler_view) == 1);
        tapItem(models, R.id.recycler_view, 0);
        DeviceUsageGuideListActivity guides = follow(models, DeviceUsageGuideListActivity.class);
        waitFor("the guides", () -> rows(guides, R.id.categ_recycler_view) == 3 && rows(guides, R.id.recycler_view) == 2);
        waitFor("the title", () -> text(guides, R.id.center_text).startsWith("Feeder F1-"));

        tapItem(guides, R.id.categ_recycler_view, 2);
        waitFor("the cleaning guides", () -> rows(guides, R.id.recycler_view) == 1);
        assertEquals("Wash the bowl", title(guides, R.id.recycler_view, 0));
        tapItem(guides, R.id.recycler_view, 0);
        assertEquals("http://127.0.0.1/guides/bowl.html", openedPage(guides));
    }

    /** The app's questions hold only app guides; search finds guides by title. */
    @Test
    public void appQuestionsAndSearch() {
        InstructionActivity help = guides();
        tap(help, R.id.action_1);
        AppProblemListActivity questions = follow(help, AppProblemListActivity.class);
        waitFor("the app questions", () -> rows(questions, R.id.categ_recycler_view) == 2 && rows(questions, R.id.recycler_view) == 1);
        assertEquals("Reset your password", title(questions, R.id.recycler_view, 0));

        tap(help, R.id.search_lv);
        SearchQuestionActivity search = follow(help, SearchQuestionActivity.class);
        waitFor("every guide", () -> rows(search, R.id.recycler_view) == 3);
        EditText key = search.findViewById(R.id.search_et);
        key.setText("BOWL");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the match", () -> rows(search, R.id.recycler_view) == 1);
        assertTrue(text(search, R.id.num_tv).contains("1"));
        tapItem(search, R.id.recycler_view, 0);
        assertEquals("http://127.0.0.1/guides/bowl.html", openedPage(search));
    }

    /** A guide page's links to other apps: a missing app leaves the page open, an installed one takes the link. */
    @Test
    public void appLinksOnAGuidePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/guides/wifi.html");
        DWebViewActivity page = open(DWebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // WeChat is not installed
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1&package=1&noncestr=1&sign=1"));
        assertFalse(page.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        String launch = "alipays://platformapi/startApp?appId=20000067";
        assertTrue("the app takes the link, the page does not load it", client.shouldOverrideUrlLoading(web, launch));
        assertEquals(launch, shadowOf(page).getNextStartedActivity().getDataString());
    }
}
