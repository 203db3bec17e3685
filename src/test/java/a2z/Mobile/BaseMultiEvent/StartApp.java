/*
 * The steps must run in this order because each depends on the one before. The settings must be
 * loaded before the splash duration is read. The main looper must pass that delay before the home
 * intent exists. Home must be built before its Login items can be opened.
 */
package a2z.Mobile.BaseMultiEvent;

import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Navigation;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.NavigationStore;
import a2z.Mobile.BaseMultiEvent.rewrite.splash.SplashActivity;
import a2z.Mobile.BaseMultiEvent.utils.NavigationIntents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test): the stand-in server of stubs/, then the app from its launcher
 * under Robolectric. It prints the texts of each screen that the app opens and saves each as
 * target/screen-NAME.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test public void start() throws Exception {
        System.out.println("Stand-in server: " + TestSupport.startServer());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // fetchEvent fills AppSettingsStore on the io thread before the main-thread callback runs,
        // so a non-empty EventId shows that the stores are loaded.
        TestSupport.await(() -> !AppSettingsStore.getInstance().getValue("EventId").isEmpty());
        show(splash, "splash");

        // Advances the main looper by the splash duration, which runs the success callback and
        // then the openHome it posts with that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppSettingsStore.getInstance().getSplashDurationMillis()));
        // Robolectric records startActivity rather than launching the screen, so the intent is
        // taken here and built by hand.
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        show(home, "home");

        for (Navigation nav : NavigationStore.getInstance().getNavigations().values()) {
            if (nav.getType().equals("Login")) {
                show(open(NavigationIntents.forNavigation(home, nav)), "login");
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, the same way a real launch would resolve
        // it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs pending posted work, such as OverlayActivity's fragment commit, which does not
        // complete at once.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + activity.getTitle());
        print(root);
        // An exact 1080 by 1920 measure and layout give every view a size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or this throws.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Buttons extend TextView, so their labels print too; empty and hidden texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
