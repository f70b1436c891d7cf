/*
 * Robolectric tests that drive the app's pet screens against the in-process fake backend, checking
 * both what the screens show and what the backend stores. Each test starts with account(), which
 * sets the me field. catOfMyHome reads me to put a pet straight into the backend, so it must come
 * after account() and before the screens load. openPetTab logs me in and sets home, which petTab,
 * tapPetTab, openDetails and startAdding all read, so it must run before them. Screens started for
 * a result are followed with follow(), and their answers are handed back by hand with
 * returnResult(), innermost screen first.
 */
package com.brirolio.view.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.home.PetFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The pets of the current home, adding a pet, its details (weights, toilet, delete) and editing it. */
public class PetJobsTest extends AppTestBase {

    /**
     * Milliseconds in a day (86,400 s × 1,000), used to date a weighing and a toilet visit one day
     * back.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Replaced by every account() call, so the last account created is the one openPetTab logs in
     * and the one catOfMyHome files pets under.
     */
    private Backend.Account me;
    /**
     * Null until openPetTab has run; every Pet tab helper reads it.
     */
    private HomeActivity home;

    private Backend.Account account(String phone) {
        // All test accounts share one password, stored as its MD5 as the backend expects.
        me = backend.addAccount(phone, md5("goodpass1"));
        return me;
    }

    /** A cat of the account's current home, as if added earlier. */
    private Backend.Pet catOfMyHome(String name) {
        // Built directly in the backend's store without any request, so the pet is there before
        // the app first asks for the home's pets.
        Backend.Pet p = new Backend.Pet();
        p.id = backend.nextId();
        // Taken from me, which is why account() must be called first; the pet lands in whichever
        // home that account currently has.
        p.familyId = me.currentFamilyId;
        p.name = name;
        // Later tests rely on these values: weight 4200 is shown as "4.2kg", varietyId 102 is
        // named "British Shorthair", and the birthdate must survive an unchanged age dialog.
        p.info.putAll(Backend.map("category", 1, "varietyId", 102, "sex", 2, "neuter", 1, "pregnant", 0,
                "birthdate", "2023-05-01", "weight", 4200, "color", "#FFBE6B", "avatarUrl", "", "faceUrl", ""));
        backend.pets.add(p);
        return p;
    }

    /** The home screen's Pet tab, logged in as {@link #me}. */
    private void openPetTab() {
        // Stored before HomeActivity opens, so the home screen's first requests are already made
        // as me.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        // Granted before the home screen starts, so it finds the notification permission already
        // held.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home = open(HomeActivity.class);
        // tab_2 selects the Pet tab, whose PetFragment the petTab lookups then search for.
        tap(home, R.id.tab_2);
    }

    private View petTab(int id) {
        // Looks the fragment up on every call rather than keeping it, so a view is always read
        // from the PetFragment attached at that moment.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PetFragment) return f.getView().findViewById(id);
        }
        // Thrown when the home screen has no PetFragment attached, for example when tab_2 was
        // never tapped.
        throw new AssertionError("no Pet tab");
    }

    private String petTabText(int id) {
        // Only for ids of TextViews; any other view fails the cast.
        return ((TextView) petTab(id)).getText().toString();
    }

    private void tapPetTab(int id) {
        // Moves the clock a second, then presses and idles, so the press and any work it posts
        // have run before the caller checks the result.
        advance(Duration.ofSeconds(1));
        press(petTab(id));
        idle();
    }

    /** Opens the details of the pet shown on the Pet tab. */
    private PetMessageDetailsActivity openDetails(String name) {
        // Waits for the pet's name first, since a tap on the card before the list has loaded has
        // no pet to open.
        waitFor("the pet on the tab", () -> petTabText(R.id.tv_pet_name).equals(name));
        tapPetTab(R.id.constraint_pet_message);
        // Waits until the tap has actually started a screen, so follow() finds its intent.
        waitFor("the details", () -> shadowOf(home).peekNextStartedActivity() != null);
        PetMessageDetailsActivity details = follow(home, PetMessageDetailsActivity.class);
        // Returns only once the details page has its profile, so callers can read and tap its
        // fields at once.
        waitFor("the profile", () -> text(details, R.id.tv_pet_name).equals(name));
        return details;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private void returnResult(Activity caller, Activity finished) {
        // Only a finished screen has a final result code and intent to pass on.
        assertTrue(finished.isFinishing());
        // Delivers the finished screen's result code and data to the caller's result handling; the
        // request intent only names the finished screen's class.
        shadowOf(caller).receiveResult(new Intent(MyApplication.applicationContext, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Brings the caller back to the front, as a real return from the finished screen would.
        resume(caller);
    }

    private static int listed(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Reads 0 while the list has no adapter, so waitFor can poll before the list is built.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * x is an entry index, not an x value; the toilet test reads index 6 as today and index 5 as
     * yesterday.
     */
    private static Entry point(LineChart chart, int x) {
        // the chart is shown before its data is set: no data reads as no point yet
        return chart.getData() == null ? new Entry(x, Float.NaN) : chart.getData().getDataSetByIndex(0).getEntryForIndex(x);
    }

    /** Fills the add-pet form's remaining choices: the sex of that row, neutered, today as birthdate, the ruler's weight. */
    private void fillForm(AddPetMsgActivity form, int sex) {
        // sex is the row index; the tests use row 0 for a female and row 1 for a male, which the
        // backend stores as sex 1.
        tapItem(form, R.id.recycler_sex, sex);
        tapItem(form, R.id.recycler_sterilization, 0);
        tap(form, R.id.constraint_age);
        // Confirming without a turn takes the dialog's starting date, which the doc comment calls
        // today.
        tapInDialog(R.id.submit_btn);
        tap(form, R.id.constraint_weight);
        // Confirming unchanged takes the ruler's starting value, which addACatAndSeeItOnThePetTab
        // reads back as weight 3000, shown as "3kg".
        tapInDialog(R.id.submit_btn);
    }

    /** The phone's back camera, as CameraX reads it (no frames come from it here). */
    private static void backCamera() {
        // Built with Robolectric's shadow so each characteristic can be set directly, without a
        // real device.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // Each of the three output formats gets the same two sizes, 640×480 and 320×240.
        for (int format : new int[]{ImageFormat.PRIVATE, 0x21 /* BLOB: JPEG */, ImageFormat.YUV_420_888}) {
            sizes.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        // Registered under camera id "0" with the shadow CameraManager, so the camera screen finds
        // one back camera.
        shadowOf((CameraManager) MyApplication.applicationContext.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", c);
    }

    /** Gives the pet of a form a photo and a cat face, both from the album (the camera screen gets no frames here). */
    private void photoAndFaceFromTheAlbum(Activity form, int photoId) throws IOException {
        // The pet photo comes through the photo dialog's album choice, with an 800×600 picture.
        tap(form, photoId);
        tapInDialog(R.id.select_photo);
        pickFromAlbum(form, albumPicture(800, 600));
        // Registered before the camera screen opens, so that screen finds a camera when it starts.
        backCamera();
        tap(form, R.id.tv_hint);
        CustomCameraActivity camera = follow(form, CustomCameraActivity.class);
        // The face comes from the album as well, with a 640×480 picture.
        tap(camera, R.id.tv_photo_album);
        pickFromAlbum(camera, albumPicture(640, 480));
        // The camera screen finishes once it has cropped the face; only then does it have a result
        // to hand back.
        waitFor("the face cropped", camera::isFinishing);
        returnResult(form, camera);
    }

    private AddPetMsgActivity startAdding(int speciesIcon, String name) {
        // The add button is shown only after the pets have loaded and only to the home's owner, so
        // tapping it earlier would miss.
        waitFor("the pets loaded", () -> petTab(R.id.tv_add_pet).isShown());
        tapPetTab(R.id.tv_add_pet);
        AddPetActivity species = follow(home, AddPetActivity.class);
        // The species icon picked here decides the pet's category; the bird icon is saved as
        // category 3.
        tap(species, speciesIcon);
        type(species, R.id.et_nickname, name);
        tap(species, R.id.tv_submit);
        return follow(species, AddPetMsgActivity.class);
    }

    @Test
    public void addACatAndSeeItOnThePetTab() {
        account("13900000052");
        openPetTab();
        waitFor("the empty pet tab", () -> petTab(R.id.constraint_add_pet).getVisibility() == View.VISIBLE);

        AddPetMsgActivity form = startAdding(R.id.iv_cat, "Mimi");
        assertEquals("Mimi", text(form, R.id.tv_pet_name));
        tap(form, R.id.constraint_variety);
        PetVarietyListActivity varieties = follow(form, PetVarietyListActivity.class);
        // Six varieties in the first list; opening the search makes the second /petVariety/list
        // request that the next wait counts.
        waitFor("the varieties", () -> listed(varieties) == 6);
        tap(varieties, R.id.search_et);
        PetVarietySearchListActivity search = follow(varieties, PetVarietySearchListActivity.class);
        waitFor("the search list", () -> backend.requests.stream().filter(r -> r.endsWith("/petVariety/list")).count() == 2);
        type(search, R.id.search_et, "rag");
        // The first row found for "rag" is Ragdoll, which the backend then stores as varietyId
        // 105.
        tapItem(search, R.id.recycler_view, 0);
        // Handed back innermost first: the search result goes to the variety list, then the
        // variety list's result goes to the form.
        returnResult(varieties, search);
        returnResult(form, varieties);
        assertEquals("Ragdoll", text(form, R.id.tv_pet_variety));
        fillForm(form, 1);
        tap(form, R.id.tv_submit);
        waitFor("the pet saved", form::isFinishing);

        Backend.Pet mimi = backend.pets.get(0);
        assertEquals("Mimi", mimi.name);
        assertEquals(me.currentFamilyId, mimi.familyId);
        assertEquals(105, mimi.info.get("varietyId"));
        assertEquals(3000, mimi.info.get("weight"));
        // Resuming the home makes the Pet tab show the newly added pet.
        resume(home);
        waitFor("the pet on the tab", () -> petTabText(R.id.tv_pet_name).equals("Mimi"));
        assertEquals("Ragdoll", petTabText(R.id.tv_pet_type));
        assertEquals("3kg", petTabText(R.id.tv_pet_weight1));
    }

    @Test
    public void petDetailsWithChartsAddAWeightAndDeleteThePet() {
        account("13900000054");
        Backend.Pet tom = catOfMyHome("Tom");
        long now = System.currentTimeMillis();
        // One weighing from a day ago, 4100, which the charts show as 4.1.
        tom.weights.add(new long[]{now - DAY, 4100});
        // Visits: 80 s a day ago, then 60 s and 90 s today, so today reads "2 toilet visits", (60
        // + 90) / 2 = 75 s on average.
        tom.visits.add(new long[]{now - DAY, 80});
        tom.visits.add(new long[]{now - 60_000, 60});
        tom.visits.add(new long[]{now, 90});
        Backend.Device box = backend.bindDevice(me, "LB0001", "CatLitterBox", "Litter box");
        // The report's petList ties this litter box event to Tom, so it appears in Tom's action
        // list with its 07:30 time.
        backend.report(box, "catLitterBox_text_ToiletData", Backend.map("dateTime", LocalDate.now() + " 07:30:00", "x", "90", "y", "4200", "z", ""))
                .put("petList", List.of(Backend.map("petId", tom.id, "nikename", "Tom", "avatarUrl", "", "category", 1)));
        openPetTab();
        waitFor("today's toilet visits", () -> petTabText(R.id.tv_pet_toilet).equals("2 toilet visits, 75 s on average"));

        PetMessageDetailsActivity details = openDetails("Tom");
        assertEquals("British Shorthair", text(details, R.id.tv_pet_type));
        assertEquals("4.2kg", details.tvPetWeight.getText().toString());
        LineChart weights = details.findViewById(R.id.chart_view_1), toilet = details.findViewById(R.id.chart_view_2);
        waitFor("the weight chart", () -> weights.getVisibility() == View.VISIBLE && point(weights, 5).getY() == 4.1f);
        // Index 6 is today with 2 visits; index 5, checked next, is yesterday with 1.
        waitFor("the toilet chart", () -> toilet.getVisibility() == View.VISIBLE && point(toilet, 6).getY() == 2);
        assertEquals(1f, point(toilet, 5).getY(), 0);
        assertEquals("1 times", text(details, R.id.tv_toilet_count_compare));
        // Two rows: the day's one litter box event plus the list's footer.
        waitFor("the litter box's event of the day", () -> rows(details, R.id.action_recycler_view) == 2); // and the footer
        assertTrue(text(row(details, R.id.action_recycler_view, 0), R.id.notice_tv_3).endsWith("07:30"));
        tap(details, R.id.chart_week_1);
        // The weekly view has 8 entries, and the last one still carries yesterday's 4.1.
        waitFor("the weekly weights", () -> weights.getData().getDataSetByIndex(0).getEntryCount() == 8 && point(weights, 7).getY() == 4.1f);

        tap(details, R.id.tv_add_pet_weight);
        // Confirming the weight dialog unchanged stores the pet's current 4200 as a second
        // weighing.
        tapInDialog(R.id.submit_btn);
        waitFor("the weighing stored", () -> tom.weights.size() == 2);
        assertEquals(4200, tom.weights.get(1)[1]);
        waitFor("the latest record", () -> text(details, R.id.tv_pet_weight_first).equals("4.2kg"));
        // The range is the latest weighing minus the earlier one: 4.2 − 4.1 = 0.1 kg.
        assertEquals("0.1kg", text(details, R.id.tv_pet_weight_range));
        waitFor("today's weight", () -> text(details, R.id.tv_average_weight).equals("4.2kg"));

        tap(details, R.id.right_botton_icon);
        // The second menu action, confirmed by the next dialog, deletes the pet; the page then
        // finishes.
        tapInDialog(R.id.action_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the pet deleted", details::isFinishing);
        assertTrue(backend.pets.isEmpty());
        resume(home);
        waitFor("the empty pet tab", () -> petTab(R.id.constraint_add_pet).getVisibility() == View.VISIBLE);
    }

    /** A new name, variety, photo and cat face (cropped from an album picture) are saved on the pet. */
    @Test
    public void editThePetsNameAndVariety() throws Exception {
        account("13900000055");
        Backend.Pet tom = catOfMyHome("Tom");
        // The feeder is bound so the edit form offers the cat face row; the camera feeder test
        // checks that this row depends on such a feeder.
        backend.bindDevice(me, "CF9015601A", "FeedingTrough", "Feeder");
        openPetTab();
        PetMessageDetailsActivity details = openDetails("Tom");
        tap(details, R.id.constraint_pet_details);
        EditPetMsgActivity edit = follow(details, EditPetMsgActivity.class);
        waitFor("the profile", () -> text(edit, R.id.tv_pet_name).equals("Tom"));

        tap(edit, R.id.tv_pet_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Tommy");
        tapInDialog(R.id.submit_btn);
        tap(edit, R.id.tv_pet_variety);
        PetVarietyListActivity varieties = follow(edit, PetVarietyListActivity.class);
        waitFor("the varieties", () -> listed(varieties) == 6);
        // Row 0 is Bengal, stored as varietyId 101.
        tapItem(varieties, R.id.recycler_view, 0); // Bengal, British Shorthair, ...
        returnResult(edit, varieties);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        photoAndFaceFromTheAlbum(edit, R.id.constraint_pet_head);
        tap(edit, R.id.tv_submit);
        waitFor("the profile saved", edit::isFinishing);
        assertNotNull(uploaded((String) tom.info.get("avatarUrl")));
        assertNotNull(uploaded((String) tom.info.get("faceUrl")));

        assertEquals("Tommy", tom.name);
        assertEquals(101, tom.info.get("varietyId"));
        // The weight is never touched in the editor, so it must come back unchanged.
        assertEquals(4200, tom.info.get("weight"));
        resume(details);
        waitFor("the new name", () -> text(details, R.id.tv_pet_name).equals("Tommy"));
        assertEquals("Bengal", text(details, R.id.tv_pet_type));
    }

    @Test
    public void theAddFormAsksForEveryRequiredChoice() {
        account("13900000056");
        openPetTab();
        waitFor("the empty pet tab", () -> petTab(R.id.constraint_add_pet).getVisibility() == View.VISIBLE);
        tapPetTab(R.id.tv_add_pet);
        AddPetActivity species = follow(home, AddPetActivity.class);
        tap(species, R.id.iv_bird);
        // A name of spaces alone keeps submit disabled; a real name enables it.
        type(species, R.id.et_nickname, "   ");
        assertFalse("a blank name", species.findViewById(R.id.tv_submit).isEnabled());
        type(species, R.id.et_nickname, "Kiwi");
        tap(species, R.id.tv_submit);
        AddPetMsgActivity form = follow(species, AddPetMsgActivity.class);

        // an "other pet" has no variety row; a female one also needs its breeding state
        assertEquals(View.GONE, form.findViewById(R.id.constraint_variety).getVisibility());
        fillForm(form, 0);
        assertFalse("no breeding state", form.findViewById(R.id.tv_submit).isEnabled());
        // Breeding state row 1 is stored as pregnant 1.
        tapItem(form, R.id.recycler_fertility, 1);
        assertTrue(form.findViewById(R.id.tv_submit).isEnabled());
        tap(form, R.id.tv_submit);
        waitFor("the pet saved", form::isFinishing);
        assertEquals(3, backend.pets.get(0).info.get("category"));
        assertEquals(1, backend.pets.get(0).info.get("pregnant"));
    }

    /** A breeding state chosen while female is not sent once the pet is switched to male. */
    @Test
    public void aMaleIsSentWithoutTheBreedingStateChosenBefore() {
        account("13900000061");
        openPetTab();
        AddPetMsgActivity form = startAdding(R.id.iv_bird, "Kiwi");
        fillForm(form, 0);
        tapItem(form, R.id.recycler_fertility, 1);
        // Switching to male after choosing a breeding state must send pregnant 0, not the earlier
        // choice.
        tapItem(form, R.id.recycler_sex, 1);
        tap(form, R.id.tv_submit);
        waitFor("the pet saved", form::isFinishing);
        assertEquals(1, backend.pets.get(0).info.get("sex"));
        assertEquals(0, backend.pets.get(0).info.get("pregnant"));
    }

    /** Confirming the age dialog without turning the wheel keeps the pet's birthdate. */
    @Test
    public void confirmingTheAgeUnchangedKeepsTheBirthdate() {
        account("13900000062");
        Backend.Pet tom = catOfMyHome("Tom");
        openPetTab();
        PetMessageDetailsActivity details = openDetails("Tom");
        tap(details, R.id.constraint_pet_details);
        EditPetMsgActivity edit = follow(details, EditPetMsgActivity.class);
        waitFor("the profile", () -> text(edit, R.id.tv_pet_name).equals("Tom"));
        tap(edit, R.id.tv_pet_age);
        tapInDialog(R.id.submit_btn);
        tap(edit, R.id.tv_submit);
        waitFor("the profile saved", edit::isFinishing);
        // Still the date catOfMyHome gave Tom.
        assertEquals("2023-05-01", tom.info.get("birthdate"));
    }

    /** With a camera feeder in the home: the cat's photo, and its face cropped from an album picture, saved on the pet. */
    @Test
    public void aCatsPhotoAndFaceWhenTheHomeHasACameraFeeder() throws Exception {
        account("13900000057");
        openPetTab();
        AddPetMsgActivity form = startAdding(R.id.iv_cat, "Mimi");
        // The form asks /existsVF20 on opening; without a camera feeder it then hides the cat face
        // row.
        waitFor("the feeder check", () -> backend.requests.stream().anyMatch(r -> r.endsWith("/existsVF20")));
        waitFor("no face row", () -> form.findViewById(R.id.constraint_cat).getVisibility() == View.GONE);

        // Bound while the first form is still open; the next form's own check then counts as the
        // second request.
        backend.bindDevice(me, "CF9015601A", "FeedingTrough", "Feeder");
        AddPetMsgActivity again = startAdding(R.id.iv_cat, "Mimi");
        waitFor("the feeder check", () -> backend.requests.stream().filter(r -> r.endsWith("/existsVF20")).count() == 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.constraint_cat).getVisibility());
        // Camera and image permissions are granted before the photo steps, so no permission
        // request stops them.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        photoAndFaceFromTheAlbum(again, R.id.iv_pet_type);
        assertEquals(View.VISIBLE, again.findViewById(R.id.card_face).getVisibility());

        tap(again, R.id.constraint_variety);
        PetVarietyListActivity varieties = follow(again, PetVarietyListActivity.class);
        tapItem(varieties, R.id.recycler_view, 0);
        returnResult(again, varieties);
        fillForm(again, 1);
        tap(again, R.id.tv_submit);
        waitFor("the pet saved", again::isFinishing);
        Backend.Pet mimi = backend.pets.get(0);
        assertNotNull(uploaded((String) mimi.info.get("avatarUrl")));
        assertNotNull(uploaded((String) mimi.info.get("faceUrl")));
    }

    @Test
    public void onlyTheHomesOwnerChangesItsPets() {
        Backend.Account owner = account("13900000058");
        // Created while me is still the owner, so Tom belongs to the owner's home.
        catOfMyHome("Tom");
        Backend.Account member = account("13900000059");
        // The member joins the owner's home and makes it current; since it was created last,
        // openPetTab logs in as the member.
        backend.family(owner.currentFamilyId).members.put(member.userId, 1);
        member.currentFamilyId = owner.currentFamilyId;
        openPetTab();
        PetMessageDetailsActivity details = openDetails("Tom");
        assertEquals(View.GONE, petTab(R.id.tv_add_pet).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.right_botton_icon).getVisibility());
        // Tom has no weighings: the add button a user sees is the one of the no-data panel
        waitFor("the no-weight panel", () -> details.findViewById(R.id.constraint_not_weight_data).getVisibility() == View.VISIBLE);
        tap(details, R.id.tv_add_pet_weight2);
        // Adding a weighing is refused with a toast instead of a dialog.
        assertEquals(details.getString(R.string.common_toast_userNoPermission), toast());
        tap(details, R.id.constraint_pet_details);
        // No screen was started, so the member cannot open the editor.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /** The owner taps the profile card while the pet's profile is still on its way: it opens the editor once the profile has come. */
    @Test
    public void theProfileTappedBeforeItHasCome() {
        account("13900000061");
        Backend.Pet tom = catOfMyHome("Tom");
        openPetTab();
        waitFor("the pet on the tab", () -> petTabText(R.id.tv_pet_name).equals("Tom"));
        tapPetTab(R.id.constraint_pet_message);
        waitFor("the details", () -> shadowOf(home).peekNextStartedActivity() != null);
        CountDownLatch slow = new CountDownLatch(1);
        // Installed after the tap but before follow() creates the details page, so the page's
        // profile request is held until the latch opens, for at most 15 s.
        backend.handle("/app/v1/petInfo/info", (d, u) -> { // a slow network: the profile comes late
            try { slow.await(15, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            Map<String, Object> info = Backend.map("id", tom.id, "nikename", tom.name, "admin", 1, "varietyName", "British Shorthair");
            // Tom's stored fields are merged over the base answer, so the profile matches what the
            // backend holds.
            info.putAll(tom.info);
            return info;
        });
        PetMessageDetailsActivity details = follow(home, PetMessageDetailsActivity.class);
        // Pressed by hand instead of with tap(), so no wait can let the held profile arrive first.
        advance(Duration.ofSeconds(1));
        press(details.findViewById(R.id.constraint_pet_details));
        idle();
        // A tap before the profile has come must start nothing.
        assertEquals(null, shadowOf(details).getNextStartedActivity());

        // Releases the held answer, so the profile arrives and the same tap now opens the editor.
        slow.countDown();
        waitFor("the profile", () -> text(details, R.id.tv_pet_name).equals("Tom"));
        tap(details, R.id.constraint_pet_details);
        assertEquals(EditPetMsgActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPetRemovedMeanwhileIsReportedAndDropped() {
        account("13900000060");
        catOfMyHome("Tom");
        openPetTab();
        waitFor("the pet on the tab", () -> petTabText(R.id.tv_pet_name).equals("Tom"));
        // Clearing the backend's store after the tab shows Tom makes the next tap look up a pet
        // that no longer exists.
        backend.pets.clear(); // removed from another phone
        tapPetTab(R.id.constraint_pet_message);
        waitFor("the notice", () -> home.getString(R.string.pet_text_petDoesNotExistOrHasBeenRemoved).equals(toast()));
        waitFor("the empty pet tab", () -> petTab(R.id.constraint_add_pet).getVisibility() == View.VISIBLE);
        // The details page is never started for the missing pet.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
