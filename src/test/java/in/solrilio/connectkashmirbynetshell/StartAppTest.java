/*
 * Builds the Splash launcher activity under Robolectric, collects the texts on its window with the
 * two input hints added in front, and checks that the sign-in button's label and both links are on
 * screen. It then draws the laid-out window into a PNG under target.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: launches the launcher activity with the real MyApplication and the
 * stand-in server, prints the texts on its first screen and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends ServerTest {

    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Robolectric's setup() drives the activity through create, start, resume and visible, so
        // the views are attached and measured before they are read.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View screen = splash.getWindow().getDecorView();
        List<String> texts = texts(screen);
        // The hints go in front in brackets so the printed list sets them apart from the texts
        // gathered off the screen.
        texts.add(0, "[" + ((EditText) splash.findViewById(R.id.username)).getHint() + "]");
        texts.add(1, "[" + ((EditText) splash.findViewById(R.id.password)).getHint() + "]");
        System.out.println("First screen: " + texts);
        assertTrue(texts.contains(((android.widget.Button) splash.findViewById(R.id.button)).getText().toString()));
        assertTrue(splash.findViewById(R.id.forg).isShown() && splash.findViewById(R.id.acc).isShown());

        // The size comes from the laid-out decor view, and createBitmap throws on a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the first screen: target/start-screen.png");
    }
}
