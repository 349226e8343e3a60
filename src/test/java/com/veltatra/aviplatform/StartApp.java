/*
 * Drives the app from the launcher to the main screen against the stub server, dumping three
 * screens: the privacy dialog, the filled login form and the main activity. Each step waits for
 * what the step before it produced, such as the code the server stored or the login flag, so the
 * order cannot change. show prints the screen's visible texts through the recursive print, then
 * renders the view into a PNG, which needs the native graphics mode set on the class.
 */
package com.veltatra.aviplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.commonlib.AfkConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app under Robolectric against the stand-in server, from the
 * launcher through the seeded merchant's login to the main screen, printing what each screen shows
 * and saving screenshots in target/screenshots. Not part of the test run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The condition holds at once, so this amounts to one extra idle of the main looper before
        // the privacy dialog is read.
        idleUntil(() -> true);
        show("privacy", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_send_code).performClick();
        // The send-code request is answered on another thread, so the test polls until the server
        // has a code for the phone.
        idleUntil(() -> server.lastCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(PHONE));
        show("login", login.getWindow().getDecorView());
        login.findViewById(R.id.tv_login).performClick();
        // The wait ends on AfkConfig's login flag; the intent of the started screen is only read
        // after that.
        idleUntil(AfkConfig::hasLoginBusiness);

        Intent next = shadowOf(login).getNextStartedActivity();
        // Building MainActivity from the intent that the login started passes that intent's extras
        // on to it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This condition never holds, so the loop runs for the full ten seconds, giving the main
        // screen's requests time to come back before the screenshot.
        idleUntil(() -> false);
        show("main", main.getWindow().getDecorView());
    }

    /** Prints the texts on the screen and saves it as target/screenshots/NAME.png. */
    private void show(String name, View root) throws Exception {
        System.out.println("==== " + name);
        print(root);
        if (root.getWidth() == 0) {
            // A view that was never laid out has zero width, and createBitmap rejects a zero size,
            // so it is laid out at 720 by 1280 first.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // The folder is relative to the working directory and is created on the first screenshot.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private void print(View view) {
        // Both INVISIBLE and GONE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button both extend TextView, so typed input and button labels are printed
        // as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
