package vn.ralletix.manga.ba.chay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric, its host here (the README's start command; the default
 * test run skips it): the stand-in server, the manifest's providers, then the launcher activity
 * until the SDK has fetched its settings. Prints what the app logged and the visible screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + "/" + item.tag + ": " + item.msg);
        }
        System.out.println("Visible screen:");
        print(game.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
