/*
 * Checks that the user API answers a stored key with that user and an unknown key with an
 * error-marked User, both through the same callback.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {

    @Test
    public void userApiAnswersWithTheUserTheServerHoldsOrAnError() {
        User stored = new User();
        stored.setId(42);
        stored.setNickname("Ann");
        // Key "42" is put into the shared ServerData user map; "404" is never put, so it is the
        // miss case.
        ServerData.get().users.put("42", stored);
        final List<User> answers = new ArrayList<>();
        RequestDataCallback<User> callback = new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                answers.add(user);
            }
        };

        ApiFactory.getUserApi().loadUserByKey("42", callback);
        ApiFactory.getUserApi().loadUserByKey("404", callback);
        // Idling the main looper runs the callbacks posted to it, so both answers exist before the
        // assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();

        // The checks assume answers arrive in request order: index 0 for the stored key, index 1
        // for the miss.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).isErrorNone());
        assertEquals("Ann", answers.get(0).getNickname());
        assertFalse(answers.get(1).isErrorNone());
    }
}
