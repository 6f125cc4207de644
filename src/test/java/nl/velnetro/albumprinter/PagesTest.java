/*
 * Drives the page bridge under Robolectric. Each test starts a fresh Page, invokes a bridge action
 * by name with a JSON argument array through page.call, and checks the answered "OK ..." or "ERROR
 * ..." string. It also checks the fragment back stack, the WebView's last loaded URL and the
 * activity's views. Events sent to the page are gathered by page.take into page.events as
 * "fragmentId: args" strings, so a test calls take before reading the newest entry. The helpers
 * read whichever fragment is on top at the moment they are called.
 */
package nl.velnetro.albumprinter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.webfragment.ui.KeyboardWebFragment;

import nl.albumprinter.smartphone.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Reads the URL last loaded into the top fragment's WebView, as the Robolectric shadow records
     * it; a later openPage or redirect replaces it.
     */
    private static String url(Page page) {
        return shadowOf((WebView) page.page().webViewHolder.getView()).getLastLoadedUrl();
    }

    /**
     * The index page sits below the stack, so the count starts at 0 and each pushed or modal page
     * adds one.
     */
    private static int backStack(Page page) {
        return page.app.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void openPageOpensThePageAsTheModeSays() {
        Page page = Page.start();
        // With no mode the page is pushed. The fragment id is the src without ".html", the URL
        // keeps the asset path and adds platform=android, and getPageParams answers the params
        // object back as JSON.
        assertEquals("OK null", page.call("openPage", "[{\"src\":\"product.html\",\"params\":{\"id\":\"P1\"}}]"));
        assertEquals(1, backStack(page));
        assertEquals("product", page.page().readFragmentId());
        Uri url = Uri.parse(url(page));
        assertEquals("/android_asset/www/pages/product.html", url.getPath());
        assertEquals("android", url.getQueryParameter("platform"));
        assertEquals("OK {\"id\":\"P1\"}", page.call("getPageParams", "[]"));

        // push-replacing swaps the top entry instead of adding one, so the count stays at 1 while
        // the id becomes offer.
        assertEquals("OK null", page.call("openPage", "[{\"src\":\"offer.html\",\"mode\":\"push-replacing\"}]"));
        assertEquals(1, backStack(page));
        assertEquals("offer", page.page().readFragmentId());

        // modal adds an entry, and type textInput makes the new top fragment a
        // KeyboardWebFragment.
        assertEquals("OK null", page.call("openPage", "[{\"src\":\"caption.html\",\"mode\":\"modal\",\"type\":\"textInput\"}]"));
        assertEquals(2, backStack(page));
        assertTrue(page.page() instanceof KeyboardWebFragment);

        // redirect loads the new file, with a setLng query, into the current WebView rather than a
        // new fragment, so the count stays at 2.
        assertEquals("OK null", page.call("openPage", "[{\"src\":\"other.html\",\"mode\":\"redirect\"}]"));
        assertTrue(url(page).startsWith("file:///android_asset/www/pages/other.html?setLng="));
        assertEquals(2, backStack(page));
    }

    @Test
    public void openPageAnswersErrorsForBadArguments() {
        Page page = Page.start();
        // A missing src fails the JSON check; only the start of that message is fixed here.
        assertTrue(page.call("openPage", "[{\"mode\":\"push\"}]").startsWith("ERROR \"java.lang.Exception: Invalid parameters in JSON"));
        assertEquals("ERROR \"java.lang.Exception: Mode not recognized. Expected push, push-replace or modal.\"",
                page.call("openPage", "[{\"src\":\"a.html\",\"mode\":\"sideways\"}]"));
        assertEquals("ERROR \"java.lang.IllegalArgumentException: Unknown screen type: fancy\"",
                page.call("openPage", "[{\"src\":\"a.html\",\"type\":\"fancy\"}]"));
        // None of the rejected calls pushed a fragment.
        assertEquals(0, backStack(page));
    }

    @Test
    public void closingPagesAndTheBackKeyGoBack() {
        Page page = Page.start();
        page.call("openPage", "[{\"src\":\"product.html\"}]");
        page.call("notifyReady", "[]");
        page.call("openPage", "[{\"src\":\"cart.html\"}]");
        page.call("notifyReady", "[]");
        // With cart on top, the back key does not pop the stack. It reaches cart as
        // onBackKeyPressed with an empty object, and cart stays on top.
        page.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        page.take();
        assertEquals("cart: \"onBackKeyPressed\", {}", page.events.get(page.events.size() - 1));
        assertEquals("cart", page.page().readFragmentId());

        // closePage pops back to product, which is then told onResume.
        assertEquals("OK null", page.call("closePage", "[]"));
        assertEquals("product", page.page().readFragmentId());
        page.take();
        assertTrue(page.events.toString(), page.events.contains("product: \"onResume\""));

        // closeFlow removes the product entry and opens thanks in its place, so the count is still
        // 1.
        assertEquals("OK null", page.call("closeFlow", "[{\"idToClose\":\"product\",\"src\":\"thanks.html\"}]"));
        assertEquals("thanks", page.page().readFragmentId());
        assertEquals(1, backStack(page));

        page.call("closePage", "[]");
        assertEquals("index", page.page().readFragmentId());
        // With only index left and an empty stack, the back key finishes the activity.
        page.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.app.isFinishing());
    }

    @Test
    public void theToolbarTakesTheNavigationConfigAndItsButtonsCallThePage() {
        Page page = Page.start();
        page.call("notifyReady", "[]");
        // The config sets the toolbar title and the loader text. actions become two menu items,
        // one with an icon and one with a title, and leftActions becomes the toolbar's navigation
        // button.
        assertEquals("OK null", page.call("setupNavigation", "[{\"title\":\"Product\",\"loaderText\":\"Loading\","
                + "\"leftActions\":[{\"icon\":\"inbox\",\"callback\":\"onInbox\"}],"
                + "\"actions\":[{\"icon\":\"import\",\"callback\":\"onImport\"},{\"title\":\"Order\",\"callback\":\"onOrder\"}]}]"));
        TextView loader = page.app.findViewById(R.id.loader_text);
        assertEquals("Loading", loader.getText().toString());
        android.widget.Toolbar toolbar = page.app.findViewById(R.id.toolbar_actionbar);
        assertEquals("Product", toolbar.getTitle().toString());
        Menu menu = toolbar.getMenu();
        assertEquals(2, menu.size());

        // id right addresses the last menu item (index 1), so only it is disabled.
        assertEquals("OK null", page.call("navigate", "[{\"action\":\"disable\",\"id\":\"right\"}]"));
        assertFalse(menu.getItem(1).isEnabled());
        assertTrue(menu.getItem(0).isEnabled());
        // the action's letter case does not matter
        assertEquals("OK null", page.call("navigate", "[{\"action\":\"Enable\",\"id\":\"all\"}]"));
        assertTrue(menu.getItem(1).isEnabled());
        assertEquals("OK null", page.call("navigate", "[{\"action\":\"click\",\"id\":\"right\"}]"));
        assertEquals("OK null", page.call("navigate", "[{\"action\":\"click\",\"id\":\"left\"}]"));
        // right and left address the last and first menu items. After clicking left, the newest
        // event is onImport, the callback of item 0, and not the navigation button's onInbox.
        page.take();
        assertEquals("index: \"onImport\"", page.events.get(page.events.size() - 1));

        // The navigation button is only reachable as an ImageButton child of the toolbar; clicking
        // it sends the leftActions callback.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        page.take();
        assertEquals("index: \"onInbox\"", page.events.get(page.events.size() - 1));
    }

    @Test
    public void showKeyboardShowsTheTextFieldWhoseTextReachesThePage() {
        Page page = Page.start();
        // type textInput gives a KeyboardWebFragment; showKeyboard then shows its EditText, fills
        // it with the text and focuses it.
        page.call("openPage", "[{\"src\":\"caption.html\",\"type\":\"textInput\"}]");
        page.call("notifyReady", "[]");
        assertEquals("OK null", page.call("showKeyboard", "[{\"text\":\"Hello\"}]"));
        EditText field = ((KeyboardWebFragment) page.page()).editText;
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals("Hello", field.getText().toString());
        assertTrue(field.hasFocus());

        // Each edit sends the field's whole current text to the page, here "Hello!".
        field.append("!");
        page.take();
        assertEquals("caption: \"onTextChange\", \"Hello!\"", page.events.get(page.events.size() - 1));
    }

    @Test
    public void aCustomDialogAnswersWithItsIdAndResult() {
        Page page = Page.start();
        // The action is executed directly with callback id Velnetro99, so its answer is read from
        // take() as "id OK json" instead of through page.call; settle lets the dialog show.
        String call = "[{\"html\":\"<p>Sure?</p>\",\"baseUrl\":\"pages/\",\"image\":\"info_icon\",\"dialogId\":\"confirm\"}]";
        page.page().webViewHolder.pluginManager.exec("Velnetro", "showCustomDialog", "Velnetro99", call);
        Page.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView dialogPage = dialog.findViewById(R.id.webview_alert);
        shadowOf(dialogPage).getWebViewClient().shouldOverrideUrlLoading(dialogPage, "velnetro-dlg://yes");
        assertEquals("[Velnetro99 OK {\"dialogId\":\"confirm\",\"result\":\"yes\"}]", page.take().toString());
        assertFalse(dialog.isShowing());

        page.page().webViewHolder.pluginManager.exec("Velnetro", "showCustomDialog", "Velnetro98", call);
        Page.settle();
        // Clicking the outer weblayout answers with the dialogId and no result.
        ShadowDialog.getLatestDialog().findViewById(R.id.weblayout).performClick();
        assertEquals("[Velnetro98 OK {\"dialogId\":\"confirm\"}]", page.take().toString());
    }

    @Test
    public void openBrowserUsesTheOneCustomTabsBrowserOrAPlainViewIntent() {
        // A VIEW activity and a Custom Tabs service registered under the same package make it the
        // one Custom Tabs browser; starting the Page binds one service connection.
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.example.browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.example.browser"), tabs);
        Page page = Page.start();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // Without external, the intent targets that browser package and carries the primary colour
        // as the Custom Tabs toolbar colour.
        assertEquals("OK null", page.call("openBrowser", "[{\"url\":\"https://example.com/help\"}]"));
        Intent tab = shadowOf(page.app).getNextStartedActivity();
        assertEquals("com.example.browser", tab.getPackage());
        assertEquals("https://example.com/help", tab.getDataString());
        assertEquals(context.getColor(R.color.primary), tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        // external true sends a plain VIEW intent with no package and FLAG_ACTIVITY_MULTIPLE_TASK
        // set.
        assertEquals("OK null", page.call("openBrowser", "[{\"url\":\"https://example.com/help\",\"external\":true}]"));
        Intent external = shadowOf(page.app).getNextStartedActivity();
        assertNull(external.getPackage());
        assertTrue((external.getFlags() & Intent.FLAG_ACTIVITY_MULTIPLE_TASK) != 0);
    }

    @Test
    public void deepLinksCopyAPromoCodeOrOpenTheIndexPageWithTheLink() {
        // A promocode link copies its code parameter to the clipboard and shows an alert.
        Page promo = Page.start(new Intent(Intent.ACTION_VIEW, Uri.parse("velnetro://promocode?code=SPRING")));
        ClipboardManager clipboard = (ClipboardManager) promo.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SPRING", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Any other VIEW link arriving at the running activity loads a page whose URL carries the
        // link as deeplink, next to platform=android, pushing one entry.
        promo.app.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/product/42")));
        Page.settle();
        Uri url = Uri.parse(url(promo));
        assertEquals("https://www.example.com/product/42", url.getQueryParameter("deeplink"));
        assertEquals("android", url.getQueryParameter("platform"));
        assertEquals(1, backStack(promo));
    }

    @Test
    public void theAppComingBackToTheForegroundTellsThePage() {
        Page page = Page.start();
        page.call("notifyReady", "[]");
        // A full pause-stop, then restart-start-resume cycle sends onForeground to the top page.
        page.controller.pause().stop();
        page.controller.restart().start().resume();
        page.take();
        assertTrue(page.events.toString(), page.events.contains("index: \"onForeground\""));
    }
}
