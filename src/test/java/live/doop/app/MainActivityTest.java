package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheStartupOverlayOverTheWebApp() {
        AppHost host = AppHost.launch();
        System.out.println("SCREEN " + host.screen());
        for (String s : host.newScripts()) System.out.println("JS " + s.substring(0, Math.min(200, s.length())));
        assertNotNull(host.activity().getBridge());
        assertTrue(host.screen().contains("DO MORE TOGETHER"));
    }
}
