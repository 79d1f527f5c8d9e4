/*
 * Robolectric tests for four small pieces of code. They check how ActionTarget is parsed from
 * text, that the one-argument login forwards to the two-argument login, that EmptyContinuation
 * runs on the main dispatcher, and that TagData has its own tag slot on a view.
 */
package app.onesignal;

import static org.junit.Assert.*;

import android.view.View;

import app.action.ActionTarget;
import app.ui.TagData;
import app.ui.ViewTagsKt;

import com.staffsync.tempstaff.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void actionTargetTextRoundTripsInAnyCase() {
        // Parsing ignores case: "WebView" resolves to IN_APP_WEBVIEW and "BROWSER" resolves to
        // BROWSER.
        assertSame(ActionTarget.IN_APP_WEBVIEW, ActionTarget.Companion.fromString("WebView"));
        assertSame(ActionTarget.BROWSER, ActionTarget.Companion.fromString("BROWSER"));
        // Each constant's text form parses back to the same constant.
        for (ActionTarget target : ActionTarget.values()) {
            assertSame(target, ActionTarget.Companion.fromString(target.toString()));
        }
        assertEquals("replacement", ActionTarget.REPLACE_CONTENT.toString());
        // Parsing goes by the text form ("replacement"), not the constant's name. So
        // "REPLACE_CONTENT" is not recognised, and a null input also gives null.
        assertNull(ActionTarget.Companion.fromString("REPLACE_CONTENT"));
        assertNull(ActionTarget.Companion.fromString(null));
    }

    @Test
    public void loginFallbackCallsTwoArgumentLogin() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each interface call as its method name plus its arguments and
        // returns null. This shows which method the default implementation forwards to.
        OneSignalApi api = (OneSignalApi) Proxy.newProxyInstance(OneSignalApi.class.getClassLoader(),
                new Class<?>[] {OneSignalApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });

        // The one-argument login becomes a single call to the two-argument login, with null as the
        // second argument: login[user-7, null].
        OneSignalApi.DefaultImpls.login(api, "user-7");
        assertEquals(List.of("login[user-7, null]"), calls);
        // A null id throws before anything is forwarded, so the recorded call count stays at one.
        assertThrows(NullPointerException.class, () -> OneSignalApi.DefaultImpls.login(api, null));
        assertEquals(1, calls.size());
    }

    @Test
    public void emptyContinuationRunsOnMainAndIgnoresResults() {
        Continuation<String> continuation = EmptyContinuation.create();
        assertSame(Dispatchers.getMain(), continuation.getContext());
        // The continuation takes the result without error; there is nothing else to observe.
        continuation.resumeWith("ignored");
    }

    @Test
    public void tagDataIsKeptApartFromThePlainTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        TagData data = new TagData();
        // The data goes under R.id.tag_data, so the plain tag set by setTag stays null.
        ViewTagsKt.setTagData(view, data);
        assertSame(data, view.getTag(R.id.tag_data));
        assertNull(view.getTag());

        // Passing null clears that slot.
        ViewTagsKt.setTagData(view, null);
        assertNull(view.getTag(R.id.tag_data));
    }
}
