/*
 * Tests the nickname screen. It opens with the logged-in user's nickname and keeps save disabled
 * while the text is empty. It cuts input to ten characters, and on save it sends the value to
 * user/setnickname and stores it in the cached user info.
 */
package com.fintech.receipt.user.info;

import android.widget.Button;
import android.widget.EditText;

import com.fintech.receipt.App;
import com.fintech.receipt.BackendTest;
import com.fintech.receipt.R;
import com.fintech.receipt.user.info.nickname.UserInfoNicknameActivity;
import com.fintech.receipt.widget.CInputEditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInfoNicknameActivityTest extends BackendTest {

    @Test
    public void saveSendsNicknameAndUpdatesCache() throws Exception {
        answer("user/setnickname", "{\"error_code\":0}");
        loggedIn(UserInfoActivityTest.USER);
        UserInfoNicknameActivity activity = start(UserInfoNicknameActivity.class);
        CInputEditText input = activity.findViewById(R.id.et_nickname);
        // getEditView returns the inner field that holds the text.
        EditText edit = (EditText) input.getEditView();
        assertEquals("Tom", edit.getText().toString());
        Button save = activity.findViewById(R.id.btn_next_step);

        edit.setText("");
        assertFalse(save.isEnabled());
        // Thirteen characters are typed and only the first ten are kept, so "Jerry12345678"
        // becomes "Jerry12345".
        edit.setText("Jerry12345678");
        assertEquals("Jerry12345", edit.getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        waitUntil("finish", activity::isFinishing);
        // Both the request and the cache carry the cut text, not what was typed.
        assertTrue(requests().contains("nickname=Jerry12345"));
        assertEquals("Jerry12345", App.getNetworkManager().getUserInfo().nick_name);
    }
}
