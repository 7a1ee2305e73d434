/*
 * Drives the app through Robolectric the way a user would, starting from the launcher intent and
 * following each screen it opens. Each step takes the next started intent from the current
 * activity's shadow and builds that activity with setup. It then drains the main looper, because
 * the database posts every listener callback there. Assertions read the views, the latest toast,
 * and the database tree itself through read. Lists are measured and laid out by hand so that their
 * view holders exist before rows are read.
 */
package com.cyverel.learnlusoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyverel.learnlusoga.Activities.FavoritesActivity;
import com.cyverel.learnlusoga.Activities.HomeActivity;
import com.cyverel.learnlusoga.Activities.LoginActivity;
import com.cyverel.learnlusoga.Activities.MaintainProverbsActivity;
import com.cyverel.learnlusoga.Activities.NumbersActivity;
import com.cyverel.learnlusoga.Activities.ProverbDetailsActivity;
import com.cyverel.learnlusoga.Activities.SearchWordActivity;
import com.cyverel.learnlusoga.Prevalent.Prevalent;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Each job from the launcher, on stubs/database.json; each test changes entries of its own. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void loginOpensHomeAsTheUser() throws Exception {
        // A plain user login stores the record from Users/0701000001 and opens HomeActivity
        // without the "Admins" extra, so the extras are null.
        Activity login = login("0701000001", "soga123", false);
        assertEquals("Nakato Sarah", Prevalent.currentOnlineUser.getName());
        assertNull(next(login, HomeActivity.class).getIntent().getExtras());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsWithAToast() throws Exception {
        // Empty fields are caught before any read. A wrong password and an unknown phone share one
        // message, and none of the four attempts starts a screen.
        assertRefused(login("", "soga123", false), "Please write your phone number and password");
        assertRefused(login("0701000001", "", false), "Please write your phone number and password");
        assertRefused(login("0701000001", "wrong", false), "Wrong phone number or password");
        assertRefused(login("0700000000", "soga123", false), "Wrong phone number or password");
    }

    @Test
    public void homeOpensNumbersWithExtrasOnlyForAnAdmin() throws Exception {
        HomeActivity home = home(false);
        click(home, R.id.home_words_btn);
        next(home, SearchWordActivity.class);
        assertNull(numbers(home).getIntent().getExtras());
        // The admin login puts "Admins" on HomeActivity's intent, which the numbers button
        // forwards.
        assertEquals("Admins", numbers(home(true)).getIntent().getStringExtra("Admins"));
    }

    @Test
    public void numbersSearchListsMatchesInOrderAndOpensDetails() throws Exception {
        NumbersActivity numbers = numbers(home(false));
        // The numbers screen must show the up arrow in its action bar.
        assertTrue((numbers.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        RecyclerView list = search(numbers, R.id.search_crime2, R.id.btn_search_crime2, "T", R.id.recycler_menu2);
        // Matches come back sorted by their english text: "ten" < "three" < "two".
        assertEquals(Arrays.asList("ten", "three", "two"), texts(list, R.id.crime_name1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProverbDetailsActivity details = next(numbers, ProverbDetailsActivity.class);
        assertDetails(details, "Ikumi", "ten", "The number 10.");
        // A second search replaces the adapter; after onStop neither adapter may still be
        // listening.
        stopped(numbers, list, R.id.btn_search_crime2);

        // Once the details screen is destroyed, writes to n10 under both nodes fire the value
        // listeners on those paths. Its text must stay as it was, so the screen must not react to
        // them.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(details);
        for (String node : new String[] {"Proverbs", "Numbers"}) {
            FirebaseDatabase.getInstance().getReference().child(node).child("n10")
                    .updateChildren(Collections.<String, Object>singletonMap("explanation", node));
        }
        idle();
        assertEquals("The number 10.", text(details, R.id.crime_detail_desc));

        numbers.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(numbers.isFinishing());
    }

    @Test
    public void wordSearchListsWordsWithDescriptionAndOpensTheirEntry() throws Exception {
        HomeActivity home = home(false);
        click(home, R.id.home_words_btn);
        SearchWordActivity words = next(home, SearchWordActivity.class);

        // "Sl" picks out only "Slowly", and its row shows the word's description as well as its
        // name.
        RecyclerView list = search(words, R.id.search_crime, R.id.btn_search_word, "Sl", R.id.search_recyclerView);
        assertEquals(Arrays.asList("Slowly"), texts(list, R.id.crime_name1));
        assertEquals(Arrays.asList("In a slow, patient way."), texts(list, R.id.crime_desc1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertDetails(next(words, ProverbDetailsActivity.class),
                "Akwata empola atuuka wala", "slow and steady wins the race", "Patience brings you far.");
        stopped(words, list, R.id.btn_search_word);
    }

    @Test
    public void addToFavoritesSavesBothCopiesAndGoesHome() throws Exception {
        // a zone where it is now two in the afternoon, "14" on a 24-hour clock
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offsets the clock by (14 - UTC hour) hours. At 09 UTC that is +5 h, giving 14:xx; at 20
        // UTC it is -6 h. If the UTC hour ticks over in between, local time reads 15:xx, which the
        // PM pattern below still accepts.
        TimeZone.setDefault(new SimpleTimeZone((14 - hour) * 3600000, "Afternoon"));
        addToFavorites("three");
        for (String view : new String[] {"User View", "Admin View"}) {
            // The same saved entry must appear under both the user view and the admin view, keyed
            // by the user's phone and the entry key n3.
            Map<?, ?> saved = (Map<?, ?>) read("Favorites List/" + view + "/0701000001/Proverbs/n3");
            assertEquals("Ssatu three The number 3.",
                    saved.get("lusoga") + " " + saved.get("english") + " " + saved.get("explanation"));
            // Three-letter month, two-digit day, comma, four-digit year.
            assertTrue(saved.get("date").toString().matches("\\w{3} \\d\\d, \\d{4}"));
            // A 12-hour time with seconds and PM; the time itself serves as the failure message.
            assertTrue(saved.get("time").toString(), saved.get("time").toString().matches("(0[1-9]|1[0-2]):\\d\\d:\\d\\d PM"));
        }
    }

    @Test
    public void favoritesListsTheSavedEntriesBeforeAnySearch() throws Exception {
        addToFavorites("one");
        addToFavorites("two");
        NumbersActivity numbers = numbers(home(false));
        click(numbers, R.id.go_to_favorites);
        RecyclerView list = layOut(next(numbers, FavoritesActivity.class).findViewById(R.id.favorites_list));

        // Rows are matched by their english text through indexOf, so the test does not depend on
        // row order.
        List<String> english = texts(list, R.id.book_crime_name);
        List<String> lusoga = texts(list, R.id.book_crime_number), explanation = texts(list, R.id.book_crime_desc);
        assertEquals("Ndala The number 1.", lusoga.get(english.indexOf("one")) + " " + explanation.get(english.indexOf("one")));
        assertEquals("Bbiri", lusoga.get(english.indexOf("two")));
    }

    @Test
    public void adminMaintainsAnEntryFromTheNumbersScreen() throws Exception {
        NumbersActivity numbers = numbers(home(true));
        RecyclerView list = layOut(numbers.findViewById(R.id.recycler_menu2));
        // An admin's tap on the "four" row opens the maintain screen rather than the details
        // screen.
        list.findViewHolderForAdapterPosition(texts(list, R.id.crime_name1).indexOf("four")).itemView.performClick();
        MaintainProverbsActivity maintain = next(numbers, MaintainProverbsActivity.class);
        assertEquals("Nnya", text(maintain, R.id.maintain_lusoga));
        assertEquals("The number 4.", text(maintain, R.id.maintain_explanation));

        ((TextView) maintain.findViewById(R.id.maintain_english)).setText("four (4)");
        click(maintain, R.id.maintain_apply_btn);
        assertEquals("Changes Applied Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(maintain.isFinishing());
        // The write goes to Numbers/n4, the node the entry was read from.
        assertEquals("four (4)", ((Map<?, ?>) read("Numbers/n4")).get("english"));

        list = search(numbers, R.id.search_crime2, R.id.btn_search_crime2, "fo", R.id.recycler_menu2);
        assertEquals(Arrays.asList("four (4)"), texts(list, R.id.crime_name1));
    }

    /**
     * Saves one numbers entry as a favorite through the user's screens: search its english text,
     * open the first result and press add, then expect the toast and a return to HomeActivity.
     */
    private static void addToFavorites(String english) throws Exception {
        NumbersActivity numbers = numbers(home(false));
        search(numbers, R.id.search_crime2, R.id.btn_search_crime2, english, R.id.recycler_menu2)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        ProverbDetailsActivity details = next(numbers, ProverbDetailsActivity.class);
        click(details, R.id.add_to_favorites);
        assertEquals("Added To Favorites", ShadowToast.getTextOfLatestToast());
        next(details, HomeActivity.class);
    }

    private static void assertDetails(Activity details, String lusoga, String english, String explanation) {
        assertEquals(Arrays.asList(lusoga, english, explanation), Arrays.asList(text(details, R.id.crime_detail_name),
                text(details, R.id.crime_detail_number), text(details, R.id.crime_detail_desc)));
    }

    private static void stopped(Activity screen, RecyclerView list, int button) {
        // Kept before the click, because the search puts a new adapter on the same list.
        RecyclerView.Adapter<?> replaced = list.getAdapter();
        click(screen, button);
        // Calls onStop directly instead of moving the activity through its lifecycle.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(replaced, list.getAdapter())) {
            assertFalse(((FirebaseRecyclerAdapter<?, ?>) adapter).getSnapshots().isListening());
        }
    }

    private static void assertRefused(Activity login, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static Activity login(String phone, String password, boolean admin) throws Exception {
        LoginActivity login = (LoginActivity) open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ((TextView) login.findViewById(R.id.login_phone_input)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password_input)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_admin_check)).setChecked(admin);
        click(login, R.id.login_btn);
        return login;
    }

    private static HomeActivity home(boolean admin) throws Exception {
        // The admin account is found under Admins and needs the checkbox; the user account is
        // under Users.
        return next(admin ? login("0772000009", "admin99", true) : login("0701000001", "soga123", false), HomeActivity.class);
    }

    private static NumbersActivity numbers(HomeActivity home) throws Exception {
        click(home, R.id.home_numbers_btn);
        return next(home, NumbersActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // Robolectric removes the intent it returns, so successive calls see successive starts. If
        // nothing was started, this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(open(intent));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Building with the intent makes getIntent return it; setup runs create, start and resume.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets any database reads or writes started by the click report back before the caller
        // asserts.
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView search(Activity screen, int input, int button, String text, int results) {
        ((TextView) screen.findViewById(input)).setText(text);
        click(screen, button);
        return layOut(screen.findViewById(results));
    }

    private static RecyclerView layOut(RecyclerView list) {
        // measure(0, 0) passes MeasureSpec 0, which is unspecified. layout then gives the list
        // 1080 by 10000 px, tall enough that every row gets the view holder that texts needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The value now at a path ("a/b") of the stand-in database. */
    private static Object read(String path) {
        // A one-slot array, because the anonymous listener cannot assign a local variable.
        final Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path.split("/")) {
            ref = ref.child(key);
        }
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A node comes back as its Map, a leaf as its value, and a missing path as null.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The callback is posted to the main looper, so it has run once this returns.
        idle();
        return value[0];
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, where all database callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
