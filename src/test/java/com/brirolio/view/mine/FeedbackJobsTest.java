/*
 * Drives the feedback form end to end against the in-process backend and checks what it records in
 * backend.me.feedback. Two helpers build the usual path: help logs an account in by storing its
 * token and walks from the home screen's third tab to the guide screen, and problemForm goes on
 * through the guide search's no-answer link to ProblemAddActivity with the phone filled in. Each
 * test then fills the form, submits, waits for the screen to finish or for a refusal toast, and
 * inspects the first stored feedback entry, whose picture and log lists arrive as JSON array
 * strings of uploaded object names.
 */
package com.brirolio.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;


import com.brirolio.AppTestBase;
import com.brirolio.common.Common;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.usageGuide.InstructionActivity;
import com.brirolio.view.usageGuide.SearchQuestionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.homerun.petsmart.R;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Problem reports and suggestions, from the Me tab's guides. */
public class FeedbackJobsTest extends AppTestBase {

    /**
     * The stored access token is what makes the app treat the new account as logged in; the tab
     * and button tapped on the home screen lead to the guide screen, which is returned for the
     * caller to continue from.
     */
    private InstructionActivity help() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000501", md5("goodpass1"))));
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        tap(home, R.id.action_2);
        return follow(home, InstructionActivity.class);
    }


    /**
     * Reaches the form through the search screen's no-answer link, the route the device-problem
     * tests take; the phone typed is the one the account was created with.
     */
    private ProblemAddActivity problemForm() {
        InstructionActivity help = help();
        tap(help, R.id.search_lv);
        SearchQuestionActivity search = follow(help, SearchQuestionActivity.class);
        tap(search, R.id.no_question_tv);
        ProblemAddActivity add = follow(search, ProblemAddActivity.class);
        type(add, R.id.mobile, "13900000501");
        return add;
    }

    /** A problem with a device, reported from the guide search with its product. */
    @Test
    public void reportADeviceProblem() {
        // The product id returned here is what the form's product choice must send back as
        // devicesProductId.
        int feeder = backend.me.addProduct("FeedingTrough", "Smart feeder");
        ProblemAddActivity add = problemForm();
        type(add, R.id.problem_et, "The feeder skips the morning meal");
        // In the first list dialog, entry 1 is the problem kind expected at the backend as type 2,
        // the same choice that reveals the product row in problemRules.
        tap(add, R.id.action_1);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        // The product list holds only the product added above, so entry 0 is the smart feeder and
        // its name fills value_2.
        tap(add, R.id.action_2);
        tapInDialogList(0);
        tapInDialog(R.id.submit_btn);
        assertEquals("Smart feeder", text(add, R.id.value_2));
        tap(add, R.id.submit_btn);
        // Finishing is the sign the backend accepted the report; only after it is the feedback
        // list read.
        waitFor("the screen closed", add::isFinishing);
        assertEquals("success", toast());
        Map<String, Object> sent = backend.me.feedback.get(0);
        assertEquals("problem", sent.get("kind"));
        assertEquals("The feeder skips the morning meal", sent.get("content"));
        assertEquals(2, sent.get("type"));
        assertEquals(feeder, sent.get("devicesProductId"));
    }

    /** A complaint about the service is sent and the screen closes. */
    @Test
    public void complainAboutTheService() {
        // Here the guide screen's third button opens the form directly, without the search step,
        // and the entry is stored with kind complaint rather than problem.
        InstructionActivity help = help();
        tap(help, R.id.action_3);
        ProblemAddActivity add = follow(help, ProblemAddActivity.class);
        type(add, R.id.problem_et, "Nobody answered my call");
        type(add, R.id.mobile, "13900000501");
        tap(add, R.id.submit_btn);
        waitFor("the screen closed", add::isFinishing);
        assertEquals("complaint", backend.me.feedback.get(0).get("kind"));
    }

    /** Rules: an empty text is refused on the spot; a device problem without its product by the backend. */
    @Test
    public void problemRules() {
        backend.me.addProduct("FeedingTrough", "Smart feeder");
        ProblemAddActivity add = problemForm();
        // Submitting with no text is caught before any request, so the toast is read at once
        // without a wait.
        tap(add, R.id.submit_btn);
        assertEquals(add.getString(R.string.personCenter_text_yourSuggestionsAreVeryImportantToUsAndWeWillPromptlyImproveAndUpgradeUponReceivingThem), toast());

        type(add, R.id.problem_et, "The feeder skips the morning meal");
        tap(add, R.id.action_1);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        // The second problem kind reveals the product row, yet the product is left unchosen so
        // that the backend, not the form, does the refusing.
        assertEquals(View.VISIBLE, add.findViewById(R.id.action_2).getVisibility());
        tap(add, R.id.submit_btn);
        // The refusal comes back asynchronously, hence the wait; afterwards the screen must still
        // be open and nothing stored.
        waitFor("the refusal", () -> "choose the product".equals(toast()));
        assertTrue(!add.isFinishing());
        assertTrue(backend.me.feedback.isEmpty());
    }

    /** A report the backend refused goes again with its picture once, not also with the first try's copy. */
    @Test
    public void aRefusedReportIsSentAgainWithItsPictureOnce() throws Exception {
        backend.me.addProduct("FeedingTrough", "Smart feeder");
        ProblemAddActivity add = problemForm();
        type(add, R.id.problem_et, "The feeder skips the morning meal");
        // Storage read permission is granted first so the picture button can reach the album.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 0 of the picture list holds the add button.
        press(row(add, R.id.pic_list, 0).findViewById(R.id.add_btn));
        pickFromAlbum(add, albumPicture(800, 600));
        tap(add, R.id.action_1);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        tap(add, R.id.submit_btn);
        // This first submit carries the picture but no product, so the backend refuses it.
        waitFor("the refusal", () -> "choose the product".equals(toast()));
        tap(add, R.id.action_2);
        tapInDialogList(0);
        tapInDialog(R.id.submit_btn);
        // The second submit sends the same form again; the stored pics list must hold one entry,
        // size 1 rather than 2, showing the first try's upload was not added on top.
        tap(add, R.id.submit_btn);
        waitFor("the screen closed", add::isFinishing);
        assertEquals(1, JsonParser.parseString((String) backend.me.feedback.get(0).get("pics")).getAsJsonArray().size());
    }

    /** A suggestion uploads its two pictures, each its own object, and the latest log file (the app logs each request), and sends the feedback naming them. */
    @Test
    public void aSuggestionWithPicturesAndTheLog() throws Exception {
        InstructionActivity help = help();
        // The guide screen's second button opens the form for a suggestion.
        tap(help, R.id.action_2);
        ProblemAddActivity add = follow(help, ProblemAddActivity.class);
        // The app writes a log file as it makes requests; waiting for one ensures there is a
        // latest log for the submission to attach.
        waitFor("the log file", () -> Common.getLatestLogFile(add) != null);
        type(add, R.id.problem_et, "The app crashed");
        type(add, R.id.mobile, "13900000501");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        press(row(add, R.id.pic_list, 0).findViewById(R.id.add_btn));
        // Two pictures of different shapes, 800x600 and 600x800, are picked in one go.
        pickFromAlbum(add, albumPicture(800, 600), albumPicture(600, 800));
        tap(add, R.id.submit_btn);
        waitFor("the screen closed", add::isFinishing);

        Map<String, Object> sent = backend.me.feedback.get(0);
        assertEquals("suggestion", sent.get("kind"));
        // The first log name is fetched back from the uploads and must contain the upload-token
        // request path, proof that the real log file was uploaded.
        String log = JsonParser.parseString((String) sent.get("logs")).getAsJsonArray().get(0).getAsString();
        assertTrue(new String(uploaded(log), StandardCharsets.UTF_8).contains("/app/v1/common/aliOSSToken"));
        JsonArray pics = JsonParser.parseString((String) sent.get("pics")).getAsJsonArray();
        assertEquals(2, pics.size());
        // Distinct names show each picture went to its own object rather than one replacing the
        // other.
        assertNotEquals(pics.get(0).getAsString(), pics.get(1).getAsString());
        assertNotNull(uploaded(pics.get(0).getAsString()));
        assertNotNull(uploaded(pics.get(1).getAsString()));
    }
}
