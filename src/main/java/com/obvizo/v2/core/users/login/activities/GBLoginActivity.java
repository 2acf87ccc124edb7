/*
 * Builds a vertical sign-in form in code: an email field, a password field and a button. Pressing
 * the button hands both texts to the shared user manager. On success the activity sets RESULT_OK
 * and closes, so the result goes back to whoever started it. On failure it shows the please-login
 * text and stays open for another try.
 */
package com.obvizo.v2.core.users.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.sophiabusy.icckin.R;

/**
 * Sign-in with email and password; answers RESULT_OK once signed in
 */
public class GBLoginActivity extends Activity {

    public static void startActivityFromFragment(Activity activity, Fragment fragment, int requestCode) {
        // Started through the fragment, so the result reaches that fragment's onActivityResult
        // with the given request code.
        fragment.startActivityForResult(new Intent(activity, GBLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(this);
        email.setHint(R.string.email);
        // These input types bring up an email keyboard here and masked entry for the password
        // below.
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(this);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText(R.string.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read at the moment of the press, exactly as typed, with no
                // checks.
                GBApiUserManager.instance().login(email.getText().toString(), password.getText().toString(), new GBApiUserManager.LoginListener() {
                    @Override
                    public void onLogin(boolean success) {
                        // The answer arrives on the main thread, so the activity can finish or
                        // show a toast directly.
                        if (success) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(GBLoginActivity.this, Languages.getPleaseLogin(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        form.addView(email);
        form.addView(password);
        form.addView(login);
        setContentView(form);
    }
}
