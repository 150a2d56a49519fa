/*
 * Robolectric tests for the audio album screen and for playback, all run against one stub backend
 * that is started once for the class. The album tests check the album's title, its catalog size
 * and its subscription toggle against the stub store. The playback tests must call player() right
 * after App.start(). That call takes the service intent the main screen started, builds that
 * service by hand and registers its binder, so taps reach a real playing service. The floating
 * control is not part of the activity's view tree: it is found among the window manager's root
 * views, after ShadowSettings has granted the overlay permission.
 */
package com.talrovex.chaindd.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.service.AudioPlayService;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioCatalogFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Jobs 47 and 48: an audio album (intro, catalog, subscription) and playing it through the
 * service and its floating control.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Shared by every test in the class, so all of them read and write the same store.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs before any test, because App.login and the store lookups below need a running
        // server.
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Starts the album screen with the guid and flag that its callers use, runs the main looper
     * through App.idle so the album's loads are handled, then casts the top fragment; if another
     * screen came on top, the cast throws ClassCastException.
     */
    private static AudioFragment openAlbum(MainActivity activity, String guid) throws InterruptedException {
        // As the feed's audio card and the audio subscriptions open it
        activity.startFragment(AudioFragment.newInstance(guid, true), AudioFragment.class.getName());
        App.idle();
        return (AudioFragment) activity.getLastFragment();
    }

    /**
     * Searches the album's child fragments for the catalog and returns its list, throwing an
     * AssertionError rather than returning null when no catalog child is attached, so a failing
     * test names the cause.
     */
    private static RecyclerView catalog(AudioFragment album) {
        for (Fragment f : album.getChildFragmentManager().getFragments()) {
            if (f instanceof AudioCatalogFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no catalog");
    }

    @Test
    public void showsTheAlbumAndItsCatalog() throws Exception {
        MainActivity activity = App.start();
        AudioFragment album = openAlbum(activity, "a101");
        // The expected title is fixed stub data for album a101.
        assertEquals("得得早报", ((TextView) album.getView().findViewById(R.id.tv_title)).getText().toString());
        // Expects exactly one adapter row per stored track whose album_guid is a101, so the
        // catalog may hold no extra header or footer rows.
        assertEquals(server.store().filter("audio_tracks", "album_guid", "a101").size(),
                catalog(album).getAdapter().getItemCount());
    }

    @Test
    public void aUserSubscribesToTheAlbum() throws Exception {
        // The lookups below use guid 10001, so the logged-in user must be that stub user.
        App.login(server);
        MainActivity activity = App.start();
        AudioFragment album = openAlbum(activity, "a101");
        // The same icon first subscribes and then, on the second tap, unsubscribes; the test
        // relies on it toggling.
        album.getView().findViewById(R.id.iv_title_subscribe).performClick();
        App.idle();
        // The subscription must reach the server's store, not just the icon's state.
        assertNotNull(subscription("10001", "a101"));

        album.getView().findViewById(R.id.iv_title_subscribe).performClick();
        App.idle();
        // After the second tap the stored row is gone, not just marked.
        assertNull(subscription("10001", "a101"));
    }

    @Test
    public void aGuestIsSentToLoginToSubscribe() throws Exception {
        // No App.login here, so the tap is made as a guest.
        MainActivity activity = App.start();
        AudioFragment album = openAlbum(activity, "a101");
        album.getView().findViewById(R.id.iv_title_subscribe).performClick();
        App.idle();
        // The login screen is pushed on top instead of a subscription being sent.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void aCatalogRowPlaysThroughTheServiceAndTheFloatingControl() throws Exception {
        MainActivity activity = App.start();
        // Taken before any tap, so the binder is registered before the app binds to the player.
        AudioPlayService service = player(activity);

        // Granted so that the floating control can be added as a window instead of the app asking
        // for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        AudioFragment album = openAlbum(activity, "a101");
        RecyclerView rows = catalog(album);
        // A RecyclerView creates row views only during layout; without this,
        // findViewHolderForAdapterPosition returns null.
        layOut(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        String first = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        // The title read just before is the name the current audio must carry after the tap.
        row.performClick();
        App.idle();

        // The service built in player() is the one that is playing, which shows the app's bind
        // reached it.
        assertTrue(service.isPlaying());
        assertEquals(first, activity.getCurrentPlayingAudio().getName());

        // The floating control shows once an audio is current (the player answers after the
        // first tap, so here from the second row on); tapping it opens the player dialog. The album's
        // pictures have come in meanwhile and laid the list out again at its size in the window.
        layOut(rows);
        // The list was laid out again just above, so the second row's holder exists again.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        String next = ((TextView) second.findViewById(R.id.tv_title)).getText().toString();
        second.performClick();
        App.idle();
        // A second row tap replaces the current audio rather than queueing it.
        assertEquals(next, activity.getCurrentPlayingAudio().getName());
        // floatingCircle fails with an AssertionError if the control was never added as a window.
        floatingCircle(activity).performClick();
        App.idle();
        // Looked up by tag; if no dialog opened, the result is null and the next line throws
        // NullPointerException.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AudioPlayDialogFragment");
        // The dialog names the audio of the latest tap, not the first one.
        assertEquals(next, ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anArticlesAudioButtonPlaysItsTrack() throws Exception {
        MainActivity activity = App.start();
        AudioPlayService service = player(activity);
        // The overlay grant comes before the tap so that starting playback can show the floating
        // control.
        ShadowSettings.setCanDrawOverlays(true);
        // As the home feed opens article 10001, which has a track
        activity.startFragment(ArticleContentFragment.newInstance("10001"), "ArticleContentFragment");
        App.idle();
        // The article's audio button, which starts the track linked to this post.
        activity.getLastFragment().requireView().findViewById(R.id.iv_audio).performClick();
        App.idle();

        assertTrue(service.isPlaying());
        // Compared by file URL, so the stored audio_url of post 10001's track is what the player
        // holds, not an album row.
        assertEquals(server.store().find("audio_tracks", "post_guid", "10001").get("audio_url").getAsString(),
                activity.getCurrentPlayingAudio().getFile());
    }

    // A main screen started after the first one closed has the floating control of its own, and
    // its player dialog opens there.
    @Test
    public void aLaterMainScreenHasItsOwnFloatingControl() throws Exception {
        // Set before either start, so both main screens may draw the control.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity first = App.start();
        // The result is unused, but the call still consumes this screen's service intent and
        // registers the binder.
        player(first);
        first.startFragment(ArticleContentFragment.newInstance("10001"), "ArticleContentFragment");
        App.idle();
        first.getLastFragment().requireView().findViewById(R.id.iv_audio).performClick();
        App.idle();
        // Closes the first main screen; the next App.start starts the service again, so player()
        // is called again for the new screen.
        App.close();

        MainActivity activity = App.start();
        player(activity);
        activity.startFragment(ArticleContentFragment.newInstance("10001"), "ArticleContentFragment");
        App.idle();
        // The control shows from the second tap on, once the player has answered the first.
        activity.getLastFragment().requireView().findViewById(R.id.iv_audio).performClick();
        App.idle();
        // This second tap is the one that shows the control on the new screen.
        activity.getLastFragment().requireView().findViewById(R.id.iv_audio).performClick();
        App.idle();
        // Searched through the second screen's own window service, so finding it means that screen
        // added its own control.
        floatingCircle(activity).performClick();
        App.idle();
        // Only the dialog's presence is checked here, not the track it shows.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AudioPlayDialogFragment"));
    }

    @Test
    public void withoutTheOverlayPermissionTheAppAsksForIt() throws Exception {
        MainActivity activity = App.start();
        // Revoked after the start, so showFloatingAudioControl meets a missing permission.
        ShadowSettings.setCanDrawOverlays(false);
        activity.showFloatingAudioControl();
        App.idle();
        // The app shows a dialog asking for the permission instead of adding the control.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The player service: the main screen starts it, the system creates and binds it. */
    private static AudioPlayService player(MainActivity activity) {
        // getNextStartedService removes the intent it returns, so each started main screen's
        // service intent can be taken only once.
        Intent started = shadowOf(activity).getNextStartedService();
        // Fails if any other service was started before the player.
        assertEquals(AudioPlayService.class.getName(), started.getComponent().getClassName());
        // Built with the same intent, and only onCreate is run; onStartCommand is not called.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class, started).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // Any bind on the application to this component now gets this service's binder, so the
        // test's service and the app's bound player are the same object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayService.class), service.onBind(started));
        return service;
    }

    private static android.view.View floatingCircle(MainActivity activity) {
        // The window manager's shadow records each view added as a window; the floating control is
        // one of these roots, outside the activity's view tree.
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
                activity.getSystemService(android.content.Context.WINDOW_SERVICE));
        // The first root holding an iv_circle view is returned.
        for (android.view.View root : windows.getViews()) {
            android.view.View circle = root.findViewById(R.id.iv_circle);
            if (circle != null) return circle;
        }
        throw new AssertionError("no floating control");
    }

    /**
     * Filters the user's stored subscriptions by user_guid, then matches album_guid here; returns
     * the row, or null when the user has none for that album.
     */
    private static Object subscription(String user, String album) {
        for (com.google.gson.JsonObject s : server.store().filter("audio_subscriptions", "user_guid", user)) {
            if (album.equals(s.get("album_guid").getAsString())) return s;
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen so that its rows exist. */
    private static void layOut(RecyclerView list) {
        // An exact 1080 by 1920 size; rows are created only for positions that fit this height, so
        // only the early positions are reliable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
